/*
 * Shows the backup, restore and import rows and the theme share rows, on top of
 * BaseBackupFragment. onViewCreated binds the views and makes the three backup rows depend on the
 * installed key preference. It hides import when no app can open the backup type, attaches
 * DataClickListener codes 0 to 5, and opens a restore dialog on first creation when a backup URI
 * was passed in and the key is installed. onResume refreshes the restore description, disables the
 * backup rows when there is no backup folder, and updates the key prompt.
 */
package calendar.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calranix.android.dynamic.support.setting.base.DynamicScreenPreference;
import com.calranix.calendar.R;
import com.calranix.calendar.controller.CalendarController;
import com.calranix.calendar.dialog.KeyDialog;
import com.calranix.calendar.util.KeyChecker;

import comparators.FileDateComparator;
import app.util.CompatUtils;
import key.KeyUtils;
import app.listeners.RestoreDialog;
import motion.TransitionHelper;
import utils.DateFormatUtils;
import app.attrs.ViewUtils2;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

public class DataFragment extends BaseBackupFragment {

    public ViewGroup dataRoot;
    public DynamicScreenPreference backupPreference;
    public DynamicScreenPreference restorePreference;
    public DynamicScreenPreference importPreference;
    public View keyView;

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_data, container, false);
    }

    /**
     * The restore row shows the date of the newest file in the backup folder. It shows a not-found
     * text when the folder cannot be read or has no files, and no description at all when there is
     * no folder.
     */
    @Override
    public final void updateBackupDescription() {
        super.updateBackupDescription();

        if (getContext() == null || restorePreference == null) {
            return;
        }

        Context context = requireContext();
        String backupFolder = getBackupFolder();
        String description = null;

        if (backupFolder != null) {
            try {
                // listFiles returns null when the path is not a readable directory. An empty
                // folder gives an empty array, and then files[0] throws. Both cases end in the
                // not-found text.
                File[] files = new File(backupFolder).listFiles();
                if (files != null) {
                    // Newest backup first.
                    Arrays.sort(files, Collections.reverseOrder(new FileDateComparator(0)));
                    description = String.format(
                            context.getString(R.string.adb_backup_format_last_storage),
                            DateFormatUtils.formatDate(context, files[0].lastModified()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (description == null) {
                description = context.getString(R.string.adb_backup_not_found);
            }
        }

        restorePreference.setDescription(description);
    }

    @Override
    public final void onResume() {
        super.onResume();

        updateBackupDescription();

        // Without a backup folder, all three rows are disabled on each resume. Nothing here
        // enables them again if a folder becomes available later.
        if (getBackupFolder() == null) {
            backupPreference.setEnabled(false);
            restorePreference.setEnabled(false);
            importPreference.setEnabled(false);
        }

        // The backup row gets the share label and code 6, which reaches DataClickListener's
        // default branch and creates a backup. The restore row gets null for both the label and
        // the listener.
        backupPreference.q(getString(R.string.ads_nav_share),
                new DataClickListener(this, 6), true);
        restorePreference.q(null, null, true);

        if (keyView != null) {
            // The visibility change runs inside a transition started on dataRoot, and the key
            // prompt is shown only while the key is not installed.
            TransitionHelper.getInstance().beginTransition(dataRoot);

            ViewUtils2.setVisibility(KeyUtils.isInstalled()
                    ? View.GONE : View.VISIBLE, keyView);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        dataRoot = view.findViewById(R.id.data_root);
        keyView = view.findViewById(R.id.key_view);
        backupPreference = view.findViewById(R.id.pref_data_backup);
        restorePreference = view.findViewById(R.id.pref_data_restore);
        importPreference = view.findViewById(R.id.pref_data_import);

        backupPreference.setDependency(KeyChecker.getPreference("installed"));
        restorePreference.setDependency(KeyChecker.getPreference("installed"));
        importPreference.setDependency(KeyChecker.getPreference("installed"));

        // Import is shown only when some app can open the backup MIME types.
        ViewUtils2.setVisibility(CompatUtils.canOpenDocument(getContext(),
                "application/vnd.everyday.backup,application/*", false)
                ? View.VISIBLE : View.GONE, importPreference);

        ViewUtils2.setClickListener(backupPreference,
                new DataClickListener(this, 0));
        ViewUtils2.setClickListener(restorePreference,
                new DataClickListener(this, 1));
        ViewUtils2.setClickListener(importPreference,
                new DataClickListener(this, 2));
        ViewUtils2.setClickListener(keyView, v -> KeyDialog.newInstance().setKeyType(
                CalendarController.getInstance().getKeyType()).showDialog(requireActivity()));
        ViewUtils2.setClickListener(view.findViewById(R.id.pref_theme_app),
                new DataClickListener(this, 3));
        ViewUtils2.setClickListener(view.findViewById(R.id.pref_theme_app_day),
                new DataClickListener(this, 4));
        ViewUtils2.setClickListener(view.findViewById(R.id.pref_theme_app_night),
                new DataClickListener(this, 5));

        // The restore dialog opens only on first creation, not when the view is rebuilt from
        // savedState, so the same URI is not offered again after recreation.
        if (savedState == null && KeyUtils.isInstalled()
                && getArgument("com.example.android.dynamic.support.intent.extra.URI") != null) {
            Uri uri = (Uri) getArgument("com.example.android.dynamic.support.intent.extra.URI");
            RestoreDialog dialog = new RestoreDialog();
            // The dialog gets the passed URI and this fragment as the backup that performs the
            // restore.
            dialog.backupUri = uri;
            dialog.backup = this;
            dialog.showDialog(requireActivity());
        }
    }
}
