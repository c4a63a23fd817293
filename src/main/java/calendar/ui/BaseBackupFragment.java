package calendar.ui;

import com.google.android.gms.internal.play_billing.w1_2;
import com.calranix.calendar.R;
import com.calranix.calendar.controller.CalendarController;
import com.calranix.calendar.controller.NotificationController;

import java.io.File;

import backup.BackupHandler;
import app.util2.AppUtils;

/**
 * Reports backup deletion and rename results as toasts, and shares backup files.
 */
public abstract class BaseBackupFragment extends BackupHandler {

    public final String getBackupFolder() {
        return w1_2.B(CalendarController.getInstance().context, "backup");
    }

    @Override
    public final void onBackupDeleted(String name) {
        // The list is refreshed before the toast, so it already reflects the change when the
        // message appears.
        refreshBackups();
        NotificationController.getInstance().showToast(String.format(
                r0().getString(R.string.adb_backup_format_deleted), name),
                AppUtils.getDrawableSafe(NotificationController.getInstance().context,
                        R.drawable.adb_ic_backup));
    }

    @Override
    public final void onBackupRenamed(String name, boolean status) {
        refreshBackups();
        // A failed rename shows the generic rename error instead of the name.
        if (status) {
            NotificationController.getInstance().showToast(String.format(
                    r0().getString(R.string.adb_backup_format_renamed), name),
                    AppUtils.getDrawableSafe(NotificationController.getInstance().context,
                            R.drawable.adb_ic_backup));
        } else {
            NotificationController.getInstance().showToast(
                    NotificationController.getInstance().context.getString(
                            R.string.adb_backup_error_rename),
                    AppUtils.getDrawableSafe(NotificationController.getInstance().context,
                            R.drawable.adb_ic_backup));
        }
    }

    public final void sendBackup(File file) {
        // A null file and any exception thrown while sharing both lead to the same backup error,
        // so callers see one failure path.
        if (file != null) {
            try {
                w1_2.c0(p0(),
                        N(R.string.adb_backup_send),
                        String.format(N(R.string.backup_send_subject),
                                w1_2.u(file.getName())),
                        file);
            } catch (Exception ignored) {
                showBackupError();
            }
        } else {
            showBackupError();
        }
    }

}
