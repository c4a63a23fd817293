package com.calranix.calendar.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.calranix.calendar.controller.EventsManager;

import java.util.List;

/**
 * View model of the agenda: the days and events that the events manager loads.
 */
public class EventsViewModel extends ViewModel {

    /**
     * @return {@code true} while the events are loading.
     */
    public LiveData<Boolean> isLoading() {
        return EventsManager.getInstance().loading;
    }

    /**
     * @return The days of the agenda with their events.
     */
    public LiveData<List<CalendarDay>> getCalendarDays() {
        return EventsManager.getInstance().calendarDays;
    }

    /**
     * Load the events again.
     */
    public void refresh() {
        EventsManager.getInstance().refresh();
    }
}
