/*
 * Feeds an Android collection widget with one row per loaded event, in agenda or month-style
 * hosts. refreshSettings picks this widget's settings, applies them to the event loader, builds
 * the theme and chooses the row layouts; onDataSetChanged calls it, loads the events and may
 * scroll the host list to today. getCount and getViewAt then read the shared events list, and
 * getViewAt styles each row from the theme, the settings and the width given at construction.
 * Width thresholds of 300 and 180 switch between wide and narrow forms, and the previous event in
 * the list decides whether a row repeats its day header or divider.
 */
package widget;

import shape.ShapeHelper;

import html.HtmlHelper;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import app.agenda.AgendaEventLoader;
import app.attrs.ViewUtils2;
import app.tagged.DrawableUtils;
import app.util.AppUtils;

import com.calranix.calendar.R;
import com.calranix.calendar.controller.CalendarController;
import com.calranix.calendar.model.AgendaWidgetSettings;
import com.calranix.calendar.model.Event;
import com.calranix.calendar.model.MonthWidgetSettings;
import com.calranix.calendar.model.WidgetTheme;

import java.time.format.TextStyle;

import java.util.ArrayList;

import factory.WidgetFactoryBase;

/**
 * Widget factory class for the agenda widgets.
 */
public final class AgendaWidgetFactory extends WidgetFactoryBase {

    /**
     * Collection of {@link Event}s for this widget type.
     */
    public ArrayList<Event> events;

    /**
     * Event loader to fetch the events.
     */
    public AgendaEventLoader eventProvider;

    /**
     * Widget specific settings.
     *
     * @see #refreshSettings()
     */
    public AgendaWidgetSettings widgetSettings;

    /**
     * Theme specific to this widget type.
     *
     * @see #refreshSettings()
     */
    public WidgetTheme theme;

    /**
     * Layout resource id of the widget row for the container.
     */
    public int rowLayout;

    /**
     * Alternative layout resource id of the widget row for the container.
     */
    public int rowLayoutAlt;

    /**
     * Create the factory for the provided widget type.
     *
     * @param context The context to be used.
     * @param appWidgetId The widget id provided by the system.
     * @param widgetType The widget type.
     * @param width Container width of the widget provided by the system.
     * @param scrollToToday Whether the widget supports scroll to today feature.
     */
    public AgendaWidgetFactory(Context context, int appWidgetId, int widgetType, int width,
            boolean scrollToToday) {
        // Stores context, widget id, type, width and the scroll flag in the base class; no
        // settings or events are loaded here.
        super(context, appWidgetId, widgetType, width, scrollToToday);
    }

    /**
     * Nothing to prepare: all state is built by refreshSettings, which onDataSetChanged runs
     * before each load.
     */
    @Override
    public final void onCreate() { }

    /**
     * Rebuilds settings, loader, theme and row layouts together; theme and loader depend on
     * widgetSettings, so that assignment must come first.
     */
    @Override
    public final void refreshSettings() {
        // Type 12 reads the month widget settings; every other type reads the regular agenda
        // settings.
        if (widgetType == 12) {
            widgetSettings = CalendarController.getInstance().getMonthWidgetSettings(appWidgetId);
        } else {
            widgetSettings = CalendarController.getInstance().getAgendaSettings(appWidgetId);
        }

        // The loader comes from the controller, and this widget's settings are applied to it
        // before onDataSetChanged calls loadEvents, so that order must be kept.
        eventProvider = CalendarController.getInstance().getEventLoader();
        eventProvider.applySettings(widgetSettings);

        theme = new WidgetTheme(context, widgetSettings);
        // Starts empty so getCount returns zero until onDataSetChanged assigns the loaded list.
        events = new ArrayList<>();

        // Checked in order: the latest layout wins when supported, then the V3 layout, and the V2
        // layout is the fallback; rowLayoutAlt follows the same order.
        rowLayout = ViewUtils2.supportsLatestLayout()
                ? R.layout.layout_row_events_widget
                : (ViewUtils2.supportsV3Layout()
                ? R.layout.layout_row_events_widget_v3
                : R.layout.layout_row_events_widget_v2);
        rowLayoutAlt = ViewUtils2.supportsLatestLayout()
                ? R.layout.layout_row_events_widget_alt
                : (ViewUtils2.supportsV3Layout()
                ? R.layout.layout_row_events_widget_alt_v3
                : R.layout.layout_row_events_widget_alt_v2);
    }

    @Override
    public final void onDestroy() { }

    /**
     * Runs refreshSettings first so the events are loaded with current settings, theme and layouts
     * for this widget.
     */
    @Override
    public final void onDataSetChanged() {
        refreshSettings();

        events = eventProvider.loadEvents(true);

        // Scrolls only when the feature is on and todayIndex points inside the new list, so a
        // negative index or a stale index past the end does nothing.
        if (scrollToToday) {
            if (eventProvider.todayIndex >= 0 && eventProvider.todayIndex < events.size()) {
                // Builds a host layout matching the settings type (month or agenda) and supported
                // layout level; partiallyUpdateAppWidget applies only the scroll action to the
                // existing widget instead of replacing its views.
                RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                        (widgetSettings instanceof MonthWidgetSettings)
                                ? ((ViewUtils2.supportsLatestLayout()
                                ? R.layout.widget_month
                                : ViewUtils2.supportsV3Layout()
                                ? R.layout.widget_month_v3
                                : R.layout.widget_month_v2))
                                : (ViewUtils2.supportsLatestLayout()
                                ? R.layout.widget_agenda
                                : ViewUtils2.supportsV3Layout()
                                ? R.layout.widget_agenda_v3
                                : R.layout.widget_agenda_v2));
                remoteViews.setScrollPosition(R.id.widget_list, eventProvider.todayIndex);
                AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(
                        appWidgetId, remoteViews);
            }
        }
    }

    /**
     * Assumes events has been assigned, which refreshSettings and onDataSetChanged both do.
     */
    @Override
    public final int getCount() {
        return events.size();
    }

    @Override
    public final RemoteViews getViewAt(int position) {
        // A position outside the current list returns null instead of throwing.
        if (position < 0 || position >= events.size()) {
            return null;
        }

        Event event = events.get(position);

        // Indicator "-2" picks by width: above 300 uses rowLayout, else rowLayoutAlt; "1" always
        // uses rowLayoutAlt; any other value uses rowLayout. For example "-2" with width 250 gives
        // the alt row.
        RemoteViews remoteViews = "-2".equals(widgetSettings.getEventsIndicator()) ? (width > 300
                ? (new RemoteViews(context.getPackageName(), rowLayout))
                : (new RemoteViews(context.getPackageName(), rowLayoutAlt))) : (
                "1".equals(widgetSettings.getEventsIndicator())
                ? (new RemoteViews(context.getPackageName(), rowLayoutAlt))
                : (new RemoteViews(context.getPackageName(), rowLayout)));

        // The two checks cover exactly the cases that chose rowLayoutAlt, so only alt rows get the
        // corner-shaped indicator drawable sized by the corner setting.
        if ("1".equals(widgetSettings.getEventsIndicator())) {
            remoteViews.setImageViewResource(R.id.event_color,
                    ShapeHelper.getCornerDrawable(widgetSettings.getCornerSize()));
        }
        if ("-2".equals(widgetSettings.getEventsIndicator()) && width <= 300) {
            remoteViews.setImageViewResource(R.id.event_color,
                    ShapeHelper.getCornerDrawable(widgetSettings.getCornerSize()));
        }

        remoteViews.setImageViewResource(R.id.event_divider, R.drawable.ads_overlay);
        // The divider uses the same theme opacity as the today background, so both fade alike.
        remoteViews.setInt(R.id.event_divider, "setAlpha", theme.getOpacity());

        // Sizes are in scaled pixels: title and status use the small app size, subtitle the small
        // size, and header, date, day and description the tiny size.
        remoteViews.setTextViewTextSize(R.id.event_header, TypedValue.COMPLEX_UNIT_SP,
                theme.getFontSizeTinySp());
        remoteViews.setTextViewTextSize(R.id.event_date, TypedValue.COMPLEX_UNIT_SP,
                theme.getFontSizeTinySp());
        remoteViews.setTextViewTextSize(R.id.event_day, TypedValue.COMPLEX_UNIT_SP,
                theme.getFontSizeTinySp());
        remoteViews.setTextViewTextSize(R.id.event_title, TypedValue.COMPLEX_UNIT_SP,
                theme.getFontSizeSmallAppSp());
        remoteViews.setTextViewTextSize(R.id.event_subtitle, TypedValue.COMPLEX_UNIT_SP,
                theme.getFontSizeSmallSp());
        remoteViews.setTextViewTextSize(R.id.event_status, TypedValue.COMPLEX_UNIT_SP,
                theme.getFontSizeSmallAppSp());
        remoteViews.setTextViewTextSize(R.id.event_description, TypedValue.COMPLEX_UNIT_SP,
                theme.getFontSizeTinySp());

        // When background aware, the indicator color is contrasted against the background the row
        // will actually show: the accent background for today's rows, the normal background
        // otherwise, matching the branch below.
        if (widgetSettings.isBackgroundAware()) {
            remoteViews.setInt(R.id.event_color, "setColorFilter", ViewUtils2.getContrastColor(
                    event.getColor(), event.isToday()
                            ? theme.getAccentBackgroundColor() : theme.getBackgroundColor(),
                    widgetSettings));
        } else {
            remoteViews.setInt(R.id.event_color, "setColorFilter", event.getColor());
        }

        // Both branches set the same bitmap, alpha, visibility and text colors, so a reused row
        // view never keeps a today row's accent background or inverse colors.
        if (event.isToday()) {
            // The accent color is drawn into a bitmap from a ColorDrawable and faded by the theme
            // opacity; subtitle takes the primary inverse text color and the other texts the
            // secondary inverse color.
            remoteViews.setImageViewBitmap(R.id.event_background, AppUtils.toBitmap(
                    new ColorDrawable(theme.getAccentBackgroundColor())));
            remoteViews.setInt(R.id.event_background, "setAlpha", theme.getOpacity());
            remoteViews.setViewVisibility(R.id.event_background, View.VISIBLE);

            DrawableUtils.setTextColor(remoteViews, R.id.event_header,
                    theme.getTextSecondaryColorInverse(), theme.getTintAccentBackgroundColor());
            DrawableUtils.setTextColor(remoteViews, R.id.event_date,
                    theme.getTextSecondaryColorInverse(), theme.getTintAccentBackgroundColor());
            DrawableUtils.setTextColor(remoteViews, R.id.event_day,
                    theme.getTextSecondaryColorInverse(), theme.getTintAccentBackgroundColor());
            DrawableUtils.setTextColor(remoteViews, R.id.event_title,
                    theme.getTextSecondaryColorInverse(), theme.getTintAccentBackgroundColor());
            DrawableUtils.setTextColor(remoteViews, R.id.event_subtitle,
                    theme.getTextPrimaryColorInverse(), theme.getTintAccentBackgroundColor());
            DrawableUtils.setTextColor(remoteViews, R.id.event_status,
                    theme.getTextSecondaryColorInverse(), theme.getTintAccentBackgroundColor());
            DrawableUtils.setTextColor(remoteViews, R.id.event_description,
                    theme.getTextSecondaryColorInverse(), theme.getTintAccentBackgroundColor());
            remoteViews.setInt(
                    R.id.event_divider, "setColorFilter", theme.getTintAccentBackgroundColor());
        } else {
            // Other rows clear the bitmap and hide the background view, and use the normal primary
            // or secondary text colors with the accent background as second color.
            remoteViews.setImageViewBitmap(R.id.event_background, null);
            remoteViews.setInt(R.id.event_background, "setAlpha", theme.getOpacity());
            remoteViews.setViewVisibility(R.id.event_background, View.GONE);

            DrawableUtils.setTextColor(remoteViews, R.id.event_header,
                    theme.getTextSecondaryColor(), theme.getAccentBackgroundColor());
            DrawableUtils.setTextColor(remoteViews, R.id.event_date,
                    theme.getTextSecondaryColor(), theme.getAccentBackgroundColor());
            DrawableUtils.setTextColor(remoteViews, R.id.event_day,
                    theme.getTextSecondaryColor(), theme.getAccentBackgroundColor());
            DrawableUtils.setTextColor(remoteViews, R.id.event_title,
                    theme.getTextSecondaryColor(), theme.getAccentBackgroundColor());
            DrawableUtils.setTextColor(remoteViews, R.id.event_subtitle,
                    theme.getTextPrimaryColor(), theme.getAccentBackgroundColor());
            DrawableUtils.setTextColor(remoteViews, R.id.event_status,
                    theme.getTextSecondaryColor(), theme.getAccentBackgroundColor());
            DrawableUtils.setTextColor(remoteViews, R.id.event_description,
                    theme.getTextSecondaryColor(), theme.getAccentBackgroundColor());
            remoteViews.setInt(R.id.event_divider, "setColorFilter", theme.getTintBackgroundColor());
        }

        DrawableUtils.setText(remoteViews, R.id.event_date, event.getDate(context), true);
        DrawableUtils.setText(remoteViews, R.id.event_day, event.getDay(), true);

        // Wide widgets, above 300, get the full day name style in the header; narrower ones get
        // the short style.
        if (width > 300) {
            DrawableUtils.setText(remoteViews, R.id.event_header, event.getHeader(
                    context, TextStyle.FULL), true);
        } else {
            DrawableUtils.setText(remoteViews, R.id.event_header, event.getHeader(
                    context, TextStyle.SHORT), true);
        }

        // Subtitle view shows the event title and description view the description; for empty days
        // a null description makes bindText hide that view.
        bindText(remoteViews, R.id.event_subtitle, widgetSettings.getEventsTitle(),
                widgetSettings.getEventsTitleAlt(), event.getTitle());
        bindText(remoteViews, R.id.event_description,
                widgetSettings.getEventsDesc(), widgetSettings.getEventsDescAlt(),
                event.isEmptyDay() ? null : event.getDescription());

        // Above width 180 the status view shows the formatted location and the title view is
        // hidden; at 180 or less the title view shows the formatted time and status the plain
        // location, both governed by the subtitle settings.
        if (width > 180) {
            bindText(remoteViews, R.id.event_status,
                    widgetSettings.getEventsSubtitle(), widgetSettings.getEventsSubtitleAlt(),
                    event.isEmptyDay() ? null : event.getFormattedLocation(context));
            remoteViews.setViewVisibility(R.id.event_title, View.GONE);
        } else {
            bindText(remoteViews, R.id.event_title,
                    widgetSettings.getEventsSubtitle(), widgetSettings.getEventsSubtitleAlt(),
                    event.isEmptyDay() ? null : event.getFormattedTime(context));
            bindText(remoteViews, R.id.event_status,
                    widgetSettings.getEventsSubtitle(), widgetSettings.getEventsSubtitleAlt(),
                    event.isEmptyDay() ? null : event.getLocation());
        }

        // Layout "2" hides the info column and shows the day header only on the first row of each
        // day; other layouts hide the header and instead blank the info column for later rows of
        // the same day.
        if ("2".equals(widgetSettings.getEventsLayout())) {
            remoteViews.setViewVisibility(R.id.event_info, View.GONE);
            // Compares with the previous event's start time, so rows 0 and 1 on one day give row 1
            // no header or divider, while row 2 on a new day shows them.
            if (position > 0 && event.isSameDay(events.get(position - 1).getStartTime())) {
                remoteViews.setViewVisibility(R.id.event_divider, View.GONE);
                remoteViews.setViewVisibility(R.id.event_header, View.GONE);
            } else {
                remoteViews.setViewVisibility(R.id.event_header, View.VISIBLE);
                // A day's first row shows the divider only when the divider setting is on and it
                // is not row 0, so the list never starts with a divider.
                remoteViews.setViewVisibility(R.id.event_divider, (position
                        > 0 && widgetSettings.isEventsDivider())
                        ? View.VISIBLE : View.GONE);
            }
        } else {
            remoteViews.setViewVisibility(R.id.event_header, View.GONE);
            if (position > 0 && event.isSameDay(events.get(position - 1).getStartTime())) {
                remoteViews.setViewVisibility(R.id.event_divider, View.GONE);
                // INVISIBLE rather than GONE keeps the info column's space, so same-day rows stay
                // aligned with the first row of their day.
                remoteViews.setViewVisibility(R.id.event_info, View.INVISIBLE);
            } else {
                remoteViews.setViewVisibility(R.id.event_info, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.event_divider, (position
                        > 0 && widgetSettings.isEventsDivider())
                        ? View.VISIBLE : View.GONE);
            }
        }

        // The color indicator is hidden for empty days and when the indicator setting is "0", and
        // shown otherwise.
        if (event.isEmptyDay() || "0".equals(widgetSettings.getEventsIndicator())) {
            remoteViews.setViewVisibility(R.id.event_color, View.GONE);
        } else {
            remoteViews.setViewVisibility(R.id.event_color, View.VISIBLE);
        }

        // Header and info take the time intent; content takes the event intent except on empty
        // days, which have no event and fall back to the time intent.
        remoteViews.setOnClickFillInIntent(R.id.event_header, event.getWidgetTimeIntent(context));
        remoteViews.setOnClickFillInIntent(R.id.event_info, event.getWidgetTimeIntent(context));
        remoteViews.setOnClickFillInIntent(R.id.event_content, event.isEmptyDay()
                ? event.getWidgetTimeIntent(context) : event.getWidgetIntent(context));

        return remoteViews;
    }

    /**
     * Reads theme and widgetSettings, so it needs refreshSettings to have run; the placeholder is
     * tinted with the background tint at alpha 150 of 255, about 59 percent.
     */
    @Override
    public final RemoteViews getLoadingView() {
        RemoteViews loadingView = new RemoteViews(context.getPackageName(),
                R.layout.layout_events_widget_loading);

        loadingView.setInt(R.id.loading_title,
                "setColorFilter", theme.getTintBackgroundColor());
        loadingView.setInt(R.id.loading_title, "setAlpha", 150);
        loadingView.setImageViewResource(R.id.loading_title,
                ShapeHelper.getCornerDrawable(widgetSettings.getCornerSize()));

        return loadingView;
    }

    /**
     * Matches the two row layouts, rowLayout and rowLayoutAlt, that getViewAt may return.
     */
    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    /**
     * The position itself is used as id, so an item's id changes when earlier events are added or
     * removed.
     */
    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final boolean hasStableIds() {
        // Position ids change with the list, so they are not stable.
        return false;
    }

    /**
     * Binds the text to the widget.
     *
     * @param remoteViews The views to be used for this widget.
     * @param id The resource id of the view from the views.
     * @param maxLines The max lines to set for the view when the setting is {@code "-2"}.
     * @param settingsValue The setting value that controls the visibility of the view.
     * @param text The text which can be html to set for the view.
     */
    public static void bindText(RemoteViews remoteViews, int id, int maxLines,
            String settingsValue, String text) {
        // Setting "-2" shows the view capped at maxLines; "1" shows it with no line limit; any
        // other value hides it. For example "-2" with maxLines 2 gives a visible two-line view,
        // and "0" hides it.
        if ("-2".equals(settingsValue)) {
            remoteViews.setInt(id, "setMaxLines", maxLines);
            remoteViews.setViewVisibility(id, View.VISIBLE);
        } else {
            remoteViews.setInt(id, "setMaxLines", Integer.MAX_VALUE);
            remoteViews.setViewVisibility(id, "1".equals(settingsValue)
                    ? View.VISIBLE : View.GONE
            );
        }

        // Runs after the setting check so missing text hides the view even when the setting would
        // show it; otherwise the text is parsed as HTML, with HtmlHelper on Android N and later
        // and Html.fromHtml on older versions.
        if (text == null || TextUtils.isEmpty(text)) {
            remoteViews.setViewVisibility(id, View.GONE);
        } else {
            DrawableUtils.setText(remoteViews, id, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                            ? HtmlHelper.fromHtml(text)
                            : Html.fromHtml(text), false);
        }
    }
}
