/*
 * Stand-in for the maker's dynamic support library: its backup dialog (R8 left it under this
 * name), which asks for the name of a new backup or lists the backups to restore.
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

import com.calranix.android.dynamic.support.R;
import com.calranix.android.dynamic.support.backup.fragment.DynamicBackupFragment;
import com.calranix.android.dynamic.support.dialog.fragment.DynamicDialogFragment;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import alert.AlertDialogBuilder;
import app.attrs.ViewUtils2;
import app.util.CompatUtils;
import comparators.FileDateComparator;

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
     * Where a new backup goes, see {@link DynamicBackupFragment#createBackup(String, int)}.
     */
    public int selectedValue;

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
        inputView = nameLayout;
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
