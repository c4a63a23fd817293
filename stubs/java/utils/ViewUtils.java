/*
 * Stand-in for the maker's library: its check that billing can run on this device.
 */
package utils;

import android.os.Build;

/**
 * Checks for the library's features.
 */
public class ViewUtils {

    /**
     * @return {@code true} if billing is supported, from Android 5.0 that Play Billing needs.
     */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
