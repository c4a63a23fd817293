package app.listeners;

import android.view.View;

import com.calranix.calendar.model.Calendar;

/**
 * Listener for a check or an uncheck of a calendar in the calendars list.
 */
public interface CalendarClickListener {

    /**
     * Called after a calendar row was clicked and its checked state toggled.
     *
     * @param view The clicked row.
     * @param groupPosition The position of the account group in the list.
     * @param position The position of the row in its group.
     * @param calendar The calendar, with its new checked state.
     */
    void onCalendarClick(View view, int groupPosition, int position, Calendar calendar);
}
