/*
 * Runs show-time setup for one of several dialogs, picked by the action code. Action 0 makes a
 * restore dialog either redraw a verdict it already has or start BackupVerifyTask. Action 1 copies
 * a MessageDialog's message into its view. Any other code attaches an OnClickAction to the host's
 * neutral button.
 */
package app.listeners;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import actions.OnClickAction;
import dialogs.DialogHost;
import dialogs.MessageDialog;

import com.calranix.android.dynamic.support.dialog.fragment.DynamicDialogFragment;
import com.calranix.android.dynamic.support.model.DynamicTaskViewModel;

/**
 * Show listener class to implement events on dialog show.
 */
public final class RestoreShowListener implements DialogInterface.OnShowListener {

    public final int action;

    public final DynamicDialogFragment owner;

    public RestoreShowListener(DynamicDialogFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (action) {
            case 0:
                // Each branch casts owner to the type its code expects; a mismatched owner throws
                // ClassCastException.
                RestoreDialog restoreDialog = (RestoreDialog) owner;
                // ready comes back from saved state, so recreating the dialog does not run the
                // verification again.
                if (restoreDialog.ready) {
                    restoreDialog.refreshStatus();
                } else {
                    // The task is run through a view model scoped to the dialog, so it is tied to
                    // the dialog's lifecycle.
                    DynamicTaskViewModel taskViewModel = new ViewModelProvider(restoreDialog)
                            .get(DynamicTaskViewModel.class);
                    taskViewModel.execute(new BackupVerifyTask(restoreDialog));
                }
                break;
            case 1:
                MessageDialog messageDialog = (MessageDialog) owner;
                messageDialog.messageView.setText(messageDialog.message);
                break;
            default:
                AlertDialog alertDialogWrapper = (AlertDialog) ((DialogHost) owner).getDialog();
                // getDialog can return null, in which case no listener is attached.
                if (alertDialogWrapper != null) {
                    alertDialogWrapper.getButton(DialogInterface.BUTTON_NEUTRAL)
                            .setOnClickListener(new OnClickAction(20, this));
                }
                break;
        }
    }
}
