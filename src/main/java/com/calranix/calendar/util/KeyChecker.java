package com.calranix.calendar.util;

import android.content.pm.PackageManager;

import com.calranix.calendar.controller.CalendarController;

/**
 * Checks the separate key app that unlocks the extra features.
 */
public final class KeyChecker {

    /**
     * Package of the key app.
     */
    public static final String KEY_PACKAGE = "com.calranix.calendar.key";

    private KeyChecker() {
    }

    /**
     * @param refresh {@code true} to check again; the check is always fresh here.
     *
     * @return {@code true} if the key app is installed.
     */
    public static boolean isKeyInstalled(boolean refresh) {
        try {
            CalendarController.getInstance().context.getPackageManager()
                    .getPackageInfo(KEY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
