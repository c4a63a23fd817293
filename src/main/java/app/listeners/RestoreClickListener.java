/*
 * Handles both restore dialog buttons, picked by the action code given at construction. Cancel
 * deletes the cache copy made for a uri-selected backup. The positive button needs a backup
 * fragment: with a verified file it starts a BackupTask, otherwise it runs action 5 on the
 * fragment.
 */
package app.listeners;

import android.content.DialogInterface;

import app.backup.BackupTask;
import calendar.ui.BaseBackupFragment;
import com.calranix.android.dynamic.backup.BackupConfig;
import com.calranix.android.dynamic.support.model.DynamicTaskViewModel;

import androidx.lifecycle.ViewModelProvider;

/**
 * Click listener for the restore dialog buttons.
 * <p>Action {@code 0} handles the cancel button, any other action restores the backup.
 */
public final class RestoreClickListener implements DialogInterface.OnClickListener {

    public final int action;

    public final RestoreDialog dialog;

    public RestoreClickListener(RestoreDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (action) {
            case 0:
                // Remove the cached copy of a backup selected from a uri.
                if (dialog.hasSource) {
                    // A file given directly, without a uri, is left in place.
                    if (dialog.backupFile != null && dialog.backupFile.exists()) {
                        dialog.backupFile.delete();
                    }
                }
                break;
            default:
                if (dialog.backup != null) {
                    if (dialog.backupFile != null && dialog.valid) {
                        // hasSource is passed as the third BackupConfig argument, so only a cache
                        // copy of a uri backup is flagged.
                        boolean delete = dialog.hasSource;
                        // backup must be a BaseBackupFragment here, or this cast throws
                        // ClassCastException.
                        BaseBackupFragment backupFragment = (BaseBackupFragment) dialog.backup;
                        // The view model is scoped to the backup fragment rather than to this
                        // dialog.
                        DynamicTaskViewModel taskViewModel = new ViewModelProvider(backupFragment).get(
                                DynamicTaskViewModel.class);
                        taskViewModel.execute(new BackupTask(backupFragment,
                                new BackupConfig(5, dialog.backupFile, delete), 1));
                    } else {
                        dialog.backup.runAction(5);
                    }
                }
                break;
        }
    }
}
