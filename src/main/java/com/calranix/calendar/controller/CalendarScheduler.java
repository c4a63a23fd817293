package com.calranix.calendar.controller;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.calranix.calendar.provider.MonthWidgetProvider;

import app.util.CompatUtils;

import java.time.LocalDate;
import java.time.ZoneId;

/**
 * Scheduler that redraws the month widgets when the day changes, while there are any.
 */
public class CalendarScheduler {

    private static CalendarScheduler sInstance;

    private CalendarScheduler() {
    }

    public static synchronized CalendarScheduler getInstance() {
        if (sInstance == null) {
            sInstance = new CalendarScheduler();
        }
        return sInstance;
    }

    /**
     * Set a daily update of the month widgets from the next midnight, or cancel it when there
     * are no month widgets.
     */
    public void schedule() {
        Context context = CalendarController.getInstance().context;
        AlarmManager alarmManager = context.getSystemService(AlarmManager.class);
        PendingIntent update = PendingIntent.getBroadcast(context, 0,
                new Intent(context, MonthWidgetProvider.class)
                        .setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE),
                CompatUtils.getPendingIntentFlags(false));

        if (AppWidgetManager.getInstance(context).getAppWidgetIds(
                new ComponentName(context, MonthWidgetProvider.class)).length == 0) {
            alarmManager.cancel(update);
        } else {
            alarmManager.setRepeating(AlarmManager.RTC, LocalDate.now().plusDays(1)
                    .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(),
                    AlarmManager.INTERVAL_DAY, update);
        }
    }
}
