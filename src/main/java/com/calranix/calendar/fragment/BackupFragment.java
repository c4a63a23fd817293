/*
 * Connects the backup screen's callbacks to CalendarController, which creates, renames, restores
 * and deletes the files, while this class shows the messages and the deletion notification. The
 * callbacks that change files end with updateBackupDescription, so the shown summary follows the
 * latest state. Dismissing a dialog refreshes it as well.
 */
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
import app.util.AppUtils;

import java.io.File;

/**
 * Backs up and restores CalendarSettings data as ".everyday" files with the MIME type returned by
 * getBackupMimeType().
 */
public abstract class BackupFragment extends DynamicBackupFragment {

    public File backup(String backupName, int type) {
        // Types 0 and 3 pass true to the controller's backup, and every other type passes false.
        return CalendarController.getInstance().backup(
                backupName, (type == 0 || type == 3));
    }

    public void onBackupSaved(Uri backupLocation, int task) {
        // Only task 1 shows a message naming the backup location, but every task then runs
        // updateBackupDescription().
        if (task == 1) {
            ViewUtils2.showMessage(requireActivity(), DynamicBackupUtils.getSavedMessage(
                    requireContext(),
                    DynamicFileUtils.getFileName(requireContext(), backupLocation)));
        }

        updateBackupDescription();
    }

    public void sendBackup(File backupFile) {
        // A null file is reported through onBackupError with reason 2 instead of being shared. The
        // send subject embeds the file's base name, and the MIME type comes from
        // getBackupMimeType.
        if (backupFile != null) {
            DynamicFileUtils.shareFile(requireActivity(), getString(R.string.adb_backup_send), String.format(getString(R.string.backup_send_subject),
                    DynamicFileUtils.getBaseName(backupFile.getName())), backupFile, getBackupMimeType());
        } else {
            onBackupError(backupFile, 2);
        }
    }

    public void onBackupError(File backupFile, int reason) {
        // Neither the file nor the reason is read, so every error shows the same message.
        ViewUtils2.showMessage(requireActivity(), R.string.adb_backup_error);
    }

    public void renameBackup(File backupFile, String backupName) {
        CalendarController.getInstance().renameBackup(backupFile, backupName);

        updateBackupDescription();
    }

    public void restoreBackup(File file, boolean override) {
        // Only a false return from restore shows a message. A successful restore shows nothing
        // here.
        if (!CalendarController.getInstance().restore(requireActivity(), file, override)) {
            ViewUtils2.showMessage(requireActivity(), R.string.adb_backup_restore_error);
        }
    }

    @Override
    public void onBackupDeleted(String backupName) {
        NotificationController.getInstance().showNotification(DynamicBackupUtils.getDeletedMessage(
                requireContext(), backupName), AppUtils.getVectorDrawable(requireContext(), R.drawable.adb_ic_backup));

        updateBackupDescription();
    }

    public void deleteAllBackups(boolean task) {
        // The task flag is not read, so deletion always goes straight to the controller.
        CalendarController.getInstance().deleteAllBackups();

        ViewUtils2.showMessage(requireActivity(), R.string.adb_backup_delete_all_done);

        updateBackupDescription();
    }

    public String getBackupMimeType() {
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

    public void onBackupCreated(File file, int task) {
        // Tasks 0 and 3 show a message with the file name. Other tasks show none but still run
        // updateBackupDescription().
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

    public boolean deleteBackup(File file) {
        return CalendarController.getInstance().deleteBackup(file);
    }

    @Override
    public String getBackupFolder() {
        return CalendarController.getInstance().getBackupLocation();
    }

    public String getBackupExtension() {
        return ".everyday";
    }

    /**
     * Refreshing after any dialog is dismissed keeps the description current once a dialog closes.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        updateBackupDescription();
    }
}
