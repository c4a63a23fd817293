/*
 * List item handler that dispatches on a kind fixed at construction; the type of its data depends
 * on that kind. Kind 0 applies a choice from the popup built by MultiClickListener, and kind 1
 * handles the row actions for one backup file. Kind 2 forwards a click to a popup menu's own
 * listener and closes it, kind 3 saves a chosen locale, and other kinds update a spinner
 * preference.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.calranix.android.dynamic.support.model.DynamicMenu;
import com.calranix.android.dynamic.support.setting.base.DynamicSpinnerPreference;
import com.calranix.calendar.R;

import alert.AlertDialogBuilder;
import com.calranix.android.dynamic.support.backup.fragment.DynamicBackupFragment;
import dialog.TextInputDialog;
import popup.PopupMenuBuilder;
import prefs.PreferenceManager;
import app.tagged.TaggedPair;
import calendar.ui.BaseBackupFragment;
import app.util.AppUtils;

import java.io.File;
import java.util.List;

public final class MultiItemClickListener implements AdapterView.OnItemClickListener {

    public final int kind;

    public final Object data;

    public MultiItemClickListener(int kind, Object data) {
        this.kind = kind;
        this.data = data;
    }

    @Override
    public final void onItemClick(AdapterView parent, final View view, final int i, long id) {
        switch (this.kind) {
            case 0:
                MultiClickListener multiClickListener = (MultiClickListener) this.data;
                final List<DynamicMenu> fileMenus = (List<DynamicMenu>) multiClickListener.payload;
                final EventsRefreshListener eventsRefreshListener = (EventsRefreshListener) multiClickListener.target;

                // Position i indexes both the listener's values and the menu list, which were
                // built in the same order. The cast fails if the value is not an Integer.
                eventsRefreshListener.selectedValue = (Integer) eventsRefreshListener.values.get(i);
                eventsRefreshListener.onSelectionChanged();

                if (eventsRefreshListener.itemView != null) {
                    eventsRefreshListener.itemView.setIcon(fileMenus.get(i).getIcon());
                    eventsRefreshListener.itemView.setTitle(fileMenus.get(i).getTitle());
                }
                break;
            case 1:
                ActionClickListener action = (ActionClickListener) this.data;
                String name = (String) action.argument;
                File file = (File) action.source;
                FileListAdapter adapter = (FileListAdapter) action.owner;
                final EventsRefreshListener listener = adapter.host;

                // Kind 1: position 0 opens a name prompt, 1 sends the file and dismisses, and 2
                // shows a delete confirmation. When the name is null, positions 0 and 2 instead
                // clear the stored location, and positions above 2 do nothing.
                if (i != 0) {
                    if (i == 1) {
                        ((BaseBackupFragment) adapter.host.backupHandler).sendBackup(file);
                        adapter.host.dismiss();
                    } else if (i == 2) {
                        // Without an options view or a name, the stored backup location preference
                        // is removed and the description refreshed instead of showing the popup.
                        ImageView optionsView = ((FileRowHolder) action.handler).options;
                        if (optionsView != null && name != null) {
                            PopupMenuBuilder confirmPopup = new PopupMenuBuilder(
                                    optionsView,
                                    AppUtils.getResourceIdArray(listener.requireContext(), R.array.ads_confirm_icons),
                                    listener.requireContext().getResources().getStringArray(R.array.ads_popup_delete),
                                    null,
                                    new ItemClickListener(adapter, 0, file)
                            );
                            confirmPopup.headerTitle = name;
                            confirmPopup.viewType = 0;
                            confirmPopup.build();
                            confirmPopup.show();
                        } else {
                            DynamicBackupFragment backupHandler = listener.backupHandler;
                            if (backupHandler != null) {
                                PreferenceManager.getInstance().remove(null, "adb_pref_backup_location");
                                backupHandler.updateBackupDescription();
                            }
                        }
                    }
                } else {
                    if (name == null) {
                        DynamicBackupFragment backupHandler = listener.backupHandler;
                        if (backupHandler == null) {
                            // Without a backup fragment there is nothing to update, so the click
                            // is ignored.
                            return;
                        }

                        PreferenceManager.getInstance().remove(null, "adb_pref_backup_location");
                        backupHandler.updateBackupDescription();
                    } else {
                        TextInputDialog textInputDialog = new TextInputDialog();
                        textInputDialog.text = name;
                        textInputDialog.message = listener.getString(R.string.adb_backup_replace);
                        // Kind 4 of MultiDialogClickListener reads a TextInputDialog callback's
                        // extra as the owning listener and its payload as the file.
                        textInputDialog.callback = new TaggedPair(
                                listener, file, 2, false
                        );

                        AlertDialogBuilder builder = new AlertDialogBuilder(listener.requireContext(), 10, (byte) 0);
                        builder.setTitle(R.string.adb_backup);
                        textInputDialog.builder = builder;
                        textInputDialog.showDialog(listener.requireActivity());
                    }
                }
                break;
            case 2:
                final PopupMenuBuilder popupMenuBuilder = (PopupMenuBuilder) this.data;

                // Kind 2 forwards the click with all its original arguments, then closes the
                // popup.
                popupMenuBuilder.onItemClickListener.onItemClick(parent, view, i, id);
                popupMenuBuilder.dismiss();
                break;
            case 3:
                String[] locales = (String[]) this.data;

                // Kind 3 writes the locale only when it differs from the stored one. An unset
                // preference reads as ads_locale_system, so choosing the current locale writes
                // nothing.
                if (!locales[i].equals(PreferenceManager.getInstance().loadString(null, "pref_settings_locale", "ads_locale_system"))) {
                    PreferenceManager.getInstance().putString(null, "pref_settings_locale", locales[i]);
                }
                break;
            default:
                DynamicSpinnerPreference dynamicSpinnerPreference =
                        (DynamicSpinnerPreference) this.data;

                // Default kind: same pattern for a spinner preference, comparing the string form
                // of the chosen value with the stored one.
                if (!dynamicSpinnerPreference.getValues()[i].toString()
                        .equals(dynamicSpinnerPreference.getPreferenceValue())) {
                    dynamicSpinnerPreference.setPreferenceValue(
                            dynamicSpinnerPreference.getValues()[i].toString());
                }

                if (dynamicSpinnerPreference.getOnPromptListener() != null) {
                    // The prompt listener is only queried here, and no prompt is shown.
                    dynamicSpinnerPreference.getOnPromptListener().getClass();
                }
                break;
        }
    }
}
