package com.calranix.calendar.util;

import android.content.pm.PackageManager;

import com.calranix.calendar.R;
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

    /**
     * @param keyType The state of the key app, see {@link CalendarController#getKeyType()}.
     *
     * @return The message telling the state: 0 not installed, 1 activated, 2 not valid,
     *         3 activated on another device, 4 being checked.
     */
    public static CharSequence getMessage(int keyType) {
        return CalendarController.getInstance().context.getResources()
                .getTextArray(R.array.app_key_messages)[keyType];
    }

    /**
     * @param suffix The state of the key, e.g. "installed".
     *
     * @return The key of the boolean preference that holds the state.
     */
    public static String getPreference(String suffix) {
        return "pref_app_key_" + suffix;
    }
}
