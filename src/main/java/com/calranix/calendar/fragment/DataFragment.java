package com.calranix.calendar.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calranix.android.dynamic.utils.DynamicLinkUtils;
import com.calranix.android.dynamic.utils.DynamicSdkUtils;

import com.calranix.android.dynamic.support.setting.base.DynamicScreenPreference;
import com.calranix.android.dynamic.support.backup.DynamicBackupUtils;
import com.calranix.calendar.R;
import com.calranix.calendar.controller.CalendarController;
import com.calranix.calendar.controller.ThemeUtils;
import com.calranix.calendar.dialog.KeyDialog;
import com.calranix.calendar.util.KeyChecker;

import common.CommonUtils;

/**
 * Fragment to handle data.
 */
public class DataFragment extends BackupFragment {

    /**
     * View to open the key dialog.
     */
    private View keyView;

    /**
     * Preferences to backup, restore and import data.
     */
    private DynamicScreenPreference backupPreference, restorePreference, importPreference;

    /**
     * View which can be added to the container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container; passing true would attach it twice.
        return inflater.inflate(R.layout.fragment_data, container, false);
    }

    /**
     * Called immediately after {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}
     * has returned, but before any saved state has been restored in to the view.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        keyView = view.findViewById(R.id.key_view);

        backupPreference = view.findViewById(R.id.pref_data_backup);
        restorePreference = view.findViewById(R.id.pref_data_restore);
        importPreference = view.findViewById(R.id.pref_data_import);

        keyView.setOnClickListener(v -> {
            KeyDialog keyDialog = KeyDialog.newInstance();
            keyDialog.setKeyType(CalendarController.getInstance().getKeyType());
            keyDialog.showDialog(requireActivity());
        });

        // All three data preferences depend on the "pref_app_key_installed" key, so their enabled
        // state follows that preference.
        backupPreference.setDependency("pref_app_key_installed");
        restorePreference.setDependency("pref_app_key_installed");
        importPreference.setDependency("pref_app_key_installed");

        // Import is only present when is19() is true. GONE removes it from the layout rather than
        // leaving an empty gap.
        importPreference.setVisibility(DynamicSdkUtils.is19() ? View.VISIBLE : View.GONE);

        // Request code 0 means backup and 1 means restore. The same codes go to startRequest in
        // updatePreferences, so keep both places in step.
        backupPreference.setOnClickListener(v -> {
            if (getBackupFolder() != null) {
                runAction(0);
            } else {
                startRequest(0);
            }
        });

        restorePreference.setOnClickListener(v -> {
            if (getBackupFolder() != null) {
                runAction(5);
            } else {
                startRequest(1);
            }
        });

        importPreference.setOnClickListener(v -> CommonUtils.pickFile(requireContext(), importLauncher, getBackupMimeType()));

        DynamicScreenPreference themePreference = view.findViewById(R.id.pref_theme_app);

        themePreference.setOnClickListener(v -> DynamicLinkUtils.share(
                requireContext(), getString(R.string.pref_theme_app),
                        ThemeUtils.getAppTheme().getThemeData()));

        themePreference = view.findViewById(R.id.pref_theme_app_day);

        themePreference.setOnClickListener(v -> DynamicLinkUtils.share(
                requireContext(), getString(R.string.pref_theme_app_day),
                        ThemeUtils.getAppThemeDay().getThemeData()));

        themePreference = view.findViewById(R.id.pref_theme_app_night);

        themePreference.setOnClickListener(v -> DynamicLinkUtils.share(
                requireContext(), getString(R.string.pref_theme_app_night),
                        ThemeUtils.getAppThemeNight().getThemeData()));

        // This runs only on first creation. After recreation, the URI argument is not handled a
        // second time.
        if (savedInstanceState == null) {
            updateBackupDescription();

            updatePreferences();

            // The argument may be null because newInstance stores whatever URI it is given. It is
            // acted on only when it is present and a key is installed.
            if (KeyChecker.isKeyInstalled(false) && getArgument(
                    "com.example.android.dynamic.support.intent.extra.URI") != null) {
                restoreBackup((Uri) getArgument("com.example.android.dynamic.support.intent.extra.URI"));
            }
        }
    }

    /**
     * Refresh the data fragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        // A refresh repeats the first-creation updates but never re-handles the URI argument.
        updateBackupDescription();
        updatePreferences();
    }

    /**
     * Update the restore description if the fragment can do so.
     */
    @Override
    public void updateBackupDescription() {
        // The description is only updated while getContext() is non-null.
        if (getContext() != null) {
            updateRestoreDescription();
        }
    }

    /**
     * Update the restore description.
     */
    private void updateRestoreDescription() {
        if (restorePreference != null) {
            restorePreference.setDescription(
                    DynamicBackupUtils.getLastBackupInfo(requireContext(), getBackupFolder()));
        }
    }

    /**
     * Update the visibility of the key view.
     */
    private void updateKeyViewVisibility() {
        if (keyView != null) {
            // The key view is shown only while no key is installed.
            keyView.setVisibility(KeyChecker.isKeyInstalled(false) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Update the backup and restore preferences.
     */
    private void updatePreferences() {
        if (getBackupFolder() == null) {
            backupPreference.setEnabled(false);
            restorePreference.setEnabled(false);
            importPreference.setEnabled(false);
        }

        // Without a backup folder, each action is labelled "permission required" and calls
        // startRequest with the same request code as its click listener. With one, backup gets a
        // share action and the restore action is cleared by passing nulls.
        if (getBackupFolder() == null) {
            backupPreference.q(getString(R.string.permission_required),
                    v -> startRequest(0), true);
            restorePreference.q(getString(R.string.permission_required),
                    v -> startRequest(1), true);
        } else {
            backupPreference.q(getString(R.string.ads_nav_share),
                    v -> sendBackup(backup("backup", 2)), true);
            restorePreference.q(null, null, true);

        }

        updateKeyViewVisibility();
    }

    /**
     * Return the fragment with the provided URI.
     *
     * @param uri The URI to be handled by the fragment.
     *
     * @return the new instance of the fragment.
     *
     * @see Uri
     */
    public static DataFragment newInstance(Uri uri) {
        DataFragment dataFragment = new DataFragment();

        Bundle bundle = new Bundle();
        // The URI may be null. onViewCreated reads it back under the same key.
        bundle.putParcelable("com.example.android.dynamic.support.intent.extra.URI", uri);
        dataFragment.setArguments(bundle);

        return dataFragment;
    }
}
