/*
 * Dialog button handler that dispatches on a kind fixed at construction; the type of the data
 * object depends on that kind. Kind 0 either asks to delete all backups, opens a file picker or
 * starts a request on the backup fragment. Kinds 1 and 4 run BackupTask work through the
 * fragment's DynamicTaskViewModel. Kind 2 opens the store subscriptions page, kind 3 commits a
 * color picker choice and updates its recent colors, and any other kind runs a preview task at the
 * chosen scale.
 */
package app.listeners;

import android.content.DialogInterface;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.e0_2;

import com.calranix.android.dynamic.backup.BackupConfig;
import com.calranix.android.dynamic.support.backup.fragment.DynamicBackupFragment;
import com.calranix.android.dynamic.billing.activity.DynamicBillingActivity;
import com.calranix.android.dynamic.support.model.DynamicTaskViewModel;
import com.calranix.android.dynamic.support.preview.activity.DynamicPreviewActivity;
import com.calranix.calendar.R;

import app.tagged.TaggedPair;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import content.DialogParams;
import alert.AlertDialogBuilder;
import common.CommonUtils;
import dialog.ConfirmDialog;
import dialog.PreviewDialog;
import dialog.TextInputDialog;
import options.OptionsDialog;
import picker.ColorPicker;
import prefs.PreferenceManager;
import preview.PreviewTask;
import app.backup.BackupTask;
import utils.IntentUtils;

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

                // Kind 0: when backup files exist, the button first asks for confirmation to
                // delete them all. Otherwise it opens a file picker or starts request 0 on the
                // backup fragment.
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

                    CommonUtils.pickFile(pickerHandler.requireContext(),
                                    pickerHandler.importLauncher, "application/vnd.everyday.backup,application/*");
                } else {
                    eventsRefreshListener.backupHandler.startRequest(0);
                }
                break;
            case 1:
                final DynamicBackupFragment backupHandler = (DynamicBackupFragment)this.data;

                // ViewModelProvider returns the same DynamicTaskViewModel instance for the same
                // fragment owner, so every task started here goes through one view model.
                new ViewModelProvider(backupHandler)
                        .get(DynamicTaskViewModel.class)
                        .execute(new BackupTask(
                        backupHandler, new BackupConfig(-2, null, true), 2));
                break;
            case 2:
                // Kind 2 opens the store's subscription page for this app, putting the package
                // name into the format placeholder.
                IntentUtils.openUrl(((DynamicBillingActivity)this.data), String.format("http://play.google.com/store/account/subscriptions?package=%1$s", (((DynamicBillingActivity)this.data).getPackageName())));
                break;
            case 3:
                final ColorPicker colorPicker =
                        ((OptionsDialog)this.data).colorPicker;

                final int selectedColor = colorPicker.getSelectedColor();
                // Kind 3: nothing is saved or reported unless the picker has a listener.
                if (colorPicker.listener != null) {
                    colorPicker.currentColor = selectedColor;
                    CommonUtils.saveLastColor(selectedColor);

                    // The value -3 is left out of the recent list, though it is still saved as the
                    // last color and passed to the listener.
                    if (selectedColor != -3) {
                        colorPicker.recentColors = new ArrayList<>();
                        colorPicker.recentArray = colorPicker.loadRecentColors();

                        if (colorPicker.recentArray != null) {
                            colorPicker.recentColors.addAll(Arrays.asList(colorPicker.recentArray));
                        }

                        // Casting to Integer removes the value itself rather than the element at
                        // that index, so a repeated color moves to the front instead of appearing
                        // twice.
                        colorPicker.recentColors.remove((Integer)selectedColor);
                        colorPicker.recentColors.add(0, selectedColor);

                        // Keep at most 8 recent colors.
                        if (colorPicker.recentColors.size() > 8) {
                            // subList is a view of the old list, so its items are copied into a
                            // new list before the reference is replaced.
                            List<Integer> integers = colorPicker.recentColors.subList(0, 8);

                            colorPicker.recentColors = new ArrayList<>();
                            colorPicker.recentColors.addAll(integers);
                        }

                        // Stored as a comma-terminated string; for example, three colors give
                        // "c1,c2,c3,". The key depends on whether alpha is enabled.
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i = 0; i < colorPicker.recentColors.size(); i++) {
                            stringBuilder.append(colorPicker.recentColors.get(i)).append(",");
                        }

                        if (!colorPicker.alphaEnabled) {
                            PreferenceManager.getInstance().putString(null, "ads_pref_color_picker_recents", stringBuilder.toString());
                        } else {
                            PreferenceManager.getInstance().putString(null, "ads_pref_color_picker_recents_alpha", stringBuilder.toString());
                        }
                    }

                    // The listener receives the positive-button constant rather than the which
                    // argument.
                    colorPicker.listener.onColorSelected(
                            DialogInterface.BUTTON_POSITIVE, selectedColor);
                }
                break;
            case 4:
                final TextInputDialog textInputDialog = (TextInputDialog)this.data;

                TaggedPair tag = textInputDialog.callback;

                // Kind 4: the dialog's callback carries the owning EventsRefreshListener as extra
                // and the target File as payload. Without a callback the click does nothing.
                if (tag != null) {
                    String name = textInputDialog.inputEditText.getText().toString();
                    EventsRefreshListener owner =
                            (EventsRefreshListener) tag.extra;

                    DynamicBackupFragment backup = owner.backupHandler;
                    File file = (File) tag.payload;
                    new ViewModelProvider(backup)
                            .get(DynamicTaskViewModel.class)
                            .execute(new BackupTask(
                            backup, new BackupConfig(name, 15, 0, file, false), 3));
                    // The owner is told the action is done as soon as execute returns.
                    owner.onActionDone();
                }
                break;
            default:
                final PreviewDialog previewDialog = (PreviewDialog) this.data;

                e0_2 previewTask = previewDialog.previewListener;
                if (previewTask != null) {
                    // Default kind: the scale comes from the slider when one exists, otherwise
                    // from the dialog's stored value.
                    int scale = previewDialog.sliderPreference != null
                            ? previewDialog.sliderPreference.getValueFromProgress()
                            : previewDialog.value;

                    // The preview listener's d field must hold the DynamicPreviewActivity, which
                    // also owns the view model that runs the task.
                    DynamicPreviewActivity previewActivity =
                            (DynamicPreviewActivity) previewTask.d;

                    new ViewModelProvider(previewActivity)
                            .get(DynamicTaskViewModel.class)
                            .execute(new PreviewTask(previewActivity, scale));
                }
                break;
        }
    }
}
