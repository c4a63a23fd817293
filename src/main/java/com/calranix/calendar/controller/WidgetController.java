package com.calranix.calendar.controller;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.calranix.calendar.provider.AgendaWidgetProvider;
import com.calranix.calendar.provider.DayWidgetProvider;
import com.calranix.calendar.provider.MonthWidgetProvider;

/**
 * Controller that redraws the app's home-screen widgets.
 */
public class WidgetController {

    private static WidgetController sInstance;

    private WidgetController() {
    }

    public static synchronized WidgetController getInstance() {
        if (sInstance == null) {
            sInstance = new WidgetController();
        }
        return sInstance;
    }

    /**
     * Redraw the widgets of the chosen types.
     *
     * @param agenda {@code true} to redraw the agenda widgets.
     * @param day {@code true} to redraw the day widgets.
     * @param month {@code true} to redraw the month widgets.
     * @param appWidgetId The id of the one widget to redraw, or
     *                    {@link AppWidgetManager#INVALID_APPWIDGET_ID} (or less) for all.
     */
    public static void updateWidgets(boolean agenda, boolean day, boolean month,
            int appWidgetId) {
        Context context = CalendarController.getInstance().context;
        if (agenda) {
            update(context, AgendaWidgetProvider.class, appWidgetId);
        }
        if (day) {
            update(context, DayWidgetProvider.class, appWidgetId);
        }
        if (month) {
            update(context, MonthWidgetProvider.class, appWidgetId);
        }
    }

    /**
     * Send the update to the provider: without an id it redraws all its widgets.
     */
    private static void update(@NonNull Context context, @NonNull Class<?> provider,
            int appWidgetId) {
        Intent intent = new Intent(context, provider)
                .setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        if (appWidgetId > AppWidgetManager.INVALID_APPWIDGET_ID) {
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        }
        context.sendBroadcast(intent);
    }
}
