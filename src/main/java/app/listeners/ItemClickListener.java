package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import androidx.lifecycle.ViewModelProvider;

import com.calranix.android.dynamic.backup.BackupConfig;
import com.calranix.android.dynamic.support.backup.fragment.DynamicBackupFragment;
import com.calranix.android.dynamic.support.model.DynamicTaskViewModel;

import app.backup.BackupTask;

import content.DialogParams;

import controller.DialogWrapper;

import java.io.File;

/**
 * Item click listener for two kinds. owner and payload are cast differently per kind.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * @see #ItemClickListener(Object, int, Object)
     */
    public final int kind;

    /**
     * The first object which have supplied data for this listener.
     */
    public final Object owner;

    /**
     * The second object which have supplied data for this listener.
     */
    public final Object payload;

    /**
     * Initialize listener with the supplied data.
     *
     * @param owner     The first data for this listener.
     * @param kind      {@link #kind}.
     * @param payload    The second data for this listener.
     */
    public ItemClickListener(Object owner, int kind, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (kind) {
            case 0:
                EventsRefreshListener dialog = ((FileListAdapter) owner).host;

                // Only position 1 acts for a file row. It runs a BackupTask on the file through
                // the handler's DynamicTaskViewModel, then reloads the list. Other positions do
                // nothing.
                if (position == 1) {
                    DynamicBackupFragment handler = dialog.backupHandler;
                    File file = (File) payload;

                    new ViewModelProvider(handler).get(DynamicTaskViewModel.class)
                            .execute(new BackupTask(handler, new BackupConfig(-1, file, true), 2));

                    dialog.loadBackups();
                }
                break;
            default:
                DialogParams builder = (DialogParams) owner;
                DialogWrapper dialogWrapper = (DialogWrapper) payload;

                // The client's listener runs first. The dialog is then dismissed unless it is
                // single-choice, which stays open so the choice can change.
                builder.onClickListener.onClick(dialogWrapper.dialog, position);
                if (!builder.isSingleChoice) {
                    dialogWrapper.dialog.dismiss();
                }
                break;
        }
    }

}
