package app.listeners;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import content.DialogParams;
import app.attrs.ViewUtils2;
import alert.AlertDialogBuilder;
import com.calranix.android.dynamic.support.backup.fragment.DynamicBackupFragment;
import com.calranix.android.dynamic.support.dialog.fragment.DynamicDialogFragment;
import utils.FileUtils;
import com.calranix.calendar.R;

import java.io.File;

/**
 * Dialog to verify a backup and restore it.
 */
public class RestoreDialog extends DynamicDialogFragment {

    /**
     * Perform the backup related tasks as per requirement.
     */
    public DynamicBackupFragment backup;

    /**
     * {@link File} to be used.
     */
    public File backupFile;

    /**
     * {@link Uri} of the backup file.
     */
    public Uri backupUri;

    /**
     * Flag indicating whether the backup file is valid or not.
     */
    public boolean valid;

    /**
     * Flag indicating whether the backup was selected from a uri.
     */
    public boolean hasSource;

    /**
     * Flag indicating the backup file has been verified.
     */
    public boolean ready;

    /**
     * Message text view to show the dialog message.
     */
    public TextView messageText;

    /**
     * Text view to show the description text.
     */
    public TextView descText;

    /**
     * Progress bar to show the dialog progress.
     */
    public ProgressBar progressBar;

    @Override
    public final AlertDialogBuilder onCustomiseDialog(AlertDialogBuilder builder, Bundle savedInstanceState) {
        DialogParams params = (DialogParams) builder.params;

        View mainView = LayoutInflater.from(requireContext()).inflate(
                R.layout.adb_dialog_restore, new LinearLayout(requireContext()), false);

        messageText = mainView.findViewById(R.id.adb_dialog_restore_message);
        descText = mainView.findViewById(R.id.adb_dialog_restore_desc);
        progressBar = mainView.findViewById(R.id.adb_dialog_restore_progress_bar);

        // With a uri, verification places backupFile in the cache directory and cancel deletes it.
        // Without one, backupFile must be set before the dialog is shown, or the dialog reports it
        // as invalid.
        hasSource = this.backupUri != null;

        // The verification and the backup it judged survive recreation. The views are inflated
        // again and filled in by refreshStatus on show.
        if (savedInstanceState != null) {
            ready = savedInstanceState.getBoolean("state_ready_backup");
            valid = savedInstanceState.getBoolean("state_valid_backup");
            backupUri = savedInstanceState.getParcelable("state_backup_uri");
            hasSource = backupUri != null;
            backupFile = (File) savedInstanceState.getSerializable("state_backup_file");
        }

        builder.setTitle(R.string.adb_backup_restore_backup);
        // The same positive button restores a valid backup or asks for another one.
        // RestoreClickListener decides from valid and backupFile at click time.
        builder.setPositiveButton(R.string.adb_backup_restore,
                new RestoreClickListener(this, 1));
        builder.setNegativeButton(R.string.ads_cancel,
                new RestoreClickListener(this, 0));

        params.view = mainView;
        params.viewRoot = mainView.findViewById(R.id.adb_dialog_restore_root);
        // Verification starts on show because it updates the views created here.
        onShowListener = new RestoreShowListener(this, 0);

        return builder;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("state_ready_backup", ready);
        outState.putBoolean("state_valid_backup", valid);
        outState.putParcelable("state_backup_uri", backupUri);
        outState.putSerializable("state_backup_file", backupFile);
    }

    /**
     * Show or refresh the backup details.
     */
    public final void refreshStatus() {
        // Re-enables the positive button in both outcomes, because an invalid backup turns it into
        // a selection button.
        ViewUtils2.setVisibility(android.view.View.GONE, progressBar);

        AlertDialog alertDialogWrapper = (AlertDialog) getDialog();
        if (alertDialogWrapper != null) {
            ViewUtils2.setEnabled(alertDialogWrapper.getButton(DialogInterface.BUTTON_POSITIVE), true);
        }

        if (backupFile != null && valid) {
            // A uri copy shows its file name as reported. A file set directly is shown without
            // its extension.
            messageText.setText(hasSource
                    ? backupFile.getName()
                    : FileUtils.getBaseName(backupFile.getName()));
            descText.setText(R.string.adb_backup_restore_backup_desc_alt);

            alertDialogWrapper = (AlertDialog) getDialog();
            if (alertDialogWrapper != null) {
                alertDialogWrapper.getButton(DialogInterface.BUTTON_POSITIVE).setText(R.string.adb_backup_restore);
            }
        } else {
            messageText.setText(R.string.adb_backup_invalid);
            descText.setText(R.string.adb_backup_restore_backup_verify_error);

            alertDialogWrapper = (AlertDialog) getDialog();
            if (alertDialogWrapper != null) {
                alertDialogWrapper.getButton(DialogInterface.BUTTON_POSITIVE).setText(R.string.adb_backup_select);
            }
        }
    }

    @Override
    public final void showDialog(FragmentActivity parent) {
        show(parent.getSupportFragmentManager(), "DynamicRestoreDialog");
    }
}
