/*
 * Stand-in for the maker's dynamic library: its merged static helpers (package and window
 * utilities here), filed in a Play Billing package by the build that shrank it.
 */
package com.google.android.gms.internal.play_billing;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Static helpers of the dynamic library.
 */
public class w1_2 {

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
