/*
 * Stand-in for the maker's dynamic support library: its package helper.
 */
package com.calranix.android.dynamic.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

/**
 * Helpers for the app's and other apps' packages.
 */
public class DynamicPackageUtils {

    /**
     * @param context The context of the app.
     *
     * @return The name of the app with its version.
     */
    public static CharSequence getAppNameWithVersion(@NonNull Context context) {
        CharSequence name = context.getApplicationInfo().loadLabel(context.getPackageManager());
        try {
            String version = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return version != null ? name + " " + version : name;
        } catch (PackageManager.NameNotFoundException e) {
            return name;
        }
    }

    /**
     * @param context The context of the app.
     * @param packageName The package of another app.
     *
     * @return {@code true} if the app is installed.
     */
    public static boolean isPackageInstalled(@NonNull Context context,
            @NonNull String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
