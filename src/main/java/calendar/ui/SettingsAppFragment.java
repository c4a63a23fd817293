/*
 * Settings screen for the calendar display counts and for the app, day and night themes. It binds
 * the preference views in onViewCreated and resyncs them on each resume, and again from
 * onSharedPreferenceChanged when a related key changes. updateThemePreferences enables or disables
 * the day and night rows from the current app theme value. A tap on a theme preview goes through
 * ThemePreviewClickListener to applyThemePreviewAction, which marks the tapped row for a
 * shared-element transition before HomeActivity opens the preview. A theme passed in the arguments
 * as a link or a file is offered through an import dialog.
 */
package calendar.ui;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calranix.android.dynamic.support.model.DynamicAppTheme;
import com.calranix.android.dynamic.support.setting.base.DynamicCheckPreference;
import com.calranix.android.dynamic.support.setting.base.DynamicSliderPreference;
import com.calranix.android.dynamic.support.setting.base.DynamicSpinnerPreference;
import com.calranix.android.dynamic.support.setting.theme.base.DynamicThemePreference;
import com.calranix.android.dynamic.support.theme.dialog.DynamicThemeDialog;
import com.calranix.calendar.R;
import com.calranix.calendar.activity.HomeActivity;
import com.calranix.calendar.controller.CalendarController;
import com.calranix.calendar.controller.DefaultValues;
import com.calranix.calendar.controller.NotificationController;

import app.util.AppUtils;
import prefs.PreferenceManager;
import prefs.PreferenceUtils;
import com.calranix.calendar.controller.ThemeUtils;
import app.attrs.ViewUtils2;
import app.ui.AdHost;
import com.calranix.android.dynamic.utils.DynamicFileUtils;
import com.calranix.android.dynamic.utils.DynamicLinkUtils;

public class SettingsAppFragment extends CalendarSettingsFragment {

    public DynamicSliderPreference daysCountPref;
    public DynamicCheckPreference showEmptyPref;
    public DynamicSliderPreference eventsCountPref;
    public DynamicThemePreference appThemePref;
    public DynamicThemePreference appThemeDayPref;
    public DynamicThemePreference appThemeNightPref;

    /**
     * Bound in onViewCreated and resynced on every resume.
     */
    public DynamicSpinnerPreference dynamicThemePref;

    @Override
    public final boolean listenToPreferences() {
        return true;
    }

    @Override
    public final View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.fragment_settings_app, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        daysCountPref = view.findViewById(R.id.pref_days_count);
        showEmptyPref = view.findViewById(R.id.pref_days_show_empty);
        eventsCountPref = view.findViewById(R.id.pref_events_count);

        dynamicThemePref = view.findViewById(R.id.pref_dynamic_theme);

        appThemePref = view.findViewById(R.id.pref_app_theme);
        appThemeDayPref = view.findViewById(R.id.pref_app_theme_day);
        appThemeNightPref = view.findViewById(R.id.pref_app_theme_night);

        appThemePref.setDefaultTheme(DefaultValues.appTheme);
        appThemeDayPref.setDefaultTheme(DefaultValues.appThemeDay);
        appThemeNightPref.setDefaultTheme(DefaultValues.appThemeNight);

        // Indices 0, 1 and 2 are the positions getTransitionView uses for these same three rows;
        // ThemePreviewClickListener turns them into preview types -4, 2 and 3.
        appThemePref.setOnThemeClickListener(
                new ThemePreviewClickListener(this, 0));
        appThemeDayPref.setOnThemeClickListener(
                new ThemePreviewClickListener(this, 1));
        // Only the night row gets a prompt listener.
        appThemeNightPref.setOnPromptListener(new listener.ThemePromptListener());
        appThemeNightPref.setOnThemeClickListener(
                new ThemePreviewClickListener(this, 2));

        // A theme shared as a link or a file is offered on the first creation only.
        if (savedInstanceState == null && getArguments() != null) {
            // The URI arrives under this extra key in the fragment arguments; a missing or null
            // value opens no dialog.
            Uri uri = getArguments().getParcelable(
                    "com.example.android.dynamic.support.intent.extra.URI");
            if (uri != null) {
                showSharedTheme(uri);
            }
        }
    }

    /**
     * Offer a shared theme to be copied or applied as the app, day or night theme. A link holds
     * it in its "theme" parameter, a file as its text. A theme that cannot be read shows the
     * invalid-theme message instead.
     *
     * @param uri The link or the file.
     */
    public final void showSharedTheme(@NonNull Uri uri) {
        CharSequence sharedText;
        String theme;
        // Any URI that has a "theme" query parameter is treated as a link, and the dialog labels
        // it with the generic data string rather than a file name.
        if (uri.getQueryParameterNames().contains("theme")) {
            sharedText = getString(R.string.ads_data);
            theme = uri.getQueryParameter("theme");
        } else {
            sharedText = DynamicFileUtils.getFileName(requireContext(), uri);
            theme = DynamicFileUtils.readText(requireContext(), uri);
        }

        final DynamicAppTheme dynamicTheme;
        try {
            // A null or unparsable theme string stops here: either exception shows the
            // invalid-theme snackbar and no dialog opens. The host activity must be an AdHost, as
            // it is cast without a check.
            dynamicTheme = new DynamicAppTheme(theme);
        } catch (IllegalArgumentException | NullPointerException invalid) {
            ((AdHost) requireActivity()).getSnackbar(R.string.ads_theme_invalid_desc).show();
            return;
        }

        DynamicThemeDialog.newInstance().setType(DynamicThemeDialog.TYPE_IMPORT)
                .setSharedText(sharedText).setDynamicTheme(dynamicTheme)
                .setOnThemeActionListener(new DynamicThemeDialog.OnThemeActionListener() {
                    @Override
                    public void onCopyTheme() {
                        // Copy puts the theme's dynamic string form on the clipboard, labelled
                        // with the theme string resource.
                        DynamicLinkUtils.copyToClipboard(requireContext(),
                                getString(R.string.ads_theme),
                                dynamicTheme.toDynamicString());
                        ((AdHost) requireActivity()).getSnackbar(
                                R.string.ads_theme_copy_done).show();
                    }

                    @Override
                    public void onImportTheme(int themeType) {
                        // Opened without a transition, as the theme comes from no preview row.
                        applyThemePreviewAction(themeType, dynamicTheme.toJsonString(), null);
                    }
                }).showDialog(requireActivity());
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Both count sliders are set back to "-2" and refreshed on every resume, the same reset
        // their alt keys trigger in onSharedPreferenceChanged.
        PreferenceUtils.setValue(daysCountPref, "-2");
        daysCountPref.l();
        showEmptyPref.l();
        PreferenceUtils.setValue(eventsCountPref, "-2");
        eventsCountPref.l();

        // The theme rows are resynced from the stored app theme value, which may have changed
        // while the screen was hidden.
        updateThemePreferences();

        dynamicThemePref.l();
    }

    /**
     * Sets which of the day and night rows are usable from the app theme value, and turns on the
     * app row's preview only for "-2". For example, "2" enables day, disables night and labels
     * them always and disabled; "3" does the reverse. Any other value enables both rows and labels
     * day as auto.
     */
    public final void updateThemePreferences() {
        switch (ThemeUtils.getAppThemeValue(false)) {
            case "2":
                appThemeDayPref.setEnabled(true);
                appThemeNightPref.setEnabled(false);

                appThemePref.setThemePreviewEnabled(false);

                appThemeDayPref.setValueString(getString(R.string.ads_theme_entry_always));
                appThemeNightPref.setValueString(getString(R.string.ads_disabled));

                break;
            case "3":
                appThemeDayPref.setEnabled(false);
                appThemeNightPref.setEnabled(true);

                appThemePref.setThemePreviewEnabled(false);

                appThemeDayPref.setValueString(getString(R.string.ads_disabled));
                appThemeNightPref.setValueString(getString(R.string.ads_theme_entry_always));

                // In case "3" the night row stays enabled but its preference view is disabled.
                // Only the default branch turns this view back on; "2" and "-2" leave it as it
                // was.
                ViewUtils2.setViewEnabled(appThemeNightPref.getPreferenceView(), false);

                break;
            // The default label comes before "-2", but a switch on strings still sends "-2" to its
            // own case; default takes only values that have no label.
            default:
                appThemeDayPref.setEnabled(true);
                appThemeNightPref.setEnabled(true);

                appThemePref.setThemePreviewEnabled(false);

                appThemeDayPref.setValueString(getString(R.string.ads_theme_entry_auto));
                appThemeNightPref.l();

                ViewUtils2.setViewEnabled(appThemeNightPref.getPreferenceView(), true);

                break;
            case "-2":
                appThemeDayPref.setEnabled(false);
                appThemeNightPref.setEnabled(false);

                appThemePref.setThemePreviewEnabled(true);

                appThemeDayPref.setValueString(getString(R.string.ads_disabled));
                appThemeNightPref.setValueString(getString(R.string.ads_disabled));

                break;
        }
    }

    /**
     * Opens a theme preview of the given type with the theme string, after naming at most one
     * action view for the shared-element transition. actionView may be null, as it is when the
     * import dialog calls this.
     */
    public final void applyThemePreviewAction(int previewType, String theme, View actionView) {
        // All three names are cleared first so that no two rows carry the shared transition name
        // at once. A type with no case leaves every row unnamed.
        ViewUtils2.setTransitionName(appThemePref.getActionView(), null);
        ViewUtils2.setTransitionName(appThemeDayPref.getActionView(), null);
        ViewUtils2.setTransitionName(appThemeNightPref.getActionView(), null);

        switch (previewType) {
            default:
                break;
            case -4:
                ViewUtils2.setTransitionName(appThemePref.getActionView(),
                        "ads_name:theme_preview:action");
                break;
            case 2:
                ViewUtils2.setTransitionName(appThemeDayPref.getActionView(),
                        "ads_name:theme_preview:action");
                break;
            case 3:
                ViewUtils2.setTransitionName(appThemeNightPref.getActionView(),
                        "ads_name:theme_preview:action");
                break;
        }

        // Nothing opens unless the host is a HomeActivity; the transition names set above stay as
        // they are either way.
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) requireActivity()).openThemePreview(previewType, theme, actionView);
        }
    }

    @Override
    public final void onSharedPreferenceChanged(
            SharedPreferences sharedPreferences, String key) {
        // A null key names no preference, so nothing is refreshed.
        if (key == null) {
            return;
        }

        switch (key) {
            default:
                return;
            // Any of the five theme keys reruns updateThemePreferences.
            case "pref_settings_app_theme_night_alt":
            case "pref_settings_app_theme":
            case "pref_settings_app_theme_night":
            case "pref_settings_app_theme_alt":
            case "pref_settings_app_theme_day":
                updateThemePreferences();
                return;
            // Each alt count key resets its slider to "-2" and refreshes it, as onResume does.
            case "pref_settings_days_count_alt":
                PreferenceUtils.setValue(daysCountPref, "-2");
                daysCountPref.l();
                return;
            case "pref_settings_events_count_alt":
                PreferenceUtils.setValue(eventsCountPref, "-2");
                eventsCountPref.l();
                return;
            case "pref_settings_toast_theme": {
                NotificationController notificationController = NotificationController.getInstance();
                CalendarController.getInstance();
                // The message follows the new value, read back with a default of true: the themed
                // text when it is on, the default text when it is off.
                int message = PreferenceManager.getInstance().loadBoolean(
                        null, "pref_settings_toast_theme", true)
                        ? R.string.ads_theme_toast_themed
                        : R.string.ads_theme_toast_default;
                notificationController.showNotification(notificationController.context.getString(message),
                        AppUtils.getVectorDrawable(notificationController.context,
                                R.drawable.ic_app_small));
            }
        }
    }

    @Nullable
    @Override
    public final View getTransitionView(int position, int typePosition, String key, int id) {
        // Positions 0, 1 and 2 match the indices given to ThemePreviewClickListener. A null
        // preview or an id of -1 yields null, and any other position goes to the base class.
        View parent = null;

        switch (position) {
            case 0:
                parent = appThemePref.getThemePreview();
                if (parent == null || id == -1) {
                    return null;
                }
                return parent.findViewById(id);
            case 1:
                parent = appThemeDayPref.getThemePreview();
                if (parent == null || id == -1) {
                    return null;
                }
                return parent.findViewById(id);
            case 2:
                parent = appThemeNightPref.getThemePreview();
                if (parent == null || id == -1) {
                    return null;
                }
                return parent.findViewById(id);
            default:
                return super.getTransitionView(position, typePosition, key, id);
        }
    }

}
