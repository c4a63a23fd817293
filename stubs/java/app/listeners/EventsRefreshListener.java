/*
 * Stand-in for the maker's dynamic support library: its backup dialog (R8 left it under this
 * name), which asks for the name and the location of a new backup or lists the backups to
 * restore.
 */
package app.listeners;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.calranix.android.dynamic.support.R;
import com.calranix.android.dynamic.support.backup.fragment.DynamicBackupFragment;
import com.calranix.android.dynamic.support.dialog.fragment.DynamicDialogFragment;
import com.calranix.android.dynamic.support.model.DynamicMenu;
import com.calranix.android.dynamic.support.view.base.DynamicItemView;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import alert.AlertDialogBuilder;
import app.attrs.ViewUtils2;
import app.util.CompatUtils;
import comparators.FileDateComparator;
import prefs.PreferenceManager;

/**
 * Dialog to make a backup or to pick one.
 */
public class EventsRefreshListener extends DynamicDialogFragment {

    /**
     * The fragment that runs the backups.
     */
    public DynamicBackupFragment backupHandler;

    /**
     * 0 to make a backup, 5 to restore one, 10 to save over one.
     */
    public int type;

    /**
     * 0 while the name is asked, 1 while the backups are listed.
     */
    public int mode;

    /**
     * Where a new backup goes, see {@link DynamicBackupFragment#createBackup(String, int)}; kept
     * under "adb_pref_backup_location".
     */
    public int selectedValue;

    /**
     * The locations offered for a new backup, in the order of the location row's popup.
     */
    public List<Integer> values;

    /**
     * The location row, which opens the popup of the locations.
     */
    public DynamicItemView itemView;

    /**
     * The name offered for a new backup.
     */
    public String defaultName;

    /**
     * {@code true} if a document picker can open a backup to import.
     */
    public boolean useFilePicker;

    public TextInputLayout nameLayout;
    public EditText nameEditText;
    public View inputView;
    public ListView backupsView;

    /**
     * The listed backups.
     */
    public File[] backupFiles;

    private FileListAdapter adapter;

    @Override
    protected AlertDialogBuilder onCustomiseDialog(@NonNull AlertDialogBuilder builder,
            @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.adb_dialog_backup,
                new LinearLayout(requireContext()), false);
        nameLayout = view.findViewById(R.id.adb_dialog_backup_name_layout);
        nameEditText = view.findViewById(R.id.adb_dialog_backup_name);
        inputView = view.findViewById(R.id.adb_dialog_backup_input);
        itemView = view.findViewById(R.id.adb_dialog_backup_location);
        List<DynamicMenu> menus = new ArrayList<>();
        menus.add(menu(R.drawable.adb_ic_backup, R.string.adb_backup_location_storage));
        menus.add(menu(R.drawable.ads_ic_link, R.string.adb_backup_location_export));
        menus.add(menu(R.drawable.ads_ic_share, R.string.adb_backup_location_share));
        values = Arrays.asList(0, 1, 2);
        selectedValue = Integer.parseInt(PreferenceManager.getInstance().loadString(
                null, "adb_pref_backup_location", "0"));
        DynamicMenu selected = menus.get(Math.max(0, values.indexOf(selectedValue)));
        itemView.setIcon(selected.getIcon());
        itemView.setTitle(selected.getTitle());
        itemView.setSubtitle(getString(R.string.adb_backup_location));
        itemView.setOnClickListener(new MultiClickListener(this, 0, menus));
        backupsView = view.findViewById(R.id.adb_dialog_backup_list);
        adapter = new FileListAdapter(this, requireContext());
        backupsView.setAdapter(adapter);
        defaultName = backupHandler.getDefaultBackupName();
        useFilePicker = CompatUtils.canOpenDocument(requireContext(),
                "application/vnd.everyday.backup", false);
        nameEditText.addTextChangedListener(new MultiTextWatcher(0, this));

        if (type == 5) {
            builder.setTitle(R.string.adb_backup_restore)
                    .setNeutralButton(getString(R.string.adb_backup_import),
                            new MultiDialogClickListener(0, this));
        } else {
            builder.setTitle(R.string.adb_backup).setPositiveButton(R.string.adb_backup, null);
        }
        builder.setNegativeButton(R.string.ads_cancel, null).setView(view);
        onShowListener = new DialogShowListener(this, savedInstanceState, 0);
        return builder;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("state_edit_text_string", nameEditText.getText().toString());
    }

    /**
     * List the backups of the backup folder, newest first.
     */
    public void loadBackups() {
        String folder = backupHandler.getBackupFolder();
        File[] files = folder != null ? new File(folder).listFiles(
                (dir, name) -> name.endsWith(".everyday")) : null;
        backupFiles = files != null ? files : new File[0];
        Arrays.sort(backupFiles, Collections.reverseOrder(new FileDateComparator(0)));
        adapter.clear();
        adapter.addAll(backupFiles);
    }

    /**
     * Offer to delete the listed backups, or to import one when there are none.
     */
    public void updateButtons() {
        if (getDialog() != null) {
            ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).setText(
                    backupFiles != null && backupFiles.length > 0
                            ? R.string.adb_backup_delete_all_title : R.string.adb_backup_import);
        }
    }

    private DynamicMenu menu(int icon, int title) {
        return new DynamicMenu(ContextCompat.getDrawable(requireContext(), icon),
                getString(title), null, true, false);
    }

    /**
     * Called when a location has been chosen in the location row's popup: it is kept.
     */
    public void onSelectionChanged() {
        PreferenceManager.getInstance().putString(null, "adb_pref_backup_location",
                String.valueOf(selectedValue));
    }

    /**
     * Called when an action on a listed backup has started.
     */
    public void onActionDone() {
        dismiss();
    }

    /**
     * Ask for the name of a new backup.
     */
    public static void setupDefaultMode(@NonNull EventsRefreshListener dialog) {
        dialog.mode = 0;
        ViewUtils2.setVisibility(View.VISIBLE, dialog.inputView);
        ViewUtils2.setVisibility(View.GONE, dialog.backupsView);
    }

    /**
     * Ask for the name of a new backup and list the backups it may replace.
     */
    public static void setupBackupMode(@NonNull EventsRefreshListener dialog) {
        dialog.mode = 1;
        ViewUtils2.setVisibility(View.VISIBLE, dialog.backupsView);
        dialog.loadBackups();
    }

    /**
     * The neutral button while the name is asked: list the backups.
     */
    public static void onPrimaryAction(@NonNull EventsRefreshListener dialog) {
        setupBackupMode(dialog);
    }

    /**
     * The neutral button while the backups are listed: ask the name only.
     */
    public static void onSecondaryAction(@NonNull EventsRefreshListener dialog) {
        setupDefaultMode(dialog);
    }
}
