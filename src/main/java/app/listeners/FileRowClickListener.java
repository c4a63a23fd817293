package app.listeners;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.e0_2;

import com.calranix.android.dynamic.support.model.DynamicPermission;

import holders.PermissionViewHolder;

import adapters.PermissionAdapter;

import com.calranix.android.dynamic.support.backup.fragment.DynamicBackupFragment;

import java.io.File;

/**
 * Row click listener with two kinds set by the constructors. label, item and extra hold different
 * types per kind, and onClick casts them accordingly.
 */
public final class FileRowClickListener implements View.OnClickListener {

    /**
     * @see #FileRowClickListener(FileListAdapter, String, File)
     * @see #FileRowClickListener(e0_2, PermissionViewHolder, DynamicPermission)
     */
    public final int kind;

    /**
     * The first argument used for this listener.
     */
    public final Object label;

    /**
     * Main object of this listener.
     */
    public final Object item;

    /**
     * The second argument used for this listener.
     */
    public final Object extra;

    /**
     * Initialize a new instance of {@link View.OnClickListener} for a file row.
     *
     * @param adapter {@link FileListAdapter} object.
     * @param name Display name of the file.
     * @param file {@link File} object.
     */
    public FileRowClickListener(@NonNull FileListAdapter adapter,
                                @Nullable String name, @NonNull File file) {
        this.kind = 0;
        // For kind 0 the adapter goes in extra and the display name in label, which onClick relies
        // on.
        this.extra = adapter;
        this.label = name;
        this.item = file;
    }

    /**
     * Initialize a new instance of {@link View.OnClickListener} from
     * {@link e0_2}.
     *
     * @param label {@link e0_2} associate with this listener.
     * @param item {@link PermissionViewHolder} associate with this listener.
     * @param extra {@link DynamicPermission} object.
     */
    public FileRowClickListener(@NonNull e0_2 label, @NonNull PermissionViewHolder item,
                                @Nullable DynamicPermission extra) {
        this.kind = 1;
        this.label = label;
        this.item = item;
        this.extra = extra;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                File file = (File) this.item;
                EventsRefreshListener dialog = ((FileListAdapter) this.extra).host;

                // In type 10 a row click saves a backup. It saves under the row's name with mode 3
                // when a name exists, otherwise the plain save is used.
                if (dialog.type == 10) {
                    if (((String) this.label) != null) {
                        dialog.backupHandler.createBackup(((String) this.label), 3);
                    } else {
                        dialog.backupHandler.saveBackup();
                    }
                } else {
                    // Any other type restores the clicked file. The handler serves as both the
                    // backup and the listener of the restore dialog.
                    DynamicBackupFragment handler = dialog.backupHandler;
                    RestoreDialog restoreDialog = new RestoreDialog();
                    restoreDialog.backupFile = file;
                    restoreDialog.backup = handler;
                    restoreDialog.showDialog(handler.requireActivity());
                }

                // The host closes after either path, once the save or restore has been handed off.
                dialog.dismiss();
                break;
            case 1:
                ((PermissionViewHolder) this.item).getAdapterPosition();
                ((PermissionAdapter) ((e0_2) this.label).d).onPermissionClick(
                        (DynamicPermission) this.extra);
                break;
        }
    }
}
