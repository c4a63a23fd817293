/*
 * Verifies a chosen backup off the main thread for RestoreDialog and writes the verdict into that
 * dialog's public fields. onPreExecute shows the progress bar, disables the positive button and
 * shows the verifying text. When a backup fragment is set, doInBackground copies a uri-selected
 * backup into the app cache directory if its type matches, then judges the local file and sets
 * valid and ready. onPostExecute hands back to refreshStatus, which re-enables the button and
 * shows the result.
 */
package app.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import app.attrs.ViewUtils2;
import utils.FileUtils;
import com.calranix.calendar.R;
import com.calranix.calendar.controller.CalendarController;
import task.AsyncTaskBase;
import task.AsyncTaskResult;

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
        ViewUtils2.setVisibility(android.view.View.VISIBLE, dialog.progressBar);

        AlertDialog alertDialogWrapper = (AlertDialog) dialog.getDialog();
        if (alertDialogWrapper != null) {
            // The button stays disabled while the fields below are being rewritten; refreshStatus
            // turns it back on.
            ViewUtils2.setEnabled(alertDialogWrapper.getButton(DialogInterface.BUTTON_POSITIVE), false);
        }

        dialog.messageText.setText(R.string.adb_backup_restore_backup_verify);
        dialog.descText.setText(R.string.adb_backup_restore_backup_verify_desc);
    }

    @Override
    public final Object doInBackground(Object params) {
        if (dialog.backup != null) {
            // Only a uri-selected backup is copied; a backup given directly as a file goes
            // straight to the file check below.
            if (dialog.hasSource) {
                String backupName = FileUtils.getFileName(dialog.requireContext(),
                        dialog.backupUri);
                Uri backupUri = dialog.backupUri;
                CalendarController controller = CalendarController.getInstance();
                // Accept the backup mime types, or a zip file with the backup extension.
                dialog.valid = FileUtils.isMimeType(controller.context, backupUri,
                        "application/vnd.everyday.backup", ".everyday")
                        || FileUtils.isMimeType(controller.context, backupUri,
                        "application/octet-stream", ".everyday")
                        || (FileUtils.hasExtension(controller.context, backupUri, ".everyday")
                        && FileUtils.isMimeType(controller.context, backupUri, "application/zip", ".everyday"));
                // Only the last path segment of the reported name is kept, and empty, "." and ".."
                // names are refused, so the copy lands directly inside the cache directory; for
                // example "sub/a.everyday" becomes "a.everyday".
                String fileName = backupName != null ? new File(backupName).getName() : null;
                if (fileName != null && !fileName.isEmpty() && !".".equals(fileName)
                        && !"..".equals(fileName) && dialog.valid) {
                    // backupFile is set before the copy runs, so whatever the copy leaves behind
                    // is what the file check below judges.
                    dialog.backupFile = new File(dialog.requireContext().getCacheDir(),
                            fileName);
                    FileUtils.copy(dialog.requireContext(), dialog.backupUri,
                            FileUtils.getFileUri(dialog.requireContext(), dialog.backupFile));
                }
            }

            File backupFile = dialog.backupFile;
            if (backupFile != null) {
                CalendarController controller = CalendarController.getInstance();
                // A missing file, a directory or a zero-length file fails whatever its type.
                boolean hasContent = backupFile.exists() && backupFile.isFile()
                        && backupFile.length() > 0L;
                Context context = controller.context;
                String name;
                boolean validType = FileUtils.isMimeType(context, FileUtils.getFileUri(context, backupFile),
                        "application/vnd.everyday.backup", ".everyday")
                        || FileUtils.isMimeType(context, FileUtils.getFileUri(context, backupFile),
                        "application/octet-stream", ".everyday")
                        || (context != null && (name = backupFile.getName()) != null
                        && ".everyday".equals("." + FileUtils.getExtension(name))
                        && FileUtils.isMimeType(context, FileUtils.getFileUri(context, backupFile),
                        "application/zip", ".everyday"));
                // This overwrites the uri verdict from above, so the final answer rests on the
                // local file itself.
                dialog.valid = hasContent && validType;
            }

            // ready is set even for an invalid backup, so a recreated dialog shows the saved
            // verdict instead of verifying again.
            dialog.ready = true;
        }

        return null;
    }

    @Override
    public final void onPostExecute(AsyncTaskResult result) {
        dialog.refreshStatus();
    }
}
