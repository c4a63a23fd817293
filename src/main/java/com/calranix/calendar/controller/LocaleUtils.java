package com.calranix.calendar.controller;

import androidx.annotation.Nullable;

import java.util.Locale;

import prefs.PreferenceManager;

/**
 * The app's locale setting.
 */
public class LocaleUtils {

    /**
     * Value of the locale setting that follows the system.
     */
    public static final String LOCALE_SYSTEM = "ads_locale_system";

    /**
     * @return The locale chosen in the settings, or {@code null} to follow the system.
     */
    public static @Nullable Locale getLocale() {
        String locale = PreferenceManager.getInstance().getPreferences(null)
                .getString("pref_settings_locale", LOCALE_SYSTEM);
        return LOCALE_SYSTEM.equals(locale) ? null : Locale.forLanguageTag(locale.replace('_', '-'));
    }

    /**
     * @return The locales that the app has its texts in: only its default English ones.
     */
    public static String[] getSupportedLocales() {
        return new String[] { Locale.ENGLISH.getLanguage() };
    }
}
