package app.tagged;

import com.calranix.calendar.util.KeyChecker;

/**
 * Helpers shared by the app's views and widgets.
 */
public final class DrawableUtils {

    private DrawableUtils() {
    }

    /**
     * @return {@code true} if the extra features are unlocked by the key app.
     */
    public static boolean isUnlocked() {
        return KeyChecker.isKeyInstalled(false);
    }
}
