package com.calranix.calendar.service;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.RemoteViewsService;

import com.calranix.calendar.controller.CalendarController;

import widget.AgendaWidgetFactory;

/**
 * Service that makes the event rows of the agenda and month widgets.
 */
public class AgendaWidgetService extends RemoteViewsService {

    /**
     * Intent extra with the widget type: 11 agenda, 12 month.
     */
    public static final String EXTRA_WIDGET_TYPE = "app:widget:type";

    /**
     * Intent extra with the widget width in dips.
     */
    public static final String EXTRA_WIDGET_WIDTH = "app:widget:width";

    /**
     * Intent extra: {@code true} to scroll the list to today.
     */
    public static final String EXTRA_ADJUST_POSITION = "app:widget:adjust_position";

    /**
     * The factory uses the app's context, so that it also works on a service that is not started.
     */
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new AgendaWidgetFactory(CalendarController.getInstance().context,
                intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                        AppWidgetManager.INVALID_APPWIDGET_ID),
                intent.getIntExtra(EXTRA_WIDGET_TYPE, 11),
                intent.getIntExtra(EXTRA_WIDGET_WIDTH, 0),
                intent.getBooleanExtra(EXTRA_ADJUST_POSITION, false));
    }
}
