package com.calranix.calendar.controller;

import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import com.calranix.android.dynamic.support.model.DynamicAppTheme;
import com.calranix.android.dynamic.support.theme.DynamicTheme;
import com.calranix.calendar.R;

import prefs.PreferenceManager;

/**
 * The app theme: its mode setting and its colors.
 */
public class ThemeUtils {

    /**
     * Theme mode that follows the system's day and night.
     */
    public static final String MODE_AUTO = "-3";

    /**
     * @param resolve {@code true} to resolve the auto mode to the day ("2") or night ("3") mode.
     *
     * @return The theme mode: "-3" auto, "-2" app theme, "2" day or "3" night.
     */
    public static String getAppThemeValue(boolean resolve) {
        String mode = PreferenceManager.getInstance().getPreferences(null)
                .getString("pref_settings_app_theme_alt", MODE_AUTO);
        if (resolve && MODE_AUTO.equals(mode)) {
            return isSystemNight() ? "3" : "2";
        }
        return mode;
    }

    /**
     * @return {@code true} if the app shows its night theme now.
     */
    public static boolean isNightTheme() {
        switch (getAppThemeValue(false)) {
            case "3":
                return true;
            case "2":
            case "-2":
                return false;
            default:
                return isSystemNight();
        }
    }

    /**
     * @return The colors of the app's style, in its night variant when the night theme is on.
     */
    public static DynamicAppTheme getAppTheme() {
        String stored = getStoredTheme();
        if (stored != null) {
            try {
                return new DynamicAppTheme(stored);
            } catch (IllegalArgumentException ignored) {
            }
        }
        Context context = PreferenceManager.getInstance().context;
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.uiMode = (config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | (isNightTheme()
                ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO);
        ContextThemeWrapper theme = new ContextThemeWrapper(context, R.style.Theme_Calendar);
        theme.applyOverrideConfiguration(config);

        return new DynamicAppTheme(getColor(theme, android.R.attr.colorBackground),
                getColor(theme, R.attr.colorOnBackground), getColor(theme, R.attr.colorPrimary),
                getColor(theme, R.attr.colorOnPrimary))
                .setAccentColor(getColor(theme, R.attr.colorAccent));
    }

    /**
     * @return {@code true} if the app theme held by the theme manager is not the current one.
     */
    public static boolean needsThemeUpdate() {
        return !getAppTheme().equals(DynamicTheme.getInstance().getAppTheme());
    }

    /**
     * Give the theme manager the current app theme.
     */
    public static void update() {
        DynamicTheme.getInstance().setAppTheme(getAppTheme());
    }

    private static boolean isSystemNight() {
        return (PreferenceManager.getInstance().context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    private static int getColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }

    /**
     * @return The edited theme (JSON) of the current mode: the app theme in mode "-2", else the
     *         night or the day theme; {@code null} if none is stored.
     */
    private static String getStoredTheme() {
        String key = "-2".equals(getAppThemeValue(false)) ? "pref_settings_app_theme"
                : isNightTheme() ? "pref_settings_app_theme_night" : "pref_settings_app_theme_day";
        return PreferenceManager.getInstance().loadString(null, key, null);
    }

    /**
     * @param theme The app theme (JSON) to be stored, used in mode "-2".
     */
    public static void setAppTheme(String theme) {
        PreferenceManager.getInstance().getPreferences(null).edit()
                .putString("pref_settings_app_theme", theme).apply();
    }

    /**
     * @param theme The day theme (JSON) to be stored.
     */
    public static void setDayTheme(String theme) {
        PreferenceManager.getInstance().getPreferences(null).edit()
                .putString("pref_settings_app_theme_day", theme).apply();
    }

    /**
     * @param theme The night theme (JSON) to be stored.
     */
    public static void setNightTheme(String theme) {
        PreferenceManager.getInstance().getPreferences(null).edit()
                .putString("pref_settings_app_theme_night", theme).apply();
    }

    /**
     * @return The stored day theme, or the default one.
     */
    public static DynamicAppTheme getAppThemeDay() {
        return new DynamicAppTheme(PreferenceManager.getInstance().loadString(null,
                "pref_settings_app_theme_day", DefaultValues.appThemeDay));
    }

    /**
     * @return The stored night theme, or the default one.
     */
    public static DynamicAppTheme getAppThemeNight() {
        return new DynamicAppTheme(PreferenceManager.getInstance().loadString(null,
                "pref_settings_app_theme_night", DefaultValues.appThemeNight));
    }
}
