/*
 * Stand-in for the maker's dynamic support library (older build): the stored settings of each
 * home-screen widget, one preference file for each kind, keyed by the widget id.
 */
package com.calranix.android.dynamic.preferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import prefs.PreferenceManager;

/**
 * Reads and writes the settings of a widget.
 */
public class DynamicWidgetPreferences {

    /**
     * @param preferences The name of the preference file of the widget kind.
     * @param appWidgetId The id of the widget.
     * @param defValue The value if none is stored.
     *
     * @return The stored settings of the widget.
     */
    public static @Nullable String load(@NonNull String preferences, int appWidgetId,
            @Nullable String defValue) {
        return PreferenceManager.getInstance().loadString(preferences,
                String.valueOf(appWidgetId), defValue);
    }

    /**
     * @param preferences The name of the preference file of the widget kind.
     * @param appWidgetId The id of the widget.
     * @param value The settings to be stored.
     */
    public static void save(@NonNull String preferences, int appWidgetId,
            @Nullable String value) {
        PreferenceManager.getInstance().putString(preferences, String.valueOf(appWidgetId), value);
    }
}
