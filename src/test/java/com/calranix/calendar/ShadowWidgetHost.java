package com.calranix.calendar;

import android.appwidget.AppWidgetManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Robolectric's widget host, which applies the views that a provider sends once the provider's
 * receiver has returned, as a launcher applies them in its own process.
 *
 * <p>Robolectric applies them inside {@code updateAppWidget}, and for a list it builds the list's
 * service there, which runs the main looper: the broadcasts queued behind the receiver's would
 * then run inside it, and a receiver that gets one of them again fails with "Broadcast already
 * finished". Registered for all tests in {@code robolectric.properties}.
 */
@Implements(AppWidgetManager.class)
public class ShadowWidgetHost extends ShadowAppWidgetManager {

    @Implementation
    @Override
    protected void updateAppWidget(int appWidgetId, RemoteViews views) {
        new Handler(Looper.getMainLooper()).post(
                () -> super.updateAppWidget(appWidgetId, views));
    }
}
