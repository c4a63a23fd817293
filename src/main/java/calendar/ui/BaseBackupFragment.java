/*
 * Backup screen base that keeps backups in a "backup" folder under the app directory, keeps the
 * backup description current and reports each delete or rename with a notification that carries
 * the backup icon. Sharing a backup goes through FileUtils.shareFile, with a subject built from
 * the file's base name. A null file, or any exception thrown while sharing, ends in onTaskFailed
 * instead.
 */
package calendar.ui;

import utils.FileUtils;
import com.calranix.calendar.R;
import com.calranix.calendar.controller.CalendarController;
import com.calranix.calendar.controller.NotificationController;

import java.io.File;

import com.calranix.android.dynamic.support.backup.fragment.DynamicBackupFragment;
import app.util.AppUtils;

public abstract class BaseBackupFragment extends DynamicBackupFragment {

    public final String getBackupFolder() {
        return FileUtils.getAppDirectory(CalendarController.getInstance().context, "backup");
    }

    @Override
    public final void onBackupDeleted(String name) {
        // Refreshes the description first, then shows a message formatted with the deleted
        // backup's name.
        updateBackupDescription();
        NotificationController.getInstance().showNotification(String.format(
                requireContext().getString(R.string.adb_backup_format_deleted), name),
                AppUtils.getVectorDrawable(NotificationController.getInstance().context,
                        R.drawable.adb_ic_backup));
    }

    @Override
    public final void onBackupRenamed(String name, boolean status) {
        updateBackupDescription();
        // A successful rename puts the backup's name in its message; a failed one shows a fixed
        // error text with no name.
        if (status) {
            NotificationController.getInstance().showNotification(String.format(
                    requireContext().getString(R.string.adb_backup_format_renamed), name),
                    AppUtils.getVectorDrawable(NotificationController.getInstance().context,
                            R.drawable.adb_ic_backup));
        } else {
            NotificationController.getInstance().showNotification(
                    NotificationController.getInstance().context.getString(
                            R.string.adb_backup_error_rename),
                    AppUtils.getVectorDrawable(NotificationController.getInstance().context,
                            R.drawable.adb_ic_backup));
        }
    }

    public final void sendBackup(File file) {
        if (file != null) {
            try {
                // Any exception thrown while sharing is swallowed and reported only through
                // onTaskFailed, the same path a null file takes.
                FileUtils.shareFile(requireActivity(),
                        getString(R.string.adb_backup_send),
                        String.format(getString(R.string.backup_send_subject),
                                FileUtils.getBaseName(file.getName())),
                        file);
            } catch (Exception ignored) {
                onTaskFailed();
            }
        } else {
            onTaskFailed();
        }
    }

}
