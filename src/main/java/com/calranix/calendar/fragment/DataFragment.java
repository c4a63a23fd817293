package com.calranix.calendar.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import c.c.a.a.e.g;
import c.c.a.a.e.i;

import com.calranix.android.dynamic.support.setting.DynamicScreenPreference;
import com.calranix.android.dynamic.support.setting.a;
import com.calranix.android.dynamic.support.z.b_2;
import com.calranix.calendar.R;
import com.calranix.calendar.controller.CalendarSettings;
import com.calranix.calendar.controller.ThemeStore;
import com.calranix.calendar.dialog.KeyDialog;
import com.calranix.calendar.util.KeyChecker;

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
            keyDialog.setKeyType(CalendarSettings.getInstance().getKeyType());
            keyDialog.a(t0());
        });

        // All three data preferences depend on the "pref_app_key_installed" key, so their enabled
        // state follows that preference.
        backupPreference.setDependency("pref_app_key_installed");
        restorePreference.setDependency("pref_app_key_installed");
        importPreference.setDependency("pref_app_key_installed");

        // Import is only present when i.d() is true. GONE removes it from the layout rather than
        // leaving an empty gap.
        importPreference.setVisibility(i.d() ? View.VISIBLE : View.GONE);

        // Request code 0 means backup and 1 means restore. The same codes are passed to j in
        // updatePreferences, so keep both places in step.
        backupPreference.setOnPreferenceClickListener(v -> {
            if (I0()) {
                e(0);
            } else {
                j(0);
            }
        });

        restorePreference.setOnPreferenceClickListener(v -> {
            if (I0()) {
                e(1);
            } else {
                j(1);
            }
        });

        importPreference.setOnPreferenceClickListener(v -> i());

        a themePreference = view.findViewById(R.id.pref_theme_app);

        themePreference.setOnPreferenceClickListener(v -> g.d(
                v0(), getString(R.string.ads_theme_app), c.c.a.a.d.g.a.b(
                        com.calranix.android.dynamic.support.x.c_2.s()
                                .a(ThemeStore.getAppTheme()))));

        themePreference = view.findViewById(R.id.pref_theme_app_day);

        themePreference.setOnPreferenceClickListener(v -> g.d(
                v0(), getString(R.string.ads_theme_app_day), c.c.a.a.d.g.a.b(
                        ThemeStore.getAppThemeDay())));

        themePreference = view.findViewById(R.id.pref_theme_app_night);

        themePreference.setOnPreferenceClickListener(v -> g.d(
                v0(), getString(R.string.ads_theme_app_night), c.c.a.a.d.g.a.b(
                        ThemeStore.getAppThemeNight())));

        // This runs only on first creation. After recreation, the URI argument is not handled a
        // second time.
        if (savedInstanceState == null) {
            J0();

            updatePreferences();

            // The argument may be null because newInstance stores whatever URI it is given. It is
            // acted on only when it is present and a key is installed.
            if (KeyChecker.isKeyInstalled(false) && c(
                    "com.example.android.dynamic.support.intent.extra.URI") != null) {
                a((Uri) c("com.example.android.dynamic.support.intent.extra.URI"));
            }
        }
    }

    /**
     * Refresh the data fragment.
     */
    @Override
    public void g0() {
        super.g0();
        // A refresh repeats the first-creation updates but never re-handles the URI argument.
        J0();
        updatePreferences();
    }

    /**
     * Update the restore description if the fragment can do so.
     */
    @Override
    public void J0() {
        // The description is only updated while x() is non-null.
        if (x() != null) {
            updateRestoreDescription();
        }
    }

    /**
     * Update the restore description.
     */
    private void updateRestoreDescription() {
        if (restorePreference != null) {
            restorePreference.setDescription(b_2.g(v0(), g()));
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
        if (g() == null) {
            backupPreference.setEnabled(false);
            restorePreference.setEnabled(false);
            importPreference.setEnabled(false);
        }

        // Without I0(), each action is labelled "permission required" and calls j with the same
        // request code as its click listener. With I0(), backup gets a share action and the
        // restore action is cleared by passing nulls.
        if (!I0()) {
            backupPreference.a(getString(R.string.permission_required),
                    v -> j(0));
            restorePreference.a(getString(R.string.permission_required),
                    v -> j(1));
        } else {
            backupPreference.a(getString(R.string.ads_backup_option_share),
                    v -> a(a("backup", 2)));
            restorePreference.a(null, null);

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
