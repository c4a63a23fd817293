package com.calranix.calendar;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.provider.CalendarContract;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.TimeZone;

import calendarcontract.CalendarProvider;

/**
 * Registers the calendar provider stand-in with Robolectric and fills it; runs the app's
 * background loads at once.
 */
public final class TestCalendars {

    private TestCalendars() {
    }

    /**
     * Register the calendar provider stand-in under the system calendar authority.
     */
    public static void register() {
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
    }

    /**
     * Register the calendar provider stand-in and grant the app the permission to read it.
     */
    public static void registerGranted() {
        register();
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_CALENDAR);
    }

    /**
     * Run ArchTaskExecutor's tasks (the app's loads) at once on the calling thread, taken for
     * the main thread, so that a load has ended when the call that started it returns;
     * {@code ArchTaskExecutor.getInstance().setDelegate(null)} gives them their threads back.
     */
    public static void runTasksAtOnce() {
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override
            public void executeOnDiskIO(Runnable runnable) {
                runnable.run();
            }

            @Override
            public void postToMainThread(Runnable runnable) {
                runnable.run();
            }

            @Override
            public boolean isMainThread() {
                return true;
            }
        });
    }

    private static ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    /**
     * @return The id of the new calendar.
     */
    public static long addCalendar(String name, int color) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, name);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, name);
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, color);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, "local");
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        return ContentUris.parseId(resolver().insert(CalendarContract.Calendars.CONTENT_URI, values));
    }

    /**
     * Add an event; an all-day event runs from one UTC midnight to another.
     *
     * @param attendeeStatus The user's answer, e.g. {@code Attendees.ATTENDEE_STATUS_DECLINED}.
     *
     * @return The id of the new event.
     */
    public static long addEvent(long calendarId, String title, long start, long end,
            boolean allDay, int attendeeStatus) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        values.put(CalendarContract.Events.TITLE, title);
        values.put(CalendarContract.Events.DTSTART, start);
        values.put(CalendarContract.Events.DTEND, end);
        values.put(CalendarContract.Events.ALL_DAY, allDay ? 1 : 0);
        values.put(CalendarContract.Events.EVENT_TIMEZONE,
                allDay ? "UTC" : TimeZone.getDefault().getID());
        values.put(CalendarContract.Events.SELF_ATTENDEE_STATUS, attendeeStatus);
        return ContentUris.parseId(resolver().insert(CalendarContract.Events.CONTENT_URI, values));
    }
}
