/*
 * Click handler that dispatches on a fixed kind and acts on the EventsRefreshListener reached
 * through the holder's target field. Kind 0 confirms a backup dialog. It creates a backup unless
 * mode 0 is chosen and a file with that name already exists, and then dismisses the dialog. Every
 * other kind runs the primary or secondary action, chosen by the listener's mode.
 */
package app.listeners;

import android.view.View;

import com.calranix.calendar.R;

import androidx.appcompat.app.AlertDialog;
import com.calranix.android.dynamic.support.backup.fragment.DynamicBackupFragment;
import calendar.ui.BaseBackupFragment;

import java.io.File;

public final class HolderClickListener implements View.OnClickListener {

    public final int kind;

    public final DialogShowListener holder;

    public HolderClickListener(DialogShowListener holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                final EventsRefreshListener eventsRefreshListener =
                        (EventsRefreshListener) this.holder.target;

                DynamicBackupFragment backupHandler = eventsRefreshListener.backupHandler;
                String name = eventsRefreshListener.nameEditText.getText().toString();
                int backupMode = eventsRefreshListener.selectedValue;
                BaseBackupFragment backupFragment = (BaseBackupFragment) backupHandler;

                // A backup is created when the name is null, the mode is not 0, or no matching
                // file exists in the backup folder. For example, mode 0 with an existing file of
                // that name falls through to the branches below.
                if (name == null || backupMode != 0 || !new File(backupFragment.getBackupFolder()
                        + File.separator + name + ".everyday").exists()) {
                    eventsRefreshListener.backupHandler.createBackup(
                            eventsRefreshListener.nameEditText.getText().toString(),
                            eventsRefreshListener.selectedValue);
                } else if (eventsRefreshListener.nameLayout != null) {
                    eventsRefreshListener.nameLayout.setError(
                            eventsRefreshListener.requireContext().getString(R.string.adb_backup_exists));
                    // Leaving the switch here skips the dismiss below, so the dialog stays open
                    // and shows the error.
                    break;
                } else {
                    eventsRefreshListener.backupHandler.updateBackupDescription();
                }

                ((AlertDialog) eventsRefreshListener.getDialog()).dismiss();
                break;
            default:
                final EventsRefreshListener refreshListener =
                        (EventsRefreshListener) this.holder.target;

                if (refreshListener.mode == 0) {
                    EventsRefreshListener.onPrimaryAction(refreshListener);
                } else {
                    EventsRefreshListener.onSecondaryAction(refreshListener);
                }
                break;
        }
    }
}
