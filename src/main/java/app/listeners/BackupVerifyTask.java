package app.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;

import alerts.AlertDialogWrapper;
import app.attrs.ViewUtils2;
import com.google.android.gms.internal.play_billing.w1_2;
import com.calranix.calendar.R;
import com.calranix.calendar.controller.CalendarController;
import tasks.AsyncTaskBase;
import tasks.TaskResult;

import java.io.File;

/**
 * Task to verify the backup file before restoring it.
 */
public final class BackupVerifyTask extends AsyncTaskBase {

    public final RestoreDialog dialog;

    public BackupVerifyTask(RestoreDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onPreExecute() {
        // Shows progress and disables restore while verification runs. refreshStatus in
        // onPostExecute reverses both.
        ViewUtils2.setVisibility(android.view.View.VISIBLE, dialog.progressBar);

        AlertDialogWrapper alertDialogWrapper = (AlertDialogWrapper) dialog.wrapper;
        if (alertDialogWrapper != null) {
            ViewUtils2.setEnabled(alertDialogWrapper.getButton(DialogInterface.BUTTON_POSITIVE), false);
        }

        dialog.messageText.setText(R.string.adb_backup_restore_backup_verify);
        dialog.descText.setText(R.string.adb_backup_restore_backup_verify_desc);
        dialog.messageText.setText(R.string.adb_backup_restore_backup_verify);
        dialog.descText.setText(R.string.adb_backup_restore_backup_verify_desc);
    }

    @Override
    public final Object doInBackground(Object params) {
        if (dialog.backup != null) {
            if (dialog.hasSource) {
                String backupName = w1_2.C(dialog.requireContext(),
                        dialog.backupUri);
                Uri backupUri = dialog.backupUri;
                CalendarController controller = CalendarController.getInstance();
                // Accept the backup mime types, or a zip file with the backup extension.
                dialog.valid = w1_2.Q(controller.context, backupUri,
                        "application/vnd.everyday.backup", ".everyday")
                        || w1_2.Q(controller.context, backupUri,
                        "application/octet-stream", ".everyday")
                        || (w1_2.O(controller.context, backupUri, ".everyday")
                        && w1_2.Q(controller.context, backupUri, "application/zip", ".everyday"));
                // Uses only the last segment of the reported name and rejects empty, "." and "..",
                // so the copy always lands directly inside the cache directory. A null name leaves
                // backupFile unchanged.
                String fileName = backupName != null ? new File(backupName).getName() : null;
                if (fileName != null && !fileName.isEmpty() && !".".equals(fileName)
                        && !"..".equals(fileName) && dialog.valid) {
                    dialog.backupFile = new File(dialog.requireContext().getCacheDir(),
                            fileName);
                    w1_2.j0(dialog.requireContext(), dialog.backupUri,
                            w1_2.J(dialog.requireContext(), dialog.backupFile));
                }
            }

            // This runs for both sources, so a uri backup is judged again through its cached copy
            // and valid reflects the file that will be restored.
            File backupFile = dialog.backupFile;
            if (backupFile != null) {
                CalendarController controller = CalendarController.getInstance();
                // A missing file, a non-regular file or a zero-length file is never valid,
                // whatever its type.
                boolean hasContent = backupFile.exists() && backupFile.isFile()
                        && backupFile.length() > 0L;
                Context context = controller.context;
                String name;
                // The zip type counts only together with the name check against ".everyday"; the
                // other two types need no name check.
                boolean validType = w1_2.Q(context, w1_2.J(context, backupFile),
                        "application/vnd.everyday.backup", ".everyday")
                        || w1_2.Q(context, w1_2.J(context, backupFile),
                        "application/octet-stream", ".everyday")
                        || (context != null && (name = backupFile.getName()) != null
                        && ".everyday".equals("." + w1_2.A(name))
                        && w1_2.Q(context, w1_2.J(context, backupFile),
                        "application/zip", ".everyday"));
                dialog.valid = hasContent && validType;
            }

            dialog.ready = true;
        }

        return null;
    }

    @Override
    public final void onPostExecute(TaskResult result) {
        dialog.refreshStatus();
    }
}
