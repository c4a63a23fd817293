package com.calranix.calendar.util;

import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;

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
     * @return The intent to add a new event in the calendar app.
     */
    public static Intent getNewEventIntent() {
        return new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI);
    }

    /**
     * @return The intent to open the calendar app.
     */
    public static Intent getCalendarIntent() {
        return Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALENDAR);
    }
}
