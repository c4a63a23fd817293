/*
 * Builds the home-screen widget that lists today's events. applySize draws the frame with the day
 * name and date through AgendaWidgetProvider.applyFrame. It queries the controller's shared loader
 * for the day only when that call returns true, then adds a row from getEventViews for each event
 * of today. All of it goes into a fresh RemoteViews that replaces the widget's views in one
 * updateAppWidget call.
 */
package com.calranix.calendar.provider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;

import com.calranix.calendar.R;
import com.calranix.calendar.controller.CalendarController;
import com.calranix.calendar.model.DayWidgetSettings;
import com.calranix.calendar.model.Event;
import com.calranix.calendar.model.WidgetTheme;

import app.agenda.AgendaEventLoader;
import app.attrs.ViewUtils2;
import app.tagged.DrawableUtils;
import app.theme.contract.ThemeSource;
import app.util.CompatUtils;
import app.util.AppUtils;
import app.widget.LocalizedWidgetProvider;
import widget.AgendaWidgetFactory;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;

/**
 * Day: the events of today.
 */
public class DayWidgetProvider extends LocalizedWidgetProvider {

    @Override
    public final @NonNull ThemeSource getWidgetTheme(int widgetId) {
        return CalendarController.getInstance().getDayWidgetSettings(widgetId);
    }

    @Override
    public final @NonNull String getPrefsName() {
        return "widgets_day";
    }

    /**
     * Rebuilds the day widget for one id: the date in its header and a row for each event of
     * today, as many as the settings' events count allows.
     */
    @Override
    public final void applySize(@NonNull Context context, @NonNull AppWidgetManager m, int id) {
        // The base class runs first; locale, width and height used below are inherited fields that
        // this method does not set.
        super.applySize(context, m, id);

        DayWidgetSettings settings = CalendarController.getInstance().getDayWidgetSettings(id);
        WidgetTheme theme = new WidgetTheme(context, settings);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_day);
        // Midnight of today in the system zone; plusDays(1) below keeps the local time, so the
        // range ends at the next midnight even on a 23- or 25-hour day.
        ZonedDateTime today = LocalDate.now().atStartOfDay(ZoneId.systemDefault());
        // The boolean result gates the event query. The header gets the full standalone day name,
        // and the date as day, full month name and four-digit year in the widget's locale.
        boolean permission = AgendaWidgetProvider.applyFrame(context, views, settings, theme, id,
                today.getDayOfWeek().getDisplayName(TextStyle.FULL_STANDALONE, locale),
                DateTimeFormatter.ofPattern("d MMMM yyyy", locale).format(today),
                width, height);

        // Stays empty when permission is false, so no rows are added and the hint is shown.
        List<Event> events = new ArrayList<>();
        if (permission) {
            AgendaEventLoader eventLoader = CalendarController.getInstance().getEventLoader();
            // The settings and range are written to the shared loader before loadEvents reads
            // them; the range runs from today's midnight to the next.
            eventLoader.applySettings(settings);
            eventLoader.rangeStart = today;
            eventLoader.rangeEnd = today.plusDays(1);
            events = eventLoader.loadEvents(false);
        }

        views.removeAllViews(R.id.widget_events);
        boolean empty = true;
        for (Event event : events) {
            // Only entries that are not empty-day markers and that fall on today get a row.
            if (!event.isEmptyDay() && event.isSameDay(today)) {
                views.addView(R.id.widget_events, getEventViews(context, settings, theme, event));
                empty = false;
            }
        }
        // The hint shows whenever no row was added, whether from a missing permission, no events
        // or every entry skipped.
        views.setViewVisibility(R.id.widget_hint, empty ? View.VISIBLE : View.GONE);
        // The widget id is the request code, so each widget keeps its own PendingIntent; a tap
        // opens the date given by today's midnight in epoch milliseconds.
        views.setOnClickPendingIntent(R.id.widget_events, PendingIntent.getActivity(context, id,
                AppUtils.getDateIntent(today.toInstant().toEpochMilli()),
                CompatUtils.getPendingIntentFlags(false)));

        m.updateAppWidget(id, views);
    }

    /**
     * @return The row of an event: its title, time and place, and description, with the lines
     *         that the settings allow.
     */
    private static RemoteViews getEventViews(@NonNull Context context,
            @NonNull DayWidgetSettings settings, @NonNull WidgetTheme theme,
            @NonNull Event event) {
        RemoteViews row = new RemoteViews(context.getPackageName(),
                R.layout.layout_row_events_widget);
        // The shared row layout is cut down to the color mark and three text lines; event_title is
        // hidden, so the title goes into event_subtitle below.
        row.setViewVisibility(R.id.event_background, View.GONE);
        row.setViewVisibility(R.id.event_divider, View.GONE);
        row.setViewVisibility(R.id.event_header, View.GONE);
        row.setViewVisibility(R.id.event_info, View.GONE);
        row.setViewVisibility(R.id.event_title, View.GONE);
        // An indicator setting of "0" hides the color mark.
        row.setViewVisibility(R.id.event_color,
                "0".equals(settings.getEventsIndicator()) ? View.GONE : View.VISIBLE);
        // With background awareness on, the event color is adjusted against the theme's background
        // before it tints the mark.
        row.setInt(R.id.event_color, "setColorFilter", settings.isBackgroundAware()
                ? ViewUtils2.adjustForBackground(event.getColor(), theme.getBackgroundColor(),
                settings) : event.getColor());

        row.setTextViewTextSize(R.id.event_subtitle, TypedValue.COMPLEX_UNIT_SP,
                theme.getFontSizeSmallAppSp());
        row.setTextViewTextSize(R.id.event_status, TypedValue.COMPLEX_UNIT_SP,
                theme.getFontSizeSmallSp());
        row.setTextViewTextSize(R.id.event_description, TypedValue.COMPLEX_UNIT_SP,
                theme.getFontSizeTinySp());
        DrawableUtils.setTextColor(row, R.id.event_subtitle,
                theme.getTextPrimaryColor(), theme.getAccentBackgroundColor());
        DrawableUtils.setTextColor(row, R.id.event_status,
                theme.getTextSecondaryColor(), theme.getAccentBackgroundColor());
        DrawableUtils.setTextColor(row, R.id.event_description,
                theme.getTextSecondaryColor(), theme.getAccentBackgroundColor());

        // Each line gets its text through bindText with that line's pair of settings: the title,
        // then the formatted location, then the description.
        AgendaWidgetFactory.bindText(row, R.id.event_subtitle, settings.getEventsTitle(),
                settings.getEventsTitleAlt(), event.getTitle());
        AgendaWidgetFactory.bindText(row, R.id.event_status, settings.getEventsSubtitle(),
                settings.getEventsSubtitleAlt(), event.getFormattedLocation(context));
        AgendaWidgetFactory.bindText(row, R.id.event_description, settings.getEventsDesc(),
                settings.getEventsDescAlt(), event.getDescription());
        return row;
    }
}
