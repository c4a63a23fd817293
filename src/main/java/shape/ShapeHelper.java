package shape;

import android.os.Build;

/**
 * Helpers shared by the app's views and utilities.
 */
public final class ShapeHelper {

    private ShapeHelper() {
    }

    /**
     * @return {@code true} if the package manager tells an instant app (API 26).
     */
    public static boolean canCheckInstantApp() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
