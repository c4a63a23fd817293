/*
 * Stand-in for the maker's dynamic support library (older build): its preferences helper, the
 * default shared preferences under the older names.
 */
package c.c.a.a.c;

import androidx.annotation.NonNull;

import prefs.PreferenceManager;

/**
 * Reads the default shared preferences.
 */
public class a {

    private static final a INSTANCE = new a();

    /**
     * @return The preferences helper.
     */
    public static a b() {
        return INSTANCE;
    }

    /**
     * @param key The preference key.
     * @param defValue The value if none is stored.
     *
     * @return The stored number.
     */
    public int a(@NonNull String key, int defValue) {
        return PreferenceManager.getInstance().loadInt(defValue, null, key);
    }
}
