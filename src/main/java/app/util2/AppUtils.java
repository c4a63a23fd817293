package app.util2;

import android.os.Build;

/**
 * Helpers shared by the app's screens, widgets and utilities.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * @return {@code true} if pending intents may be immutable (API 23).
     */
    public static boolean supportsImmutableFlag() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * @return {@code true} if pending intents must be marked mutable (API 31).
     */
    public static boolean supportsMutableFlag() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    /**
     * @return {@code true} if mutable pending intents may carry implicit intents only with
     *         {@code FLAG_ALLOW_UNSAFE_IMPLICIT_INTENT} (API 34).
     */
    public static boolean supportsUnsafeImplicitIntentFlag() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    }

    /**
     * @return {@code true} if an intent may ask for a non-browser app (API 30).
     */
    public static boolean supportsNonBrowserFlag() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }
}
