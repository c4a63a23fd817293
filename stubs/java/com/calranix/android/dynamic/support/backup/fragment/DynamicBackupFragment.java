/*
 * Stand-in for the maker's dynamic support library: its backup fragment, which opens the backup
 * dialog, runs the backup tasks and restores a backup file picked by the user.
 */
package com.calranix.android.dynamic.support.backup.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.calranix.android.dynamic.backup.BackupConfig;
import com.calranix.android.dynamic.support.R;
import com.calranix.android.dynamic.support.fragment.DynamicFragment;
import com.calranix.android.dynamic.support.model.DynamicTaskViewModel;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.attrs.ViewUtils2;
import app.backup.BackupTask;
import app.listeners.EventsRefreshListener;
import app.listeners.RestoreDialog;
import task.AsyncTaskBase;
import utils.FileUtils;

/**
 * Fragment that backs up and restores the app's data.
 */
public class DynamicBackupFragment extends DynamicFragment
        implements DialogInterface.OnDismissListener {

    /**
     * Picks a backup file to restore.
     */
    public ActivityResultLauncher<Intent> importLauncher;

    /**
     * Picks the place to save an exported backup.
     */
    public ActivityResultLauncher<Intent> activityLauncher;

    /**
     * The backup file made last.
     */
    public File lastBackupFile;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        importLauncher = registerForResult(1, new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null
                            && result.getData().getData() != null) {
                        restoreBackup(result.getData().getData());
                    }
                });
        activityLauncher = registerForResult(2,
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null
                            && lastBackupFile != null) {
                        Uri uri = result.getData().getData();
                        if (uri != null && FileUtils.copy(requireContext(),
                                FileUtils.getFileUri(requireContext(), lastBackupFile), uri)) {
                            onFileSaved(uri);
                        } else {
                            onTaskFailed();
                        }
                    }
                });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A restore dialog recreated with the screen restores through this fragment again.
        Fragment dialog = requireActivity().getSupportFragmentManager()
                .findFragmentByTag("DynamicRestoreDialog");
        if (dialog instanceof RestoreDialog && ((RestoreDialog) dialog).backup == null) {
            ((RestoreDialog) dialog).backup = this;
        }
    }

    /**
     * @param key The key of the argument.
     *
     * @return The argument of this fragment under the key, or {@code null}.
     */
    public @Nullable Object getArgument(@NonNull String key) {
        return getArguments() != null ? getArguments().get(key) : null;
    }

    /**
     * @return The folder of the backups, or {@code null} if the storage is not available.
     */
    public @Nullable String getBackupFolder() {
        return FileUtils.getAppDirectory(requireContext(), "backup");
    }

    /**
     * @return The name offered for a new backup.
     */
    public String getDefaultBackupName() {
        return new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(new Date());
    }

    /**
     * Open the backup dialog.
     *
     * @param type 0 to create a backup, 5 to restore one, 10 to save over one.
     */
    public void runAction(int type) {
        EventsRefreshListener dialog = new EventsRefreshListener();
        dialog.backupHandler = this;
        dialog.type = type;
        dialog.setOnDismissListener(this);
        dialog.showDialog(requireActivity());
    }

    /**
     * Make a backup of the app's data.
     *
     * @param name The name of the backup, without extension.
     * @param mode 0 in the backup folder, 1 export, 2 share, 3 replace a backup.
     */
    public void createBackup(String name, int mode) {
        execute(new BackupTask(this, new BackupConfig(name, 0, mode, null, false), 0));
    }

    /**
     * Make a backup under the default name.
     */
    public void saveBackup() {
        createBackup(getDefaultBackupName(), 0);
    }

    /**
     * Verify a backup file and offer to restore it.
     *
     * @param uri The backup file.
     */
    public void restoreBackup(@NonNull Uri uri) {
        RestoreDialog dialog = new RestoreDialog();
        dialog.backupUri = uri;
        dialog.backup = this;
        dialog.showDialog(requireActivity());
    }

    /**
     * Ask for a backup file without the document picker.
     *
     * @param requestCode The action that asks: 0 import.
     */
    public void startRequest(int requestCode) {
        importLauncher.launch(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
                .addCategory(Intent.CATEGORY_OPENABLE));
    }

    /**
     * Run a task in the view model of this fragment.
     */
    public void execute(@NonNull AsyncTaskBase task) {
        new ViewModelProvider(this).get(DynamicTaskViewModel.class).execute(task);
    }

    /**
     * Called when a backup task starts and when it ends.
     *
     * @param config The task's settings.
     * @param running {@code true} when the task starts.
     */
    public void setTaskRunning(@NonNull BackupConfig config, boolean running) {
    }

    /**
     * Called when a backup task has done its work.
     */
    public void onTaskCompleted() {
        updateBackupDescription();
    }

    /**
     * Called when a backup task has failed.
     */
    public void onTaskFailed() {
        ViewUtils2.showMessage(getActivity(), R.string.adb_backup_error);
        updateBackupDescription();
    }

    /**
     * Called when an exported backup has been saved.
     */
    public void onFileSaved(@NonNull Uri uri) {
        ViewUtils2.showMessage(getActivity(), String.format(getString(
                R.string.adb_backup_format_saved), FileUtils.getFileName(requireContext(), uri)));
    }

    /**
     * Called when a backup has been deleted.
     */
    public void onBackupDeleted(String name) {
        updateBackupDescription();
    }

    /**
     * Called when a backup has been renamed.
     */
    public void onBackupRenamed(String name, boolean success) {
        updateBackupDescription();
    }

    /**
     * Called when the backup dialog is closed.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        updateBackupDescription();
    }

    /**
     * Update the views that show the backups.
     */
    public void updateBackupDescription() {
    }
}
