package com.calranix.calendar.util;

import android.content.Context;
import android.content.Intent;

import com.calranix.calendar.activity.ActionActivity;
import com.calranix.calendar.activity.HomeActivity;

/**
 * Intents that the app starts.
 */
public class IntentHelper {

    /**
     * @param context The context to build the intent.
     *
     * @return The intent to open the main screen.
     */
    public static Intent getMainIntent(Context context) {
        return new Intent(context, HomeActivity.class);
    }

    /**
     * @return The intent of the shortcut that adds a new event, run by {@link ActionActivity}.
     */
    public static Intent getNewEventIntent() {
        return new Intent(ActionActivity.ACTION_NEW_EVENT);
    }

    /**
     * @return The intent of the shortcut that opens the calendar app, run by
     *         {@link ActionActivity}.
     */
    public static Intent getCalendarIntent() {
        return new Intent(ActionActivity.ACTION_OPEN_CALENDAR);
    }
}
