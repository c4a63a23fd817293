/*
 * Loads calendar instances from the CalendarContract provider for an agenda widget and shapes them
 * into a flat display list or into per-day groups. applySettings fixes the zone, time window and
 * display flags from AgendaWidgetSettings, and it must run before any load: the constructor calls
 * it, and loadEvents(true) repeats it. loadEvents builds the Instances URI and selection.
 * queryEvents reads the rows through eventFromCursor and splits multi-day events with
 * expandMultiDayEvent. loadEvents then filters, trims, sorts and pads gaps with placeholder
 * events, and buildDays groups that result by local date into CalendarDay objects. The window, the
 * flags and todayIndex are public fields shared by every load.
 */
package app.agenda;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.calranix.calendar.R;
import com.calranix.calendar.controller.CalendarController;
import com.calranix.calendar.model.AgendaWidgetSettings;
import com.calranix.calendar.model.CalendarDay;
import com.calranix.calendar.model.Event;

import app.tagged.DrawableUtils;

import java.time.ZoneId;
import java.time.ZonedDateTime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

public final class AgendaEventLoader {

    /**
     * Application context, so the loader holds no reference to the caller's context; it serves the
     * content resolver and string lookups.
     */
    public final Context context;

    /**
     * Public and replaceable; loadEvents(true) rereads it through applySettings.
     */
    public AgendaWidgetSettings settings;

    public AgendaEventLoader(Context ctx, AgendaWidgetSettings settings) {
        context = ctx.getApplicationContext();
        applySettings(settings);
    }

    /**
     * Columns are looked up by name, so the cursor must carry every column read here. A missing
     * zone reads as the default one; ZoneId.of throws on an unknown zone.
     */
    public static Event eventFromCursor(Cursor c) {
        String timeZone = c.getString(c.getColumnIndex(CalendarContract.Instances.EVENT_TIMEZONE));
        ZoneId eventZone = timeZone != null ? ZoneId.of(timeZone) : ZoneId.systemDefault();
        Event event = new Event(c.getInt(c.getColumnIndex(CalendarContract.Instances.EVENT_ID)), eventZone, c.getInt(c.getColumnIndex(CalendarContract.Instances.ALL_DAY)));
        event.setCalendarId(c.getLong(c.getColumnIndex(CalendarContract.Instances.CALENDAR_ID)));
        event.setOrganizer(c.getString(c.getColumnIndex(CalendarContract.Instances.ORGANIZER)));
        event.setTitle(c.getString(c.getColumnIndex(CalendarContract.Instances.TITLE)));
        event.setDescription(c.getString(c.getColumnIndex(CalendarContract.Instances.DESCRIPTION)));
        event.setLocation(c.getString(c.getColumnIndex(CalendarContract.Instances.EVENT_LOCATION)));
        event.setStartTime(c.getLong(c.getColumnIndex(CalendarContract.Instances.BEGIN)));
        event.setEndTime(c.getLong(c.getColumnIndex(CalendarContract.Instances.END)), eventZone);
        event.setHasAlarm(c.getInt(c.getColumnIndex(CalendarContract.Instances.HAS_ALARM)));
        event.setRecurringRule(c.getString(c.getColumnIndex(CalendarContract.Instances.RRULE)));
        event.setColor(c.getInt(c.getColumnIndex(CalendarContract.Instances.DISPLAY_COLOR)));

        return event;
    }

    /**
     * Projection passed to the query; column order is free because eventFromCursor reads by name.
     */
    public static String[] getEventColumns() {
        List<String> projection = new ArrayList<>();
        projection.add(CalendarContract.Instances.CALENDAR_ID);
        projection.add(CalendarContract.Instances.ORGANIZER);
        projection.add(CalendarContract.Instances.EVENT_ID);
        projection.add(CalendarContract.Instances.TITLE);
        projection.add(CalendarContract.Instances.DESCRIPTION);
        projection.add(CalendarContract.Instances.EVENT_LOCATION);
        projection.add(CalendarContract.Instances.BEGIN);
        projection.add(CalendarContract.Instances.END);
        projection.add(CalendarContract.Instances.EVENT_TIMEZONE);
        projection.add(CalendarContract.Instances.EVENT_END_TIMEZONE);
        projection.add(CalendarContract.Instances.ALL_DAY);
        projection.add(CalendarContract.Instances.HAS_ALARM);
        projection.add(CalendarContract.Instances.RRULE);
        projection.add(CalendarContract.Instances.DISPLAY_COLOR);

        return projection.toArray(new String[0]);
    }

    /**
     * Window of the query, fixed when applySettings runs; rangeStart is the moment of that call,
     * so the window stays put until settings are applied again.
     */
    public ZonedDateTime rangeStart;
    public ZonedDateTime rangeEnd;

    public ZoneId zone;

    public boolean showEmptyDays;
    public boolean multiDayDates;
    public String duplicatesMode;
    public boolean showDuplicates;

    /**
     * Position, in the list loadEvents returns, of the first item for today; it is -1 after
     * applySettings and set only once, so a later loadEvents(false) keeps the earlier value.
     */
    public int todayIndex;

    /**
     * Without events the walk spans rangeStart to one day past rangeEnd; otherwise it runs from
     * the first event's start date to the last event's start date, inclusive.
     */
    public ArrayList<CalendarDay> buildDays() {
        ArrayList<CalendarDay> days = new ArrayList<>();
        List<Event> events = loadEvents(false);

        ZonedDateTime startTime = rangeStart;
        ZonedDateTime endTime = rangeEnd.plusDays(1);

        if (!events.isEmpty()) {
            startTime = events.get(0).getStartTime();
            endTime = events.get(events.size() - 1).getStartTime();
        }

        // Shared across days: the inner loop moves it along with i except on break, so each event
        // is looked at from one day onward only.
        int resumeIndex = 0;
        for (ZonedDateTime time = startTime; !time.toLocalDate().isAfter(endTime.toLocalDate());
                time = time.plusDays(1)) {
            CalendarDay calendarDay = new CalendarDay();
            calendarDay.setStartTime(time);
            calendarDay.setZone(zone);
            calendarDay.setLocalZone(zone);
            ArrayList<Event> dayEvents = new ArrayList<>();

            // Events are sorted, so each day resumes where the previous one stopped.
            for (int i = resumeIndex; i < events.size(); i++, resumeIndex++) {
                Event event = events.get(i);
                // For example, with events on Mon, Mon, Wed: Monday takes indexes 0 and 1 and
                // breaks at 2, Tuesday breaks at once at 2 and stays empty, and Wednesday takes 2.
                if (event.getStartTime().toLocalDate().isEqual(time.toLocalDate())) {
                    // Items whose isEmptyDay() is true are consumed without being attached to the
                    // day.
                    if (!event.isEmptyDay()) {
                        dayEvents.add(event);
                    }
                } else {
                    // On break, resumeIndex still points at this event, so the next day resumes
                    // from it.
                    // Events dated before the current day are passed over.
                    if (event.getStartTime().toLocalDate().isBefore(time.toLocalDate())) {
                        continue;
                    }
                    break;
                }
            }

            calendarDay.setEvents(dayEvents);

            // Days left without events are dropped unless showEmptyDays is on.
            if (calendarDay.isEmptyDay() && !showEmptyDays) {
                continue;
            }

            days.add(calendarDay);
        }

        return days;
    }

    /**
     * Builds the where clause. A non-null empty list yields the "no_calendars" marker, which
     * queryEvents answers with no query at all; a null list means no calendar filter; and null is
     * returned when no clause is built, so the provider applies no filter.
     */
    public String buildSelection() {
        List<String> calendarIds = settings.getCalendarsList();
        StringBuilder selection = new StringBuilder();

        if (calendarIds != null && calendarIds.isEmpty()) {
            return "no_calendars";
        }

        // When declined events are hidden, rows whose SELF_ATTENDEE_STATUS equals the
        // STATUS_CANCELED constant are excluded.
        if (!settings.isEventsShowDeclined()) {
            selection.append(CalendarContract.Instances.SELF_ATTENDEE_STATUS)
                    .append("!=").append(CalendarContract.Instances.STATUS_CANCELED);
        }

        // Ids are joined with OR and wrapped after " AND (" only when the attendee clause exists.
        // For example, ids 3 and 5 give "... AND (calendar_id = 3 OR calendar_id = 5 )", but on
        // their own give "calendar_id = 3 OR calendar_id = 5".
        if (calendarIds != null && !calendarIds.isEmpty()) {
            if (selection.toString().contains(CalendarContract.Instances.SELF_ATTENDEE_STATUS
                    + "!=" + CalendarContract.Instances.STATUS_CANCELED)) {
                selection.append(" AND (");
            }

            for (Iterator<String> iterator = calendarIds.iterator();
                 iterator.hasNext();) {
                String calendarId = iterator.next();
                selection.append(CalendarContract.Instances.CALENDAR_ID).append(" = ")
                        .append(calendarId);
                if (iterator.hasNext()) {
                    selection.append(" OR ");
                }
            }

            if (selection.toString().contains(" AND (")) {
                selection.append(" )");
            }
        }

        return selection.length() == 0 ? null : selection.toString();
    }

    /**
     * Steps run in a fixed order: permission check, query, overlap filter, settings filters, count
     * limit, sort, then empty-day padding. With updateSettings true the window first moves to the
     * present and todayIndex resets.
     */
    public ArrayList<Event> loadEvents(boolean updateSettings) {
        if (updateSettings) applySettings(this.settings);

        // Without calendar permission the result is empty, with no placeholders even if
        // showEmptyDays is on.
        if (!CalendarController.getInstance().hasCalendarPermission(false)) {
            return new ArrayList<>();
        }

        List<Event> events = new ArrayList<>();

        // If the query throws, including on an unknown time zone in eventFromCursor, the list
        // stays empty and only placeholders are produced.
        try {
            Uri.Builder eventBuilder = CalendarContract.Instances
                    .CONTENT_URI.buildUpon();
            // The Instances URI takes the begin and end millis as path segments, and the provider
            // expands recurring events within that span.
            ContentUris.appendId(eventBuilder, rangeStart
                    .toInstant().toEpochMilli());
            ContentUris.appendId(eventBuilder, rangeEnd
                    .toInstant().toEpochMilli());

            events = queryEvents(eventBuilder.build(), buildSelection());

            for (Iterator<Event> iterator = events.iterator();
                 iterator.hasNext(); ) {
                Event event = iterator.next();
                // Keeps only events overlapping the half-open window: an event ending at or before
                // rangeStart, or starting at or after rangeEnd, is removed.
                if (!event.getEndTime().isAfter(rangeStart)
                        || !rangeEnd.isAfter(event.getStartTime())) {
                    iterator.remove();
                }
            }
        } catch (Exception ignored) {}

        for (Iterator<Event> iterator = events.iterator();
             iterator.hasNext(); ) {
            Event event = iterator.next();

            // Each category is hidden on its own, so an event in several categories is removed if
            // any one of them is hidden.
            if ((!settings.isEventsShowPast() && event.isPast())
                    || (!settings.isEventsShowToday() && event.isToday())
                    || (!settings.isEventsShowUpcoming() && event.isUpcoming())
                    || (!settings.isEventsShowAllDay() && event.isAllDay())) {
                iterator.remove();
            }
        }

        // The count limit applies in query order, before sorting; subList is a view, so the sort
        // and the placeholder adds below act on that view.
        events = events.subList(0, Math.min(events.size(),
                settings.getEventsCount()));

        // Order comes from Event's compareTo.
        Collections.sort(events);

        try {
            // A leading placeholder at rangeStart is added when there are no events or the first
            // starts a day or more later. Only then is the trailing check made, on the placeholder
            // itself when the list was empty or else on the last event, adding a placeholder at
            // rangeEnd if that end falls a day or more before it. Exceptions here leave the list
            // as it stands.
            if (showEmptyDays) {
                Event firstEvent = events.isEmpty() ? null : events.get(0);
                if (firstEvent == null || firstEvent.getDaysBetween(rangeStart,
                        firstEvent.getStartTime()) > 0) {
                    events.add(0, createNoEventsPlaceholder(firstEvent, rangeStart));
                    firstEvent = firstEvent == null ? events.get(0)
                            : events.get(events.size() - 1);
                    if (firstEvent.getDaysBetween(firstEvent.getEndTime(), rangeEnd) > 0) {
                        events.add(createNoEventsPlaceholder(firstEvent, rangeEnd));
                    }
                }
            }
        } catch (Exception ignored) {}

        ArrayList<Event> displayEvents = new ArrayList<>();

        for (int i = 0; i < events.size(); i++) {
            Event event = events.get(i);
            displayEvents.add(event);

            // indexOf finds the first equal element, so with equal events the recorded position is
            // the earlier one.
            int lastIndex = displayEvents.indexOf(event);
            if (todayIndex < 0 && event.isToday()) {
                todayIndex = lastIndex;
            }

            // Fills each gap with one placeholder per missing day: if getDaysBetween gives 3
            // between this start and the next event's start (or rangeEnd for the last event),
            // placeholders go at start plus 1 and plus 2 days.
            if (showEmptyDays) {
                long daysBetween = event.getDaysBetween(event.getStartTime(),
                        i < events.size() - 1 ? events.get(i + 1).getStartTime() : rangeEnd);

                for (long j = 1; j < daysBetween; j++) {
                    Event noEvents = createNoEventsPlaceholder(event, event.getStartTime().plusDays(j));
                    displayEvents.add(noEvents);

                    lastIndex = displayEvents.indexOf(noEvents);
                    if (todayIndex < 0 && noEvents.isToday()) {
                        todayIndex = lastIndex;
                    }
                }
            }
        }

        return displayEvents;
    }

    /**
     * Turns an event spanning several days into per-day copies titled with a day number or a
     * formatted date range; a single-day event comes back alone. The duplicatesMode parameter
     * shadows the field.
     */
    public ArrayList<Event> expandMultiDayEvent(Event event, boolean showAsDates,
                                            String duplicatesMode, boolean showDuplicates) {
        ArrayList<Event> multiDayEvents = new ArrayList<>();

        if (!event.isMultiDayEvent()) {
            multiDayEvents.add(event);
            return multiDayEvents;
        }

        long multiDay = event.getMultiDays();
        long toAdd = event.getMultiDays();

        // In the "-2" multi-day mode the number of days to add is capped by getEventsMultiDay.
        if ("-2".equals(settings.getEventsMultiDayAlt())) {
            toAdd = Math.min(toAdd, settings.getEventsMultiDay());
        }

        Event firstEvent = new Event(event);
        firstEvent.setTitle(showAsDates ? event.getFormattedMultiDate(context)
                : String.format(context.getString(R.string.format_event_multi_day),
                event.getTitle(), 1, multiDay));

        // The first copy is kept only when duplicates are shown or it falls today or tomorrow.
        if (showDuplicates || firstEvent.isToday() || firstEvent.isTomorrow()) {
            multiDayEvents.add(firstEvent);
        }

        // A past copy doesn't count against the cap, so toAdd grows by one; the loop bound is
        // reread on each pass but never exceeds multiDay.
        if (firstEvent.isPast()) {
            toAdd += 1;
        }

        // For example, a 5-day event with cap 2 and a first copy not in the past has toAdd 2, so
        // only i = 1 runs and that copy starts one day later.
        for (int i = 1; i < Math.min(toAdd, multiDay); i++) {
            Event multiEvent = new Event(event);

            multiEvent.setTitle(showAsDates ? event.getFormattedMultiDate(context)
                    : String.format(context.getString(R.string.format_event_multi_day),
                    event.getTitle(), i + 1, multiDay));
            multiEvent.setStartTime(event.getStartTime().plusDays(i));

            if (!event.isAllDay()) {
                // Timed events have every copy before the last one within toAdd marked all-day; in
                // the example above, i = 1 is not below toAdd - 1 = 1, so that copy stays timed.
                multiEvent.setAllDay(i < toAdd - 1 ? 1 : 0);
            }

            // && binds tighter than ||, so tomorrow's copy is kept only in mode "1", while today's
            // copy is always kept.
            if (showDuplicates || multiEvent.isToday() || "1"
                    .equals(duplicatesMode) && multiEvent.isTomorrow()) {
                multiDayEvents.add(multiEvent);
            }

            if (multiEvent.isPast()) {
                toAdd += 1;
            }
        }

        return multiDayEvents;
    }

    /**
     * Placeholder with id -1, flagged all-day, with start and end both at the given time, in
     * lastEvent's zone or the loader's zone when lastEvent is null.
     */
    public Event createNoEventsPlaceholder(Event lastEvent, ZonedDateTime noEventsTime) {
        Event noEvents = new Event(-1, lastEvent != null
                ? lastEvent.getZone() : zone, 1);

        // Item type for an empty day entry.
        noEvents.setItemType(2);

        noEvents.setStartTime(noEventsTime);
        noEvents.setEndTime(noEventsTime);
        noEvents.setTitle(context.getString(R.string.status_events_none));

        return noEvents;
    }

    public void applySettings(AgendaWidgetSettings settings) {
        this.settings = settings;

        zone = ZoneId.of(TimeZone.getDefault().getID());
        rangeStart = ZonedDateTime.now(zone);

        // "1" is one week, "2" two weeks, "3" one month, "4" and "-2" getDaysCount days, and
        // anything else one day; a null value throws NullPointerException from the String switch.
        switch (this.settings.getDaysCountAlt()) {
            case "1":
                rangeEnd = rangeStart.plusWeeks(1);
                break;
            case "2":
                rangeEnd = rangeStart.plusWeeks(2);
                break;
            case "3":
                rangeEnd = rangeStart.plusMonths(1);
                break;
            case "4":
            case "-2":
                rangeEnd = rangeStart.plusDays(this.settings.getDaysCount());
                break;
            default:
                rangeEnd = rangeStart.plusDays(1);
                break;
        }

        showEmptyDays = this.settings.isDaysShowEmpty();
        multiDayDates = settings.isEventsMultiDayDate();
        duplicatesMode = this.settings.getEventsDuplicates();
        showDuplicates = this.settings.isEventsDuplicates();

        // Reset so that the next load records today's position afresh.
        todayIndex = -1;

        // When DrawableUtils.isUnlocked() returns false, the flags are forced: no empty days, no
        // date titles, duplicatesMode "-2" and duplicates shown.
        if (!DrawableUtils.isUnlocked()) {
            showEmptyDays = false;
            multiDayDates = false;
            duplicatesMode = "-2";
            showDuplicates = true;
        }
    }

    /**
     * Rows come sorted by start day, all-day first, then begin time, and each kept row is
     * expanded. Provider exceptions propagate to loadEvents, and the cursor is closed in finally
     * either way.
     */
    public ArrayList<Event> queryEvents(Uri eventUri, String selection) {
        ArrayList<Event> events = new ArrayList<>();
        Cursor cursor = null;

        if ("no_calendars".equals(selection)) return events;

        try {
            cursor = context.getContentResolver().query(eventUri,
                    getEventColumns(), selection, null, "startDay ASC"
                            + "," + CalendarContract.Instances.ALL_DAY + " DESC"
                            + "," + CalendarContract.Instances.BEGIN + " ASC");

            if (cursor != null) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    Event event = AgendaEventLoader.eventFromCursor(cursor);

                    // Only with duplicates hidden and mode "0" is each row compared with the row
                    // before it through isDuplicate. moveToPosition(-1) returns false, so the
                    // first row is never dropped, and the position is restored before the next
                    // read.
                    if (!showDuplicates && "0"
                            .equals(duplicatesMode)) {

                        if (cursor.moveToPosition(i - 1)
                                && event.isDuplicate(eventFromCursor(cursor))) {
                            event = null;
                        }
                        cursor.moveToPosition(i);
                    }

                    // Rows whose event equals one already in the list, by Event.equals, are
                    // skipped.
                    if (event != null && !events.contains(event)) {
                        events.addAll(expandMultiDayEvent(event, multiDayDates,
                                duplicatesMode, showDuplicates));
                    }
                }
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return events;
    }
}
