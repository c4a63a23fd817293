/*
 * Stand-in for the maker's dynamic support library (older build): its window helpers.
 */
package com.calranix.android.dynamic.utils;

import android.content.Context;
import android.os.Build;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

/**
 * Helpers for the windows of the app.
 */
public class DynamicWindowUtils {

    /**
     * @param context The context of the window.
     *
     * @return {@code true} if the device shows a navigation bar that the app can color.
     */
    public static boolean isNavigationBarThemeSupported(@NonNull Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && !ViewConfiguration.get(context).hasPermanentMenuKey();
    }
}
