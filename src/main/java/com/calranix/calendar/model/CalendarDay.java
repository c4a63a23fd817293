package com.calranix.calendar.model;

import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;

import androidx.annotation.NonNull;

import com.calranix.calendar.R;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.TextStyle;
import java.util.List;

/**
 * A day of the agenda with its events.
 */
public class CalendarDay {

    private ZonedDateTime mStartTime;
    private ZoneId mZone;
    private ZoneId mLocalZone;
    private List<Event> mEvents;
    private boolean mEmptySearch;
    private String mTitle;
    private String mDescription;

    /**
     * Constructor for an empty day.
     */
    public CalendarDay() {
    }

    /**
     * @param day The day to be copied; its events list is shared.
     */
    public CalendarDay(@NonNull CalendarDay day) {
        mStartTime = day.mStartTime;
        mZone = day.mZone;
        mLocalZone = day.mLocalZone;
        mEvents = day.mEvents;
        mEmptySearch = day.mEmptySearch;
        mTitle = day.mTitle;
        mDescription = day.mDescription;
    }

    /**
     * @return The start of the day.
     */
    public ZonedDateTime getStartTime() {
        return mStartTime;
    }

    /**
     * @param startTime The start of the day.
     */
    public void setStartTime(ZonedDateTime startTime) {
        mStartTime = startTime;
    }

    /**
     * @param zone The time zone of the day.
     */
    public void setZone(ZoneId zone) {
        mZone = zone;
    }

    /**
     * @param localZone The device time zone the day is shown in.
     */
    public void setLocalZone(ZoneId localZone) {
        mLocalZone = localZone;
    }

    /**
     * @return The events of the day.
     */
    public List<Event> getEvents() {
        return mEvents;
    }

    /**
     * @param events The events of the day.
     */
    public void setEvents(List<Event> events) {
        mEvents = events;
    }

    /**
     * @return {@code true} if the day has no events.
     */
    public boolean isEmptyDay() {
        return mEvents == null || mEvents.isEmpty();
    }

    /**
     * @return {@code true} if the day stands for a search without results.
     */
    public boolean isEmptySearch() {
        return mEmptySearch;
    }

    /**
     * @param emptySearch {@code true} if the day stands for a search without results.
     */
    public void setEmptySearch(boolean emptySearch) {
        mEmptySearch = emptySearch;
    }

    /**
     * @return The title of an empty search day.
     */
    public CharSequence getTitle() {
        return mTitle;
    }

    /**
     * @param title The title of an empty search day.
     */
    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * @return The description of an empty search day.
     */
    public CharSequence getDescription() {
        return mDescription;
    }

    /**
     * @param description The description of an empty search day.
     */
    public void setDescription(String description) {
        mDescription = description;
    }

    /**
     * @return The date of the day, with the year when it is not this year.
     */
    public CharSequence getHeader(@NonNull Context context, @NonNull TextStyle style) {
        ZoneId zone = mLocalZone != null ? mLocalZone : ZoneId.systemDefault();
        Event day = new Event(-1, zone, 1);
        day.setStartTime(mStartTime);
        return day.getHeader(context, style);
    }

    /**
     * @return The number of events of the day as text.
     */
    public CharSequence getEventsCount(@NonNull Context context) {
        int count = mEvents == null ? 0 : mEvents.size();
        return count == 0 ? context.getString(R.string.status_events_none)
                : context.getResources().getQuantityString(R.plurals.events_count, count, count);
    }

    /**
     * @return The intent to open the day in the calendar app.
     */
    public Intent getTimeIntent() {
        return new Intent(Intent.ACTION_VIEW, CalendarContract.CONTENT_URI.buildUpon()
                .appendPath("time").appendPath(String.valueOf(
                        mStartTime.toInstant().toEpochMilli())).build());
    }
}
