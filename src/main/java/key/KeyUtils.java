package key;

import com.calranix.calendar.util.KeyChecker;

import prefs.PreferenceManager;

/**
 * The key check as the newer screens call it.
 */
public final class KeyUtils {

    private KeyUtils() {
    }

    /**
     * Check the key app and keep the rows that depend on it in step.
     *
     * @return {@code true} if the key app is installed.
     *
     * @see KeyChecker#isKeyInstalled(boolean)
     */
    public static boolean isInstalled() {
        boolean installed = KeyChecker.isKeyInstalled(false);
        PreferenceManager.getInstance().getPreferences(null).edit()
                .putBoolean(KeyChecker.getPreference("installed"), installed).apply();
        return installed;
    }
}
