/*
 * Stand-in for the maker's dynamic support library: its shared-preferences helper (one
 * singleton over the app's preference files; a null file name means the default file).
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Reads and writes the app's shared preferences.
 */
public class PreferenceManager {

    private static PreferenceManager sInstance;

    /**
     * Context used to open the preference files.
     */
    public Context context;

    private PreferenceManager(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Initialize the preference manager; called once when the application starts.
     *
     * @param context The context to open the preference files.
     */
    public static synchronized void initializeInstance(@NonNull Context context) {
        sInstance = new PreferenceManager(context.getApplicationContext() != null
                ? context.getApplicationContext() : context);
    }

    public static synchronized PreferenceManager getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException(PreferenceManager.class.getSimpleName()
                    + " is not initialized, call initializeInstance(..) method first.");
        }
        return sInstance;
    }

    /**
     * @param name The preference file name, or {@code null} for the default one.
     * @param key The preference key.
     * @param value The value to save.
     */
    public void putLong(@Nullable String name, String key, long value) {
        getPreferences(name).edit().putLong(key, value).apply();
    }

    /**
     * @param name The preference file name, or {@code null} for the default one.
     *
     * @return The shared preferences for the file.
     */
    public SharedPreferences getPreferences(@Nullable String name) {
        return name == null ? android.preference.PreferenceManager.getDefaultSharedPreferences(context)
                : context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * @param name The preference file name, or {@code null} for the default one.
     * @param key The preference key.
     * @param defValue The value to return when none is saved.
     *
     * @return The saved string.
     */
    public String loadString(@Nullable String name, String key, String defValue) {
        return getPreferences(name).getString(key, defValue);
    }

    /**
     * @param defValue The value to return when none is saved.
     * @param name The preference file name, or {@code null} for the default one.
     * @param key The preference key.
     *
     * @return The saved int.
     */
    public int loadInt(int defValue, @Nullable String name, String key) {
        return getPreferences(name).getInt(key, defValue);
    }

    /**
     * @param name The preference file name, or {@code null} for the default one.
     * @param key The preference key.
     * @param defValue The value to return when none is saved.
     *
     * @return The saved boolean.
     */
    public boolean loadBoolean(@Nullable String name, String key, boolean defValue) {
        return getPreferences(name).getBoolean(key, defValue);
    }

    /**
     * @param name The preference file name, or {@code null} for the default one.
     * @param key The preference key.
     * @param value The value to save.
     */
    public void putString(@Nullable String name, String key, String value) {
        getPreferences(name).edit().putString(key, value).apply();
    }

    /**
     * @param name The preference file name, or {@code null} for the default one.
     * @param key The preference key to remove.
     */
    public void remove(@Nullable String name, String key) {
        getPreferences(name).edit().remove(key).apply();
    }
}
