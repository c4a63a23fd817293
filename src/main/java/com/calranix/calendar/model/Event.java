package com.calranix.calendar.model;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calranix.calendar.R;
import com.calranix.calendar.controller.LocaleUtils;

import app.util.AppUtils;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.util.Locale;
import java.util.Objects;

/**
 * An event instance of a calendar, with its times in the device time zone.
 */
public class Event implements Comparable<Event> {

    private final int mId;
    private final ZoneId mZone;
    private final ZoneId mLocalZone;
    private boolean mAllDay;
    private long mCalendarId;
    private String mOrganizer;
    private String mTitle;
    private String mDescription;
    private String mLocation;
    private ZonedDateTime mStartTime;
    private ZonedDateTime mEndTime;
    private boolean mHasAlarm;
    private String mRecurringRule;
    private int mColor;

    /**
     * Item type: 0 an event, 1 an empty search result, 2 a day without events.
     */
    private int mItemType;

    /**
     * Constructor for a list item that is not an event.
     */
    public Event() {
        this(-1, ZoneId.systemDefault(), 0);
    }

    /**
     * @param id The event id.
     * @param zone The time zone of the event.
     * @param allDay {@code 1} for an all-day event.
     */
    public Event(int id, @NonNull ZoneId zone, int allDay) {
        mId = id;
        mZone = zone;
        mLocalZone = ZoneId.systemDefault();
        mAllDay = allDay != 0;
    }

    /**
     * @param event The event to be copied.
     */
    public Event(@NonNull Event event) {
        this(event.mId, event.mZone, event.mAllDay ? 1 : 0);
        mCalendarId = event.mCalendarId;
        mOrganizer = event.mOrganizer;
        mTitle = event.mTitle;
        mDescription = event.mDescription;
        mLocation = event.mLocation;
        mStartTime = event.mStartTime;
        mEndTime = event.mEndTime;
        mHasAlarm = event.mHasAlarm;
        mRecurringRule = event.mRecurringRule;
        mColor = event.mColor;
        mItemType = event.mItemType;
    }

    /**
     * All-day times are dates in the event zone, moved to the same date in the device zone.
     */
    private ZonedDateTime toLocal(long millis, ZoneId zone) {
        ZonedDateTime time = Instant.ofEpochMilli(millis).atZone(zone);
        return mAllDay ? time.toLocalDate().atStartOfDay(mLocalZone)
                : time.withZoneSameInstant(mLocalZone);
    }

    /**
     * @param calendarId The id of the calendar of the event.
     */
    public void setCalendarId(long calendarId) {
        mCalendarId = calendarId;
    }

    /**
     * @param organizer The organizer of the event.
     */
    public void setOrganizer(String organizer) {
        mOrganizer = organizer;
    }

    /**
     * @return The title of the event.
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * @param title The title of the event.
     */
    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * @return The description of the event.
     */
    public String getDescription() {
        return mDescription;
    }

    /**
     * @param description The description of the event.
     */
    public void setDescription(String description) {
        mDescription = description;
    }

    /**
     * @return The location of the event.
     */
    public String getLocation() {
        return mLocation;
    }

    /**
     * @param location The location of the event.
     */
    public void setLocation(String location) {
        mLocation = location;
    }

    /**
     * @return The start in the device zone.
     */
    public ZonedDateTime getStartTime() {
        return mStartTime;
    }

    /**
     * @param millis The start in milliseconds since the epoch.
     */
    public void setStartTime(long millis) {
        mStartTime = toLocal(millis, mZone);
    }

    /**
     * @param startTime The start of the event.
     */
    public void setStartTime(@NonNull ZonedDateTime startTime) {
        mStartTime = startTime.withZoneSameInstant(mLocalZone);
    }

    /**
     * @return The end in the device zone.
     */
    public ZonedDateTime getEndTime() {
        return mEndTime;
    }

    /**
     * @param millis The end in milliseconds since the epoch.
     * @param zone The time zone of the end.
     */
    public void setEndTime(long millis, @NonNull ZoneId zone) {
        mEndTime = toLocal(millis, zone);
    }

    /**
     * @param endTime The end of the event.
     */
    public void setEndTime(@NonNull ZonedDateTime endTime) {
        mEndTime = endTime.withZoneSameInstant(mLocalZone);
    }

    /**
     * @return The time zone of the event.
     */
    public ZoneId getZone() {
        return mZone;
    }

    /**
     * @return The device time zone the times are shown in.
     */
    public ZoneId getLocalZone() {
        return mLocalZone;
    }

    /**
     * @return {@code true} for an all-day event.
     */
    public boolean isAllDay() {
        return mAllDay;
    }

    /**
     * @param allDay {@code 1} for an all-day event.
     */
    public void setAllDay(int allDay) {
        mAllDay = allDay != 0;
    }

    /**
     * @param hasAlarm {@code 1} if the event has a reminder.
     */
    public void setHasAlarm(int hasAlarm) {
        mHasAlarm = hasAlarm != 0;
    }

    /**
     * @param recurringRule The recurrence rule of the event.
     */
    public void setRecurringRule(String recurringRule) {
        mRecurringRule = recurringRule;
    }

    /**
     * @return The color of the event.
     */
    public int getColor() {
        return mColor;
    }

    /**
     * @param color The color of the event.
     */
    public void setColor(int color) {
        mColor = color;
    }

    /**
     * @return The item type.
     */
    public int getItemType() {
        return mItemType;
    }

    /**
     * @param itemType The item type.
     */
    public void setItemType(int itemType) {
        mItemType = itemType;
    }

    /**
     * @return The list view type: the item type.
     */
    public int getItemViewType() {
        return mItemType;
    }

    /**
     * @return The title shown when this item is a section header.
     */
    public CharSequence getSectionTitle() {
        return mTitle;
    }

    /**
     * @return {@code true} if this is the placeholder of a day without events.
     */
    public boolean isEmptyDay() {
        return mItemType == 2;
    }

    private LocalDate getStartDate() {
        return mStartTime.toLocalDate();
    }

    /**
     * @return {@code true} if the event starts before today.
     */
    public boolean isPast() {
        return getStartDate().isBefore(LocalDate.now(mLocalZone));
    }

    /**
     * @return {@code true} if the event starts today.
     */
    public boolean isToday() {
        return getStartDate().isEqual(LocalDate.now(mLocalZone));
    }

    /**
     * @return {@code true} if the event starts tomorrow.
     */
    public boolean isTomorrow() {
        return getStartDate().isEqual(LocalDate.now(mLocalZone).plusDays(1));
    }

    /**
     * @return {@code true} if the event starts after today.
     */
    public boolean isUpcoming() {
        return getStartDate().isAfter(LocalDate.now(mLocalZone));
    }

    /**
     * @param time The time to compare with.
     *
     * @return {@code true} if the event starts on the date of the time.
     */
    public boolean isSameDay(@NonNull ZonedDateTime time) {
        return getStartDate().isEqual(time.withZoneSameInstant(mLocalZone).toLocalDate());
    }

    /**
     * @return The number of dates in the device zone from one time to another.
     */
    public long getDaysBetween(@NonNull ZonedDateTime start, @NonNull ZonedDateTime end) {
        return ChronoUnit.DAYS.between(start.withZoneSameInstant(mLocalZone).toLocalDate(),
                end.withZoneSameInstant(mLocalZone).toLocalDate());
    }

    /**
     * @return The number of dates the event covers; an end at midnight does not count its date.
     */
    public long getMultiDays() {
        ZonedDateTime last = mEndTime.isAfter(mStartTime) ? mEndTime.minusNanos(1) : mStartTime;
        return getDaysBetween(mStartTime, last) + 1;
    }

    /**
     * @return {@code true} if the event covers more than one date.
     */
    public boolean isMultiDayEvent() {
        return getMultiDays() > 1;
    }

    /**
     * @return {@code true} if the other event has the same title and times.
     */
    public boolean isDuplicate(@Nullable Event event) {
        return event != null && TextUtils.equals(mTitle, event.mTitle)
                && mStartTime.isEqual(event.mStartTime) && mEndTime.isEqual(event.mEndTime);
    }

    /**
     * @return The date, with the day name and month in the given style.
     */
    public String getFormattedDate(@NonNull ZonedDateTime time, @NonNull TextStyle style,
            boolean showYear) {
        return DateTimeFormatter.ofPattern((style == TextStyle.FULL ? "EEEE, d MMMM" : "EEE, d MMM")
                + (showYear ? " yyyy" : ""), getLocale()).format(time);
    }

    /**
     * @return The day of the month of the start.
     */
    public String getDate(@NonNull Context context) {
        return String.valueOf(mStartTime.getDayOfMonth());
    }

    /**
     * @return The short day name of the start.
     */
    public String getDay() {
        return getDay(TextStyle.SHORT);
    }

    /**
     * @return The day name of the start in the style.
     */
    public String getDay(@NonNull TextStyle style) {
        return mStartTime.getDayOfWeek().getDisplayName(style, getLocale());
    }

    /**
     * @return The start date, with the year when it is not this year.
     */
    public String getHeader(@NonNull Context context, @NonNull TextStyle style) {
        return getFormattedDate(mStartTime, style,
                mStartTime.getYear() != LocalDate.now(mLocalZone).getYear());
    }

    /**
     * @return "All day", or the start and end times.
     */
    public String getFormattedTime(@NonNull Context context) {
        return mAllDay ? context.getString(R.string.event_all_day)
                : DateUtils.formatDateRange(context, getMillis(mStartTime),
                getMillis(mEndTime), DateUtils.FORMAT_SHOW_TIME);
    }

    /**
     * @return The time, followed by the location when there is one.
     */
    public String getFormattedLocation(@NonNull Context context) {
        return TextUtils.isEmpty(mLocation) ? getFormattedTime(context)
                : context.getString(R.string.format_event_location,
                getFormattedTime(context), mLocation);
    }

    /**
     * @return The first and last dates of a multi-day event.
     */
    public String getFormattedMultiDate(@NonNull Context context) {
        return DateUtils.formatDateRange(context, getMillis(mStartTime), getMillis(mEndTime),
                DateUtils.FORMAT_SHOW_DATE | (mAllDay ? 0 : DateUtils.FORMAT_SHOW_TIME));
    }

    /**
     * @return The app's locale: the one chosen in the settings, else the system's.
     */
    private static Locale getLocale() {
        Locale locale = LocaleUtils.getLocale();
        return locale != null ? locale : Locale.getDefault();
    }

    private static long getMillis(ZonedDateTime time) {
        return time.toInstant().toEpochMilli();
    }

    /**
     * @return The intent to open the event in the calendar app.
     */
    public Intent getIntent() {
        return new Intent(Intent.ACTION_VIEW, ContentUris.withAppendedId(
                CalendarContract.Events.CONTENT_URI, mId))
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, getMillis(mStartTime))
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, getMillis(mEndTime))
                .putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, mAllDay);
    }

    /**
     * @return The fill-in intent of a widget row: it opens the event in the calendar app.
     */
    public Intent getWidgetIntent(@NonNull Context context) {
        return new Intent().putExtra(Intent.EXTRA_INTENT, getIntent());
    }

    /**
     * @return The fill-in intent of a widget row: it opens the calendar app at the start.
     */
    public Intent getWidgetTimeIntent(@NonNull Context context) {
        return new Intent().putExtra(Intent.EXTRA_INTENT,
                AppUtils.getDateIntent(getMillis(mStartTime)));
    }

    /**
     * Events sort by start date, all-day events first, then by start time.
     */
    @Override
    public int compareTo(@NonNull Event event) {
        int result = getStartDate().compareTo(event.getStartDate());
        if (result == 0) {
            result = Boolean.compare(event.mAllDay, mAllDay);
        }

        return result != 0 ? result : mStartTime.compareTo(event.mStartTime);
    }

    /**
     * Events are equal when they have the same id and times.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Event)) {
            return false;
        }

        Event event = (Event) object;
        return mId == event.mId && Objects.equals(mStartTime, event.mStartTime)
                && Objects.equals(mEndTime, event.mEndTime);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mId, mStartTime, mEndTime);
    }
}
