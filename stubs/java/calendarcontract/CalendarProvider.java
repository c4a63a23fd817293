/*
 * Stand-in for Android's system calendar provider (CalendarContract, authority
 * "com.android.calendar"), which Robolectric does not have: calendars and events kept in SQLite,
 * and the Instances range query answered by expanding the plain events that overlap the range
 * (recurrence rules are not expanded). The tests and the start register it; the manifest does not.
 */
package calendarcontract;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Calendar provider over SQLite.
 */
public class CalendarProvider extends ContentProvider {

    private static final int CALENDARS = 1;
    private static final int EVENTS = 2;
    private static final int INSTANCES = 3;

    /**
     * Julian day number of 1970-01-01.
     */
    private static final long EPOCH_JULIAN_DAY = 2440588;

    private final UriMatcher mMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    private SQLiteOpenHelper mHelper;

    @Override
    public boolean onCreate() {
        mMatcher.addURI(CalendarContract.AUTHORITY, "calendars", CALENDARS);
        mMatcher.addURI(CalendarContract.AUTHORITY, "events", EVENTS);
        mMatcher.addURI(CalendarContract.AUTHORITY, "instances/when/#/#", INSTANCES);

        // A database without a name lives in memory for as long as the provider.
        mHelper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE Calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " account_name TEXT, account_type TEXT, name TEXT,"
                        + " calendar_displayName TEXT, calendar_color INTEGER,"
                        + " calendar_access_level INTEGER, ownerAccount TEXT,"
                        + " visible INTEGER NOT NULL DEFAULT 1, sync_events INTEGER DEFAULT 1)");
                // startDay is kept with each event for the Instances query.
                db.execSQL("CREATE TABLE Events (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " calendar_id INTEGER NOT NULL, title TEXT, description TEXT,"
                        + " eventLocation TEXT, dtstart INTEGER, dtend INTEGER,"
                        + " eventTimezone TEXT, eventEndTimezone TEXT,"
                        + " allDay INTEGER NOT NULL DEFAULT 0, hasAlarm INTEGER DEFAULT 0,"
                        + " rrule TEXT, eventColor INTEGER, organizer TEXT,"
                        + " selfAttendeeStatus INTEGER DEFAULT 0, startDay INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /**
     * @return The table of the uri, or {@code null} for none.
     */
    private @Nullable String getTable(int match) {
        return match == CALENDARS ? "Calendars" : match == EVENTS ? "Events" : null;
    }

    /**
     * The Julian day of an event start, in UTC for an all-day event and else in the device zone.
     */
    private static void putStartDay(ContentValues values) {
        Long start = values.getAsLong(CalendarContract.Events.DTSTART);
        if (start == null) {
            return;
        }

        Integer allDay = values.getAsInteger(CalendarContract.Events.ALL_DAY);
        long offset = allDay != null && allDay != 0 ? 0 : TimeZone.getDefault().getOffset(start);
        values.put(CalendarContract.Instances.START_DAY, Math.floorDiv(start + offset,
                TimeUnit.DAYS.toMillis(1)) + EPOCH_JULIAN_DAY);
    }

    @Override
    public @Nullable Cursor query(@NonNull Uri uri, @Nullable String[] projection,
            @Nullable String selection, @Nullable String[] selectionArgs,
            @Nullable String sortOrder) {
        int match = mMatcher.match(uri);
        SQLiteDatabase db = mHelper.getReadableDatabase();

        if (match != INSTANCES) {
            String table = getTable(match);
            if (table == null) {
                throw new IllegalArgumentException("Unknown uri: " + uri);
            }

            return db.query(table, projection, selection, selectionArgs,
                    null, null, sortOrder);
        }

        // Each plain event overlapping [begin, end] is one instance; the event colour falls back
        // to its calendar's.
        String instances = "SELECT e._id AS _id, e._id AS event_id, e.calendar_id, e.title,"
                + " e.description, e.eventLocation, e.dtstart AS begin, e.dtend AS end,"
                + " e.eventTimezone, e.eventEndTimezone, e.allDay, e.hasAlarm, e.rrule,"
                + " e.organizer, e.selfAttendeeStatus, e.startDay,"
                + " COALESCE(e.eventColor, c.calendar_color) AS displayColor,"
                + " c.calendar_displayName, c.visible"
                + " FROM Events e JOIN Calendars c ON c._id = e.calendar_id"
                + " WHERE e.dtstart <= ? AND e.dtend >= ?";
        String[] args = new String[2 + (selectionArgs != null ? selectionArgs.length : 0)];
        args[0] = uri.getPathSegments().get(3);
        args[1] = uri.getPathSegments().get(2);
        if (selectionArgs != null) {
            System.arraycopy(selectionArgs, 0, args, 2, selectionArgs.length);
        }

        return db.rawQuery("SELECT " + (projection != null
                ? TextUtils.join(",", projection) : "*") + " FROM (" + instances + ")"
                + (TextUtils.isEmpty(selection) ? "" : " WHERE " + selection)
                + (TextUtils.isEmpty(sortOrder) ? "" : " ORDER BY " + sortOrder), args);
    }

    @Override
    public @Nullable Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        int match = mMatcher.match(uri);
        String table = getTable(match);
        if (table == null) {
            throw new IllegalArgumentException("Unknown uri: " + uri);
        }

        ContentValues row = new ContentValues(values);
        if (match == EVENTS) {
            putStartDay(row);
        }

        return ContentUris.withAppendedId(uri, mHelper.getWritableDatabase()
                .insertOrThrow(table, null, row));
    }

    /**
     * Not used by the app, which only reads the calendars.
     */
    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values,
            @Nullable String selection, @Nullable String[] selectionArgs) {
        throw new UnsupportedOperationException("update " + uri);
    }

    /**
     * Not used by the app, which only reads the calendars.
     */
    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection,
            @Nullable String[] selectionArgs) {
        throw new UnsupportedOperationException("delete " + uri);
    }

    @Override
    public @Nullable String getType(@NonNull Uri uri) {
        return null;
    }
}
