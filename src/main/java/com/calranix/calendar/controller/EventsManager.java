package com.calranix.calendar.controller;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.lifecycle.MutableLiveData;

import com.calranix.calendar.model.CalendarDay;

import java.util.List;

/**
 * Manager that reloads the events shown by the app and its widgets.
 */
public class EventsManager {

    private static EventsManager sInstance;

    /**
     * Context used by this manager.
     */
    public Context context;

    /**
     * {@code true} while the events are loading.
     */
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    /**
     * The days of the agenda with their events.
     */
    public final MutableLiveData<List<CalendarDay>> calendarDays = new MutableLiveData<>();

    private EventsManager(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Initialize the manager; called once when the application starts.
     *
     * @param context The context to be used by the manager.
     */
    public static synchronized void initializeInstance(@NonNull Context context) {
        sInstance = new EventsManager(context);
    }

    public static synchronized EventsManager getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException(EventsManager.class.getSimpleName()
                    + " is not initialized, call initializeInstance(..) method first.");
        }
        return sInstance;
    }

    /**
     * Reload the events from the calendars.
     */
    public void refresh() {
        update(true, true);
    }

    /**
     * Update the views that show the events.
     *
     * @param widgets {@code true} to update the widgets too.
     * @param recreate {@code true} to load the events again.
     */
    public void update(boolean widgets, boolean recreate) {
        if (widgets) {
            WidgetController.updateWidgets(true, true, true,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        if (recreate) {
            loading.postValue(true);
            // The calendars are read off the main thread; the days are posted back to it.
            ArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
                calendarDays.postValue(CalendarController.getInstance().getEventLoader()
                        .buildDays());
                loading.postValue(false);
            });
        }
    }
}
