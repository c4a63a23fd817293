/*
 * Stand-in for the maker's dynamic support library (older build): its SDK version checks.
 */
package c.c.a.a.e;

import android.os.Build;

/**
 * SDK version checks.
 */
public class i {

    /**
     * @return {@code true} on Android 4.2 (API 17) and above, which can change the app's locale.
     */
    public static boolean b() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    /**
     * @return {@code true} on Android 10 (API 29) and above, which has a system night theme.
     */
    public static boolean e() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * @return {@code true} on Android 7.1 (API 25) and above, which has app shortcuts.
     */
    public static boolean g() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1;
    }

    /**
     * @return {@code true} on Android 11 (API 30) and above, which shows no custom toasts.
     */
    public static boolean k() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /**
     * @return {@code true} on Android 4.4 (API 19) and above, which has the document picker.
     */
    public static boolean d() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
