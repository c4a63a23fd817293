package com.calranix.calendar.fragment;

import android.content.DialogInterface;
import android.net.Uri;
import android.view.Menu;

import com.calranix.android.dynamic.support.backup.DynamicBackupUtils;
import com.calranix.android.dynamic.support.backup.fragment.DynamicBackupFragment;
import com.calranix.android.dynamic.utils.DynamicFileUtils;
import com.calranix.calendar.R;
import com.calranix.calendar.controller.CalendarController;
import com.calranix.calendar.controller.NotificationController;

import app.attrs.ViewUtils2;
import app.menu.MenuUtils;
import app.util2.AppUtils;

import java.io.File;

/**
 * Backs up and restores CalendarSettings data as ".everyday" files with the MIME type returned by
 * b().
 */
public abstract class BackupFragment extends DynamicBackupFragment {

    public File a(String bdName, int type) {
        // Types 0 and 3 pass true as the second backup argument; every other type passes false.
        return CalendarController.getInstance().backup(
                bdName, (type == 0 || type == 3));
    }

    public void a(Uri backupLocation, int task) {
        // Only task 1 shows a message naming the backup location, but every task then runs J0().
        if (task == 1) {
            ViewUtils2.showMessage(requireActivity(), DynamicBackupUtils.getSavedMessage(
                    requireContext(),
                    DynamicFileUtils.getFileName(requireContext(), backupLocation)));
        }

        updateBackupDescription();
    }

    public void a(File backupFile) {
        // A null file is routed to the error callback with reason 2 instead of being shared.
        if (backupFile != null) {
            DynamicFileUtils.shareFile(requireActivity(), getString(R.string.adb_backup_send), String.format(getString(R.string.backup_send_subject),
                    DynamicFileUtils.getBaseName(backupFile.getName())), backupFile, b());
        } else {
            a(backupFile, 2);
        }
    }

    public void a(File backupFile, int reason) {
        // The same save-error message is shown whatever the reason.
        ViewUtils2.showMessage(requireActivity(), R.string.adb_backup_error);
    }

    public void a(File backupFile, String bdName) {
        CalendarController.getInstance().renameBackup(backupFile, bdName);

        updateBackupDescription();
    }

    public void a(File file, boolean override) {
        // A false result from restore shows the restore error; success shows nothing here.
        if (!CalendarController.getInstance().restore(requireActivity(), file, override)) {
            ViewUtils2.showMessage(requireActivity(), R.string.adb_backup_restore_error);
        }
    }

    @Override
    public void onBackupDeleted(String bdName) {
        NotificationController.getInstance().showNotification(DynamicBackupUtils.getDeletedMessage(
                requireContext(), bdName), AppUtils.getVectorDrawable(requireContext(), R.drawable.adb_ic_backup));

        updateBackupDescription();
    }

    public void a(boolean task) {
        CalendarController.getInstance().deleteAllBackups();

        ViewUtils2.showMessage(requireActivity(), R.string.adb_backup_delete_all_done);

        updateBackupDescription();
    }

    public String b() {
        return "application/vnd.everyday.backup";
    }

    public void b(File file, int task) {
        updateBackupDescription();
    }

    @Override
    public void updateMenu(Menu menu) {
        super.updateMenu(menu);
        MenuUtils.tintMenu(menu);
    }

    public void c(File file, int task) {
        // Tasks 0 and 3 show a message with the file name. Other tasks show none but still run
        // J0().
        switch (task) {
            case 0:
                ViewUtils2.showMessage(requireActivity(), DynamicBackupUtils.getCreatedMessage(
                        requireContext(), DynamicFileUtils.getBaseName(file.getName())));
                break;
            case 3:
                ViewUtils2.showMessage(requireActivity(), DynamicBackupUtils.getModifiedMessage(
                        requireContext(), DynamicFileUtils.getBaseName(file.getName())));
                break;
            default:
                break;
        }

        updateBackupDescription();
    }

    public boolean c(File file) {
        return CalendarController.getInstance().deleteBackup(file);
    }

    @Override
    public String getBackupFolder() {
        return CalendarController.getInstance().getBackupLocation();
    }

    public String l() {
        return ".everyday";
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        updateBackupDescription();
    }
}
