/*
 * Stand-in for the maker's dynamic support library (older build): its preferences helper, the
 * default shared preferences under the older names.
 */
package com.calranix.android.dynamic.preferences;

import androidx.annotation.NonNull;

import prefs.PreferenceManager;

/**
 * Reads the default shared preferences.
 */
public class DynamicPreferences {

    private static final DynamicPreferences INSTANCE = new DynamicPreferences();

    /**
     * @return The preferences helper.
     */
    public static DynamicPreferences getInstance() {
        return INSTANCE;
    }

    /**
     * @param key The preference key.
     * @param defValue The value if none is stored.
     *
     * @return The stored number.
     */
    public int load(@NonNull String key, int defValue) {
        return PreferenceManager.getInstance().loadInt(defValue, null, key);
    }
}
