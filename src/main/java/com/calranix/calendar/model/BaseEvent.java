package com.calranix.calendar.model;

import c.a.a.u;
import c.a.a.y.b_2;

import com.calranix.calendar.g.CalendarUtils;

/**
 * Base class to store information about an event.
 */
public class BaseEvent implements Comparable<BaseEvent> {

    /**
     * Start date of this event.
     */
    private u startDate;

    /**
     * Compares only the start dates, so events with equal start dates return 0 and other fields
     * never affect order.
     */
    @Override
    public int compareTo(BaseEvent event) {
        // Throws NullPointerException when either event, or either start date, is null.
        if (getStartDate().b(event.getStartDate())) {
            return 1;
        } else if (getStartDate().c(event.getStartDate())) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * Get the total number of days between {@link #getStartDate()} and today.
     *
     * @return The total number of days between {@link #getStartDate()} and today.
     */
    public long getDaysFromToday() {
        // Needs a start date set; with a null start date this throws NullPointerException.
        return b_2.DAYS.a(CalendarUtils.getWeekStart(startDate.b()).e()
                        .a(startDate.b()),
                startDate.e().a(startDate.b()));
    }

    /**
     * Get the start of this event.
     *
     * @return The start of this event.
     */
    public u getStartDate() {
        return startDate;
    }

    /**
     * Get the start day of this event.
     *
     * @return The start day of this event.
     */
    public u getStartDay() {
        return getStartDate().e().a(getStartDate().b());
    }

    /**
     * Set the start date of this event.
     *
     * @param startDate The start date of this event.
     */
    public void setStartDate(u startDate) {
        this.startDate = startDate;
    }

    @Override
    public String toString() {
        return BaseEvent.class.getSimpleName() + " " + "[startDate=" + startDate + "]";
    }
}
