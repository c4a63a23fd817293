package com.calranix.calendar.receiver;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calranix.calendar.controller.WidgetController;
import com.calranix.calendar.model.AgendaWidgetSettings;
import com.calranix.calendar.model.DayWidgetSettings;
import com.calranix.calendar.model.MonthWidgetSettings;
import com.google.gson.Gson;

import prefs.PreferenceManager;

/**
 * Receives the system's callback when a widget has been pinned to the home screen: stores the
 * new widget's first settings and draws it.
 */
public class ThemeReceiver extends BroadcastReceiver {

    /**
     * Intent extra with the preference file of the widget's settings.
     */
    public static final String EXTRA_PREFS = "adt_extra_prefs";

    /**
     * Intent extra with the widget type: "11" agenda, "12" month, "13" day.
     */
    public static final String EXTRA_THEME = "adt_extra_theme";

    @Override
    public void onReceive(Context context, Intent intent) {
        String prefs = intent.getStringExtra(EXTRA_PREFS);
        String type = intent.getStringExtra(EXTRA_THEME);
        int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID);
        if (prefs == null || appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            return;
        }

        String key = String.valueOf(appWidgetId);
        if (PreferenceManager.getInstance().loadString(prefs, key, null) == null) {
            AgendaWidgetSettings settings = "13".equals(type)
                    ? new DayWidgetSettings(appWidgetId) : "12".equals(type)
                    ? new MonthWidgetSettings(appWidgetId) : new AgendaWidgetSettings(appWidgetId);
            PreferenceManager.getInstance().putString(prefs, key, new Gson().toJson(settings));
        }

        WidgetController.updateWidgets("11".equals(type), "13".equals(type), "12".equals(type),
                appWidgetId);
    }
}
