/*
 * Shows the app settings screen and keeps its rows in step with stored values. After the layout is
 * inflated, it binds the rows, hides those the device cannot use, and refreshes each row on view
 * creation, on resume and when a watched preference key changes. Tapping a theme row opens a theme
 * editor through startThemeActivity. The request code it uses (0, 1 or 2) tells onActivityResult
 * whether to save the app, day or night theme. When a URI argument is present on first creation, a
 * theme is read from it and offered for copy or import through a theme dialog, with a snackbar
 * error when it cannot be read or parsed.
 */
package com.calranix.calendar.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityOptionsCompat;

import com.calranix.android.dynamic.utils.DynamicFileUtils;
import com.calranix.android.dynamic.utils.DynamicLinkUtils;
import com.calranix.android.dynamic.utils.DynamicPackageUtils;
import com.calranix.android.dynamic.utils.DynamicSdkUtils;
import com.calranix.android.dynamic.utils.DynamicThemeUtils;
import com.calranix.android.dynamic.utils.DynamicWindowUtils;

import com.calranix.android.dynamic.support.model.DynamicAppTheme;
import com.calranix.android.dynamic.support.setting.base.DynamicCheckPreference;
import com.calranix.android.dynamic.support.setting.base.DynamicSliderPreference;
import com.calranix.android.dynamic.support.setting.base.DynamicSpinnerPreference;
import com.calranix.android.dynamic.support.setting.theme.base.DynamicThemePreference;
import com.calranix.android.dynamic.support.theme.dialog.DynamicThemeDialog;
import com.calranix.calendar.R;
import com.calranix.calendar.controller.CalendarController;
import com.calranix.calendar.controller.DefaultValues;
import com.calranix.calendar.controller.ThemeUtils;
import com.calranix.calendar.dialog.KeyDialog;
import com.calranix.calendar.util.KeyChecker;
import com.calranix.calendar.util.ThemeIntents;

import app.ui.AdHost;

import listener.ThemePromptListener;

public class AppSettingsFragment extends AppFragment {

    /**
     * These rows are assigned in onViewCreated, and the update methods dereference them, so those
     * methods depend on the view having been created.
     */
    private DynamicSliderPreference daysCountPref;
    private DynamicCheckPreference showEmptyDaysPref;
    private DynamicSliderPreference eventsCountPref;

    private ViewGroup themeGroup;
    /**
     * These are the rows for the single app theme and for the day and night themes. In
     * startThemeActivity they map to request codes 0, 1 and 2, and in getTransitionView they map
     * to theme types 0, 1 and 2.
     */
    private DynamicThemePreference appThemePref, appThemeDayPref, appThemeNightPref;
    private DynamicSpinnerPreference dynamicThemePref;

    @Override
    public boolean listenToPreferences() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_settings_app, group, false);
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Nothing is stored when the fragment has no activity at the time the result arrives.
        if (getActivity() == null) {
            return;
        }

        // The result is applied on the UI thread. Only RESULT_OK with a non-null intent is stored,
        // so a cancelled editor changes nothing.
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (resultCode == Activity.RESULT_OK
                        && data != null) {
                    // Request codes come from startThemeActivity: 0 saves the app theme, 1 the day
                    // theme and 2 the night theme, and any other code is ignored. The THEME extra
                    // is passed on as read, which is null when the extra is absent.
                    switch (requestCode) {
                        case 0:
                            ThemeUtils.setAppTheme(data.getStringExtra(
                                    "com.calranix.android.dynamic.support.intent.extra.THEME"));
                            break;
                        case 1:
                            ThemeUtils.setDayTheme(data.getStringExtra(
                                    "com.calranix.android.dynamic.support.intent.extra.THEME"));
                            break;
                        case 2:
                            ThemeUtils.setNightTheme(data.getStringExtra(
                                    "com.calranix.android.dynamic.support.intent.extra.THEME"));
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        daysCountPref = v.findViewById(R.id.pref_days_count);
        showEmptyDaysPref = v.findViewById(R.id.pref_days_show_empty);
        eventsCountPref = v.findViewById(R.id.pref_events_count);

        themeGroup = v.findViewById(R.id.pref_group_theme);
        appThemePref  = v.findViewById(R.id.pref_app_theme);
        appThemeDayPref = v.findViewById(R.id.pref_app_theme_day);
        appThemeNightPref = v.findViewById(R.id.pref_app_theme_night);
        dynamicThemePref = v.findViewById(R.id.pref_dynamic_theme);

        // The defaults come from DefaultValues, and startThemeActivity hands the same defaults to
        // the theme editor.
        appThemePref.setDefaultTheme(DefaultValues.appTheme);
        appThemeDayPref.setDefaultTheme(DefaultValues.appThemeDay);
        appThemeNightPref.setDefaultTheme(DefaultValues.appThemeNight);

        appThemePref.setOnThemeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Action -4 has no case in startThemeActivity, so it falls to the default branch,
                // which edits the app theme under request code 0. Passing true animates the
                // transition from this row's preview.
                startThemeActivity(-4,
                            appThemePref.getTheme(), true);
            }
        });
        appThemeDayPref.setOnThemeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Action 2 selects the day branch, which starts the editor with request code 1.
                startThemeActivity(2,
                        appThemeDayPref.getTheme(), true);
            }
        });
        appThemeNightPref.setOnPromptListener(new ThemePromptListener());
        appThemeNightPref.setOnThemeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Action 3 selects the night branch, which starts the editor with request code 2.
                startThemeActivity(3,
                        appThemeNightPref.getTheme(), true);
            }
        });

        // Rows are hidden by platform checks: locale when is17() is false, navigation bar theme
        // when unsupported, shortcuts theme when is25() is false, and toast theme when is30() is
        // true.
        if (!DynamicSdkUtils.is17()) {
            v.findViewById(R.id.pref_app_locale).setVisibility(View.GONE);
        }

        if (!DynamicWindowUtils.isNavigationBarThemeSupported(requireContext())) {
            v.findViewById(R.id.pref_navigation_bar_theme).setVisibility(View.GONE);
        }

        if (!DynamicSdkUtils.is25()) {
            v.findViewById(R.id.pref_app_shortcuts_theme).setVisibility(View.GONE);
        }

        if (DynamicSdkUtils.is30()) {
            v.findViewById(R.id.pref_toast_theme).setVisibility(View.GONE);
        }

        updateAllPrefs();

        // The saved state is non-null after a configuration change, so the import dialog is shown
        // only on first creation and not again on rotation.
        if (savedInstanceState == null) {
            // The URI is put in by newInstance and may be null, in which case no import happens.
            Uri uri = requireArguments().getParcelable("com.calranix.android.dynamic.support.intent.extra.URI");
            if (uri != null) {
                String theme, sharedText;

                // With a "theme" query parameter, the theme comes from that parameter and the
                // dialog text is the fixed ads_data string. Otherwise both are read from the URI
                // through DynamicFileUtils.
                if (uri.getQueryParameterNames().contains("theme")) {
                    sharedText = getString(R.string.ads_data);
                    theme = DynamicThemeUtils.getThemeJson(uri.getQueryParameter("theme"));
                } else {
                    sharedText = DynamicFileUtils.getFileName(requireContext(), uri);
                    theme = DynamicFileUtils.readText(requireContext(), uri);
                }

                // When the read yields null, the invalid-theme snackbar is shown instead of the
                // dialog.
                if (theme != null) {
                    // The value is copied into a final local so the anonymous listener below can
                    // capture it.
                    final String themeValue = theme;

                    DynamicThemeDialog dialog = DynamicThemeDialog.newInstance();

                    dialog.setType(-2);
                    dialog.setSharedText(sharedText);

                    dialog.setOnThemeActionListener(new DynamicThemeDialog.OnThemeActionListener() {
                        @Override
                        public void onCopyTheme() {
                            copyTheme(themeValue);
                        }

                        @Override
                        public void onImportTheme(int actionCode) {
                            // The dialog supplies the action code. The theme is first parsed and
                            // turned back into JSON, so text that DynamicAppTheme rejects shows
                            // the error instead of opening the editor. isLocal is false because no
                            // row preview is the source of the transition, and a code with no case
                            // in startThemeActivity opens the app theme editor.
                            try {
                                startThemeActivity(actionCode, new DynamicAppTheme(
                                        themeValue).toJsonString(), false);
                            } catch (Exception ignored) {
                                showInvalidThemeError();
                            }
                        }
                    });

                    dialog.showDialog(requireActivity());
                } else {
                    showInvalidThemeError();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        updateAllPrefs();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {
        super.onSharedPreferenceChanged(sharedPreferences, key);

        // Only the days count, events count and app or night theme keys trigger updates here. The
        // key-gated row and the dynamic theme row refresh only through updateAllPrefs.
        switch (key) {
            case "pref_settings_days_count_alt":
                updateDaysCountPref();

                break;
            case "pref_settings_events_count_alt":
                updateEventsCountPref();

                break;
            case "pref_settings_app_theme_alt":
            case "pref_settings_app_theme_night_alt":
                updateThemePrefs();

                break;
        }
    }

    /**
     * The URI is stored as the argument that onViewCreated reads. Passing null gives a plain
     * settings screen with no import dialog.
     */
    public static AppSettingsFragment newInstance(Uri uri) {
        AppSettingsFragment appSettingsFragment = new AppSettingsFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("com.calranix.android.dynamic.support.intent.extra.URI", uri);
        appSettingsFragment.setArguments(bundle);

        return appSettingsFragment;
    }

    /**
     * Start theme activity for the selected theme.
     *
     * @param action The action to be performed on theme.
     * @param theme The selected theme to start its activity.
     * @param isLocal {@code true} to animate the transition from the theme preview.
     */
    private void startThemeActivity(int action, String theme, boolean isLocal) {
        // Nothing is started when the fragment has no activity or context.
        if (getActivity() == null || getContext() == null) {
            return;
        }

        // The bundle stays null when isLocal is false, so the editor then opens without a
        // shared-element transition.
        Bundle bundle = null;

        // Action 2 selects the day row, 3 the night row, and any other value (such as -4 from the
        // app row) the app theme. Each branch passes that row's default theme, its title and its
        // own request code, which onActivityResult maps back to the matching ThemeUtils setter.
        switch (action) {
            default:
                if (isLocal) {
                    // The shared element is the row's preview action view, under the transition
                    // name "ads_name:theme_preview:action".
                    bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(
                            requireActivity(), appThemePref.getThemePreview().getActionView(),
                            "ads_name:theme_preview:action").toBundle();
                }
                startActivityForResult(ThemeIntents.getThemeIntent(
                        requireContext(), "com.calranix.android.dynamic.support.intent.action.THEME",
                        theme, DefaultValues.appTheme,
                        appThemePref.getTitle().toString()), 0, bundle);
                break;
            case 2:
                if (isLocal) {
                    bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(
                            requireActivity(), appThemeDayPref.getThemePreview().getActionView(),
                            "ads_name:theme_preview:action").toBundle();
                }
                startActivityForResult(ThemeIntents.getThemeIntent(
                        requireContext(), "com.calranix.android.dynamic.support.intent.action.THEME",
                        theme, DefaultValues.appThemeDay,
                        appThemeDayPref.getTitle().toString()), 1, bundle);
                break;
            case 3:
                if (isLocal) {
                    bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(
                            requireActivity(), appThemeNightPref.getThemePreview().getActionView(),
                            "ads_name:theme_preview:action").toBundle();
                }
                startActivityForResult(ThemeIntents.getThemeIntent(
                        requireContext(), "com.calranix.android.dynamic.support.intent.action.THEME",
                        theme, DefaultValues.appThemeNight,
                        appThemeNightPref.getTitle().toString()), 2, bundle);
                break;
        }
    }

    /**
     * Show invalid theme error message.
     */
    private void showInvalidThemeError() {
        ((AdHost) requireActivity()).getSnackbar(R.string.ads_theme_invalid_desc).show();
    }

    /**
     * Copy the selected {@link DynamicAppTheme} to the clipboard.
     *
     * @param theme The selected theme to be copied.
     */
    private void copyTheme(String theme) {
        // The theme is parsed with DynamicAppTheme before copying. Any exception, from parsing or
        // from the clipboard call, skips the copy message and shows the invalid-theme snackbar
        // instead.
        try {
            DynamicLinkUtils.copyToClipboard(requireContext(), getString(R.string.ads_theme),
                    (new DynamicAppTheme(theme)).toDynamicString());

            ((AdHost) requireActivity()).getSnackbar(R.string.ads_theme_copy_done).show();
        } catch (Exception ignored) {
            showInvalidThemeError();
        }
    }

    /**
     * Update the theme pref with the current theme changes.
     */
    private void updateThemePrefs() {
        // The stored mode decides the row states. "2" fixes the day theme and disables night,
        // while "3" does the reverse. "-2" uses only the app theme with its preview enabled, and
        // any other value enables both day and night rows as automatic.
        String mode = ThemeUtils.getAppThemeValue(false);

        switch (mode) {
            case "2":
                appThemePref.setThemePreviewEnabled(false);
                appThemeDayPref.setEnabled(true);
                appThemeNightPref.setEnabled(false);
                appThemeDayPref.setValueString(getString(R.string.ads_theme_entry_always));
                appThemeNightPref.setValueString(getString(R.string.ads_disabled));
                break;
            case "3":
                appThemePref.setThemePreviewEnabled(false);
                appThemeDayPref.setEnabled(false);
                appThemeNightPref.setEnabled(true);
                appThemeDayPref.setValueString(getString(R.string.ads_disabled));
                appThemeNightPref.setValueString(getString(R.string.ads_theme_entry_always));
                // Modes "2" and "-2" leave the night row's clickability as it was. Only the
                // default branch can make it clickable again.
                appThemeNightPref.getPreferenceView().setClickable(false);
                break;
            case "-2":
                appThemePref.setThemePreviewEnabled(true);
                appThemeDayPref.setEnabled(false);
                appThemeNightPref.setEnabled(false);
                appThemeDayPref.setValueString(getString(R.string.ads_disabled));
                appThemeNightPref.setValueString(getString(R.string.ads_disabled));
                break;
            default:
                appThemePref.setThemePreviewEnabled(false);
                appThemeDayPref.setEnabled(true);
                appThemeNightPref.setEnabled(true);
                appThemeDayPref.setValueString(getString(R.string.ads_theme_entry_auto));
                // In the automatic case the night row's value text is left to its own update rather
                // than a fixed string.
                appThemeNightPref.l();

                // The night row view is made non-clickable here unless is29() returns true, and
                // clickable again after mode "3".
                if (!DynamicSdkUtils.is29()) {
                    appThemeNightPref.getPreferenceView().setClickable(false);
                } else {
                    appThemeNightPref.getPreferenceView().setClickable(true);
                }

                break;
        }
    }

    /**
     * Update the days count pref with the current settings changes.
     */
    private void updateDaysCountPref() {
        // The slider is usable only when the stored value is exactly "-2". Any other value
        // disables it.
        daysCountPref.setSeekEnabled(
                daysCountPref.getPreferenceValue().equals("-2"));
        daysCountPref.l();
    }

    /**
     * Update the show empty days pref with the current settings changes.
     */
    private void updateShowEmptyDaysPref() {
        // The branch depends on isKeyInstalled(false). When it is false, the handler passed along
        // opens KeyDialog with the controller's key type; otherwise null text and a null listener
        // are passed.
        if (!KeyChecker.isKeyInstalled(false)) {
            showEmptyDaysPref.q(getString(R.string.app_key),
                    new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyDialog keyDialog = KeyDialog.newInstance();
                    keyDialog.setKeyType(CalendarController.getInstance().getKeyType());
                    keyDialog.showDialog(requireActivity());
                }
            }, true);
        } else {
            showEmptyDaysPref.q(null, null, true);
        }
    }

    /**
     * Update the dynamic theme pref with the current settings changes.
     */
    private void updateDynamicThemePref() {
        // The dynamic theme row is shown only when "com.example.theme" is installed.
        if (!DynamicPackageUtils.isPackageInstalled(requireContext(), "com.example.theme")) {
            dynamicThemePref.setVisibility(View.GONE);
        } else {
            dynamicThemePref.setVisibility(View.VISIBLE);
            // Here the permission is checked with false, while the click handler passed along
            // calls checkThemePermission(true).
            if (!CalendarController.getInstance().checkThemePermission(false)) {
                dynamicThemePref.q(getString(R.string.permission_required),
                        new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CalendarController.getInstance().checkThemePermission(true);
                    }
                }, true);
            } else {
                dynamicThemePref.q(null, null, true);
            }
        }
    }

    /**
     * Update the events count pref with the current settings changes.
     */
    private void updateEventsCountPref() {
        // This uses the same rule as updateDaysCountPref: the events slider is enabled only for
        // the value "-2".
        eventsCountPref.setSeekEnabled(
                eventsCountPref.getPreferenceValue().equals("-2"));
        eventsCountPref.l();
    }

    /**
     * Update all the preferences with the current settings values.
     */
    private void updateAllPrefs() {
        // Runs after view setup and again on resume, so values changed while the screen was away
        // are shown.
        updateDaysCountPref();
        updateShowEmptyDaysPref();
        updateEventsCountPref();

        updateThemePrefs();
        updateDynamicThemePref();
    }

    @Override
    public View getTransitionView(int themeType, int typePosition,
                          String key, int id) {
                DynamicThemePreference preference;

                // Theme types 0, 1 and 2 pick the app, day and night rows, in the same order as
                // the request codes in startThemeActivity. Other types return null, and the view
                // is looked up by id inside the chosen row's preview.
                switch (themeType) {
                    case 0:
                        preference = appThemePref;
                        break;
                    case 1:
                        preference = appThemeDayPref;
                        break;
                    case 2:
                        preference = appThemeNightPref;
                        break;
                    default:
                        return null;
                }

                return preference.getThemePreview().findViewById(id);
    }
}
