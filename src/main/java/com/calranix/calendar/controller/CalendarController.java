package com.calranix.calendar.controller;

import android.content.Context;

import androidx.annotation.NonNull;

import prefs.PreferenceManager;

/**
 * Controller for the app's calendar settings, calendars and events.
 */
public class CalendarController {

    private static CalendarController sInstance;

    /**
     * Context used by this controller.
     */
    public Context context;

    private CalendarController(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Initialize the controller; called once when the application starts.
     *
     * @param context The context to be used by the controller.
     */
    public static synchronized void initializeInstance(@NonNull Context context) {
        sInstance = new CalendarController(context);
    }

    public static synchronized CalendarController getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException(CalendarController.class.getSimpleName()
                    + " is not initialized, call initializeInstance(..) method first.");
        }
        return sInstance;
    }

    /**
     * Update the context after a configuration or theme change.
     *
     * @param context The new context.
     */
    public void updateContext(@NonNull Context context) {
        this.context = context;
    }

    /**
     * @return {@code true} if the app shortcuts use the theme's primary colors.
     */
    public boolean isAppShortcutsThemed() {
        return PreferenceManager.getInstance().getPreferences(null)
                .getBoolean("pref_settings_app_shortcuts_theme", true);
    }

    /**
     * @return {@code true} if the splash is shown; no setting turns it off.
     */
    public boolean isSplashEnabled() {
        return true;
    }

    /**
     * @return The dynamic key stored in the settings, passed on to the main screen.
     */
    public int getDynamicKey() {
        return PreferenceManager.getInstance().getPreferences(null)
                .getInt("pref_settings_dynamic_key", 0);
    }
}
