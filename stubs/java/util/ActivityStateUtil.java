/*
 * Stand-in for the maker's library: its activity state checks.
 */
package util;

import android.app.Activity;

/**
 * Activity state checks.
 */
public class ActivityStateUtil {

    /**
     * @param activity The activity to check.
     *
     * @return {@code true} if the activity is finishing.
     */
    public static boolean isFinishing(Activity activity) {
        return activity.isFinishing();
    }

    /**
     * @param activity The activity to check.
     *
     * @return {@code true} if the activity is destroyed.
     */
    public static boolean isDestroyed(Activity activity) {
        return activity.isDestroyed();
    }
}
