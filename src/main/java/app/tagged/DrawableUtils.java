package app.tagged;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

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

    /**
     * Open the system's info screen of the app.
     *
     * @param context The context to start the screen.
     */
    public static void showInfo(Context context) {
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null)));
    }
}
