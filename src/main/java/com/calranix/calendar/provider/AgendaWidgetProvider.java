/*
 * Builds the RemoteViews of an agenda widget for one widget id. applySize reads that id's agenda
 * settings, resolves them into colors and font sizes through WidgetTheme, and lets applyFrame draw
 * the background, the header and the hint. It then binds the event list to AgendaWidgetService
 * through a remote adapter, adds a click template for the rows, and pushes the views to the
 * AppWidgetManager. applyFrame returns the result of the calendar service check, and applySize
 * uses it to show or hide the list.
 */
package com.calranix.calendar.provider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;

import com.calranix.calendar.R;
import com.calranix.calendar.activity.ActionActivity;
import com.calranix.calendar.controller.CalendarController;
import com.calranix.calendar.model.AgendaWidgetSettings;
import com.calranix.calendar.model.WidgetTheme;
import com.calranix.calendar.service.AgendaWidgetService;

import app.attrs.ViewUtils2;
import app.tagged.DrawableUtils;
import app.theme.contract.ThemeSource;
import app.util.CompatUtils;
import app.util.AppUtils;
import app.widget.LocalizedWidgetProvider;

/**
 * Agenda: the list of the coming events.
 */
public class AgendaWidgetProvider extends LocalizedWidgetProvider {

    /**
     * The theme of a widget is the agenda settings stored for its id, so the theme and the
     * settings always come from the same object.
     */
    @Override
    public final @NonNull ThemeSource getWidgetTheme(int widgetId) {
        return CalendarController.getInstance().getAgendaSettings(widgetId);
    }

    @Override
    public final @NonNull String getPrefsName() {
        return "widgets_agenda";
    }

    /**
     * Rebuilds the agenda widget for one id: its header and the list, whose rows come from
     * {@link AgendaWidgetService}.
     */
    @Override
    public final void applySize(@NonNull Context context, @NonNull AppWidgetManager m, int id) {
        // The width, height and needsUpdate read below are not locals here, so they come from the
        // superclass.
        super.applySize(context, m, id);

        AgendaWidgetSettings settings = CalendarController.getInstance().getAgendaSettings(id);
        WidgetTheme theme = new WidgetTheme(context, settings);
        // Picks a layout in order. If isDefaultLayout is true, the widget uses widget_agenda.
        // Otherwise it uses widget_agenda_v2 unless isLayoutV3 is true, in which case it uses
        // widget_agenda_v3.
        RemoteViews views = new RemoteViews(context.getPackageName(),
                ViewUtils2.isDefaultLayout() ? R.layout.widget_agenda
                        : !ViewUtils2.isLayoutV3() ? R.layout.widget_agenda_v2
                        : R.layout.widget_agenda_v3);
        // The subtitle is the current date with the weekday and without the year, fixed at the
        // time the views are built.
        boolean permission = applyFrame(context, views, settings, theme, id,
                context.getString(R.string.widget_agenda), DateUtils.formatDateTime(context,
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_WEEKDAY
                                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR),
                width, height);

        // When the check fails, the list is gone and the hint stays visible, showing the text
        // applyFrame gave it.
        views.setViewVisibility(R.id.widget_list, permission ? View.VISIBLE : View.GONE);

        // The rows are made by the service; the intent's own URI keeps the lists of the widgets
        // apart, as intents compare without their extras.
        Intent serviceIntent = new Intent(context, AgendaWidgetService.class);
        serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        serviceIntent.putExtra(AgendaWidgetService.EXTRA_WIDGET_TYPE, 11);
        serviceIntent.putExtra(AgendaWidgetService.EXTRA_WIDGET_WIDTH, width);
        serviceIntent.putExtra(AgendaWidgetService.EXTRA_ADJUST_POSITION, needsUpdate);
        serviceIntent.setData(Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME)));
        views.setRemoteAdapter(R.id.widget_list, serviceIntent);
        // The hint also takes the list's place whenever the adapter returns no rows.
        views.setEmptyView(R.id.widget_list, R.id.widget_hint);

        Intent actionIntent = CompatUtils.createComponentIntent(context, ActionActivity.class,
                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        actionIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        // As with the service intent, the intent's URI makes it differ per widget id. The request
        // code id below also keeps the PendingIntents of different widgets apart.
        actionIntent.setData(Uri.parse(actionIntent.toUri(Intent.URI_INTENT_SCHEME)));
        // Rows in a collection can only start activities through this template, each row filling
        // in its own extras.
        views.setPendingIntentTemplate(R.id.widget_list, PendingIntent.getActivity(context, id,
                actionIntent, CompatUtils.getPendingIntentFlags(true)));

        // Replaces the whole view set of this widget, so every part has to be set again on each
        // call.
        m.updateAppWidget(id, views);
        AppUtils.updateWidgetState(context, id);
    }

    /**
     * Draw the parts that the agenda and day widgets share: the background, the header with its
     * actions, and the hint shown without events or without the calendar permission.
     *
     * @return {@code true} if the calendars may be read.
     */
    static boolean applyFrame(@NonNull Context context, @NonNull RemoteViews views,
            @NonNull AgendaWidgetSettings settings, @NonNull WidgetTheme theme, int id,
            @NonNull CharSequence title, @NonNull CharSequence subtitle, int width, int height) {
        // The background fills the full widget size. The header background below has a fixed
        // height of 56 and uses the same corner size.
        views.setImageViewBitmap(R.id.widget_background, AppUtils.toBitmap(
                DrawableUtils.createBackground(width, height, settings.getCornerSize(),
                        theme.getBackgroundColor(), false)));
        views.setImageViewBitmap(R.id.widget_header_background, AppUtils.toBitmap(
                DrawableUtils.createBackground(width, 56, settings.getCornerSize(),
                        theme.getPrimaryColor(), true)));
        // Opacity is applied as view alpha on both backgrounds, so the bitmaps keep their full
        // colors.
        views.setInt(R.id.widget_background, "setAlpha", theme.getOpacity());
        views.setInt(R.id.widget_header_background, "setAlpha", theme.getOpacity());
        // A header setting of 0 hides the header, and with it the title, subtitle and action
        // icons.
        views.setViewVisibility(R.id.widget_header,
                settings.getHeader() != 0 ? View.VISIBLE : View.GONE);
        views.setViewVisibility(R.id.widget_logo, View.GONE);

        views.setTextViewText(R.id.widget_title, title);
        views.setTextViewText(R.id.widget_subtitle, subtitle);
        views.setTextViewTextSize(R.id.widget_title, TypedValue.COMPLEX_UNIT_DIP,
                theme.getFontSizeSmallDp());
        views.setTextViewTextSize(R.id.widget_subtitle, TypedValue.COMPLEX_UNIT_DIP,
                theme.getFontSizeExtraSmallDp());
        views.setTextColor(R.id.widget_title, theme.getTintPrimaryColor());
        views.setTextColor(R.id.widget_subtitle, theme.getTintPrimaryColor());
        views.setInt(R.id.widget_permission, "setColorFilter", theme.getTintPrimaryColor());
        views.setInt(R.id.widget_new_event, "setColorFilter", theme.getTintPrimaryColor());
        views.setInt(R.id.widget_settings, "setColorFilter", theme.getTintPrimaryColor());

        views.setOnClickPendingIntent(R.id.widget_heading, AppUtils.getPendingIntent(context,
                AppUtils.getLaunchIntent(context)));
        // The new event intent is the same for every widget, so the request code id is what gives
        // each widget its own PendingIntent.
        views.setOnClickPendingIntent(R.id.widget_new_event, PendingIntent.getActivity(context,
                id, AppUtils.getNewEventIntent(), CompatUtils.getPendingIntentFlags(false)));
        views.setOnClickPendingIntent(R.id.widget_settings, PendingIntent.getActivity(context,
                id, AppUtils.createWidgetConfigIntent(context, id),
                CompatUtils.getPendingIntentFlags(false)));

        boolean permission = CalendarController.getInstance().checkService(false);
        views.setViewVisibility(R.id.widget_permission, permission ? View.GONE : View.VISIBLE);
        views.setTextViewTextSize(R.id.widget_hint, TypedValue.COMPLEX_UNIT_DIP,
                theme.getFontSizeSmallDp());
        views.setTextColor(R.id.widget_hint, theme.getTintBackgroundColor());
        // Gives the hint one of two texts: no events when the check passes, or the permission
        // notice when it fails.
        views.setTextViewText(R.id.widget_hint, context.getString(permission
                ? R.string.status_events_none : R.string.ads_perm_info_required));
        // With permission, the permission button and the hint get no click action, since these
        // views start fresh on every build.
        if (!permission) {
            PendingIntent request = AppUtils.getPermissionPendingIntent(context, id);
            views.setOnClickPendingIntent(R.id.widget_permission, request);
            views.setOnClickPendingIntent(R.id.widget_hint, request);
        }
        return permission;
    }
}
