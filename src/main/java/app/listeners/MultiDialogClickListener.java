package app.listeners;

import android.content.DialogInterface;

import androidx.lifecycle.ViewModelProvider;

import com.calranix.android.dynamic.backup.BackupConfig;
import com.calranix.android.dynamic.support.backup.fragment.DynamicBackupFragment;
import com.calranix.android.dynamic.billing.activity.DynamicBillingActivity;
import com.calranix.android.dynamic.support.model.DynamicTaskViewModel;
import com.calranix.calendar.R;

import app.tagged.TaggedPair;

import java.io.File;

import content.DialogParams;
import alert.AlertDialogBuilder;
import common.CommonUtils;
import dialog.ConfirmDialog;
import dialog.TextInputDialog;
import app.backup.BackupTask;
import utils.IntentUtils;

/**
 * Dialog button handler dispatched by kind. The kind fixes the type of data.
 */
public final class MultiDialogClickListener implements DialogInterface.OnClickListener {

    public final int kind;

    public final Object data;

    public MultiDialogClickListener(int kind, Object data) {
        this.kind = kind;
        this.data = data;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                final EventsRefreshListener eventsRefreshListener =
                        ((EventsRefreshListener) this.data);

                // When backups exist, this asks to delete them all, with the confirm button wired
                // to kind 1. Otherwise it opens the file picker or starts request 0.
                if (eventsRefreshListener.backupFiles != null
                        && eventsRefreshListener.backupFiles.length > 0) {
                    DynamicBackupFragment handler = eventsRefreshListener.backupHandler;
                    ConfirmDialog confirmDialog = new ConfirmDialog();
                    AlertDialogBuilder builder = new AlertDialogBuilder(handler.requireContext(), 10, (byte) 0);
                    String title = handler.getString(R.string.adb_backup_delete_all_title);
                    DialogParams params = (DialogParams) builder.params;
                    params.title = title;
                    params.message = handler.getString(R.string.adb_backup_delete_all_desc);
                    builder.setPositiveButton(handler.getString(R.string.adb_backup_option_delete),
                            new MultiDialogClickListener(1, handler));
                    builder.setNegativeButton(handler.getString(R.string.ads_cancel), null);
                    confirmDialog.builder = builder;
                    confirmDialog.host = handler;
                    confirmDialog.showDialog(handler.requireActivity());
                } else if (eventsRefreshListener.useFilePicker) {
                    DynamicBackupFragment pickerHandler = eventsRefreshListener.backupHandler;

                    // The picker accepts the app's backup MIME type plus any application type.
                    CommonUtils.pickFile(pickerHandler.requireContext(),
                                    pickerHandler.importLauncher, "application/vnd.everyday.backup,application/*");
                } else {
                    eventsRefreshListener.backupHandler.startRequest(0);
                }
                break;
            case 1:
                // Runs the task through a view model scoped to the handler.
                final DynamicBackupFragment backupHandler = (DynamicBackupFragment)this.data;

                ((DynamicTaskViewModel) (new ViewModelProvider(backupHandler))
                        .get(DynamicTaskViewModel.class))
                        .execute(new BackupTask(
                        backupHandler, new BackupConfig(-2, null, true), 2));
                break;
            case 2:
                // Opens the Play Store subscriptions page filtered to this app's package name.
                IntentUtils.openUrl(((DynamicBillingActivity)this.data), String.format("http://play.google.com/store/account/subscriptions?package=%1$s", (((DynamicBillingActivity)this.data).getPackageName())));
                break;
            case 4:
                final TextInputDialog textInputDialog = (TextInputDialog)this.data;

                TaggedPair tag = textInputDialog.callback;

                // Without a callback payload, the entered name is dropped.
                if (tag != null) {
                    String name = textInputDialog.inputEditText.getText().toString();
                    EventsRefreshListener owner =
                            (EventsRefreshListener) tag.extra;

                    DynamicBackupFragment backup = owner.backupHandler;
                    // The callback's data is the file the task acts on, paired with the name read
                    // at click time.
                    File file = (File) tag.payload;
                    ((DynamicTaskViewModel) (new ViewModelProvider(backup))
                            .get(DynamicTaskViewModel.class))
                            .execute(new BackupTask(
                            backup, new BackupConfig(name, 15, 0, file, false), 3));
                    // Called right after execute returns.
                    owner.onActionDone();
                }
                break;
        }
    }
}
