/*
 * Stand-in for the maker's dynamic support library: its SDK version checks.
 */
package com.calranix.android.dynamic.utils;

import android.os.Build;

/**
 * SDK version checks.
 */
public class DynamicSdkUtils {

    /**
     * @return {@code true} on Android 4.2 (API 17) and above, which can change the app's locale.
     */
    public static boolean is17() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    /**
     * @return {@code true} on Android 10 (API 29) and above, which has a system night theme.
     */
    public static boolean is29() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * @return {@code true} on Android 7.1 (API 25) and above, which has app shortcuts.
     */
    public static boolean is25() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1;
    }

    /**
     * @return {@code true} on Android 11 (API 30) and above, which shows no custom toasts.
     */
    public static boolean is30() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /**
     * @return {@code true} on Android 4.4 (API 19) and above, which has the document picker.
     */
    public static boolean is19() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
