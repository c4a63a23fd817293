package app.listeners;

import android.view.View;

import com.calranix.calendar.R;

import alert.AlertDialogWrapper;
import backup.BackupHandler;
import calendar.ui.BaseBackupFragment;

import java.io.File;

/**
 * Click handler for dialog buttons. The holder's target must be an EventsRefreshListener.
 */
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

                BackupHandler backupHandler = eventsRefreshListener.backupHandler;
                String name = eventsRefreshListener.nameField.getText().toString();
                int account = eventsRefreshListener.selectedValue;
                BaseBackupFragment backupFragment = (BaseBackupFragment) backupHandler;

                // A name clash is checked only for value 0, against "<backup
                // dir>/<name>.everyday". For example, "work" with 0 is refused when work.everyday
                // already exists; any other value always creates.
                if (name == null || account != 0 || !new File(backupFragment.getBackupDirectory()
                        + File.separator + name + ".everyday").exists()) {
                    eventsRefreshListener.backupHandler.createBackup(
                            eventsRefreshListener.nameField.getText().toString(),
                            eventsRefreshListener.selectedValue);
                } else if (eventsRefreshListener.nameLayout != null) {
                    // Breaks before the dismiss below, so the dialog stays open for a new name.
                    eventsRefreshListener.nameLayout.setError(
                            eventsRefreshListener.r0().getString(R.string.adb_backup_exists));
                    break;
                } else {
                    // With no layout to show the error, the list is reloaded and the dialog
                    // closed.
                    eventsRefreshListener.backupHandler.updateBackups();
                }

                ((AlertDialogWrapper) eventsRefreshListener.k0).dismiss();
                break;
            default:
                final EventsRefreshListener refreshListener =
                        (EventsRefreshListener) this.holder.target;

                // Mode 0 takes the primary action; any other mode takes the secondary one.
                if (refreshListener.mode == 0) {
                    EventsRefreshListener.onPrimaryAction(refreshListener);
                } else {
                    EventsRefreshListener.onSecondaryAction(refreshListener);
                }
                break;
        }
    }
}
