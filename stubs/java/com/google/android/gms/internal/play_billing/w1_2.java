/*
 * Stand-in for the maker's dynamic support library (its helpers stand under this scrambled name):
 * the unit conversion the month widget calls, the installed-package check and the window insets.
 */
package com.google.android.gms.internal.play_billing;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Unit, package and window helpers.
 */
public class w1_2 {

    /**
     * @param dp The size in dips.
     *
     * @return The size in pixels.
     */
    public static int i(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * @param context The context to get the package manager.
     * @param packageName The package to look for.
     *
     * @return {@code true} if the package is installed on the device.
     */
    public static boolean N(@Nullable Context context, @Nullable String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Let the window's content draw behind the system bars, or not.
     *
     * @param window The window.
     * @param decorFits {@code false} to draw behind the system bars.
     */
    public static void Y(@NonNull Window window, boolean decorFits) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(decorFits);
        }
    }
}
