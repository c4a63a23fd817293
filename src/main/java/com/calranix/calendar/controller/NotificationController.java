package com.calranix.calendar.controller;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Controller for the messages that the app shows to the user.
 */
public class NotificationController {

    private static NotificationController sInstance;

    /**
     * Context used by this controller.
     */
    public Context context;

    private NotificationController(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Initialize the controller; called once when the application starts.
     *
     * @param context The context to be used by the controller.
     */
    public static synchronized void initializeInstance(@NonNull Context context) {
        sInstance = new NotificationController(context);
    }

    public static synchronized NotificationController getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException(NotificationController.class.getSimpleName()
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
}
