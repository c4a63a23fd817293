/*
 * Draws a home-screen month calendar into RemoteViews and handles its previous, next and reset
 * buttons. applySize reads the widget's MonthWidgetSettings from CalendarController, picks the
 * number of week rows from the height, and moves a Calendar back to the first date shown in the
 * grid. It then loads events for that range into a per-day map, adds a weekday header row and one
 * row per week, and, in agenda mode, attaches a list fed by AgendaWidgetService. onReceive changes
 * the stored month and year, saves the settings as JSON under "widgets_month_v2" keyed by widget
 * id, then calls applySize again for that widget.
 */
package com.calranix.calendar.provider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.play_billing.w1_2;
import com.google.gson.Gson;
import com.calranix.android.dynamic.support.model.DynamicWidgetTheme;
import com.calranix.calendar.R;
import com.calranix.calendar.activity.ActionActivity;
import com.calranix.calendar.controller.CalendarController;
import com.calranix.calendar.controller.CalendarScheduler;
import com.calranix.calendar.model.CalendarDay;
import com.calranix.calendar.model.Event;
import com.calranix.calendar.model.MonthWidgetSettings;
import com.calranix.calendar.model.WidgetTheme;
import com.calranix.calendar.service.AgendaWidgetService;

import factory.WidgetFactoryBase;
import app.agenda.AgendaEventLoader;
import color.ColorUtils;
import app.util.CompatUtils;
import app.tagged.DrawableUtils;
import shape.ShapeHelper;
import prefs.PreferenceManager;
import app.theme.contract.ThemeSource;
import app.util.AppUtils;
import app.attrs.ViewUtils2;
import app.widget.LocalizedWidgetProvider;

import java.time.ZonedDateTime;
import java.time.format.TextStyle;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Monthly calendar.
 */
public class MonthWidgetProvider extends LocalizedWidgetProvider {

    /**
     * Header setting value 0; applySize compares against the literal 0 to hide the info count,
     * info text and content divider.
     */
    public static final int DEFAULT_HEADER = 0;

    /**
     * The per-widget settings object doubles as the theme source, looked up by widget id on each
     * call.
     */
    @Override
    public final @NonNull ThemeSource getWidgetTheme(int widgetId) {
        return CalendarController.getInstance().getMonthWidgetSettings(widgetId);
    }

    /**
     * The same string is used in onReceive as the preference file for saved settings, so the two
     * must stay equal.
     */
    @Override
    public final @NonNull String getPrefsName() {
        return "widgets_month_v2";
    }

    @Override
    public final void applySize(@NonNull Context context, @NonNull AppWidgetManager m, int id) {
        // Everything below reads this.width, this.height, this.locale and this.context, none of
        // which this class assigns.
        super.applySize(context, m, id);

        MonthWidgetSettings settings = CalendarController.getInstance().getMonthWidgetSettings(id);

        boolean agenda;
        AppUtils.updateWidgetState(context, id);
        // Three layout variants are chosen by the ViewUtils2 flags; the same flags later pick the
        // weekday and date item layouts so the rows match the frame.
        RemoteViews views = new RemoteViews(context.getPackageName(),
                ViewUtils2.isDefaultLayout() ? R.layout.widget_month
                        : !ViewUtils2.isLayoutV3() ? R.layout.widget_month_v2
                        : R.layout.widget_month_v3);
        WidgetTheme widgetTheme = new WidgetTheme(context, settings);

        // Both background bitmaps are cleared here and redrawn at the current size further down.
        views.setImageViewBitmap(R.id.widget_background, null);
        views.setImageViewBitmap(R.id.widget_header_background, null);

        // Rows come from the settings unless the alternate days-count value is "4", where the
        // height decides instead.
        int weeksCount = settings.resolveWeeksCount();

        views.setViewVisibility(R.id.widget_info, View.VISIBLE);

        // Height steps of 60 choose the rows: a height of 330 falls in the >300 branch and gives 4
        // weeks, and 200 gives 2 weeks, or 1 week with the info block hidden when the header
        // setting is 1.
        if ("4".equals(settings.getDaysCountAlt())) {
            if (this.height > 480) {
                weeksCount = 1;
            } else if (this.height > 420) {
                weeksCount = 6;
            } else if (this.height > 360) {
                weeksCount = 5;
            } else if (this.height > 300) {
                weeksCount = 4;
            } else if (this.height > 240) {
                weeksCount = 3;
            } else if (this.height > 180) {
                if (settings.getHeader() != 1) {
                    weeksCount = 2;
                } else {
                    views.setViewVisibility(R.id.widget_info, View.GONE);
                    weeksCount = 1;
                }
            } else {
                weeksCount = 1;
            }
        }

        // Agenda mode also needs a height above 300; in that mode the grid shows today's month and
        // ignores the stored month and year.
        agenda = settings.isAgendaInMonth(weeksCount) && this.height > 300;

        // Starts at today and is moved to the first visible date of the grid.
        Calendar calendar = Calendar.getInstance();
        // WEEK_OF_MONTH reads and adds below follow this first day, so it must be set before any
        // of them.
        calendar.setFirstDayOfWeek(settings.resolveFirstDay());

        Calendar monthCalendar;
        // Number of date cells in the grid, 7 per row.
        int days = weeksCount * 7;

        // Today's year, month and day of year are captured before calendar is moved; the grid loop
        // compares each cell against them to find today.
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentDate = calendar.get(Calendar.DAY_OF_YEAR);

        int year = settings.getCurrentYear();
        int month = settings.getCurrentMonth();

        year = agenda ? currentYear : year;
        month = agenda ? currentMonth : month;

        // Calendar keeps today's day of month but takes the shown month and year.
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.YEAR, year);

        // Pinned to day 1 of the shown month; it drives the title, the year subtitle and the
        // heading click.
        monthCalendar = Calendar.getInstance();
        monthCalendar.set(Calendar.DAY_OF_MONTH, 1);
        monthCalendar.set(Calendar.MONTH, month);
        monthCalendar.set(Calendar.YEAR, year);

        // An automatic header appears only when wider than 120 and taller than 240; a header value
        // of 1 always shows it.
        if ((settings.getHeader() == DynamicWidgetTheme.AUTO
                && this.width > 120 && this.height > 240)
                || (settings.getHeader() == 1)) {
            views.setViewVisibility(R.id.widget_header, View.VISIBLE);
        } else {
            views.setViewVisibility(R.id.widget_header, View.GONE);
        }

        // Above 300 wide the title uses the full standalone month name and the settings button
        // appears; otherwise the short name is used and the button is removed.
        if (this.width > 300) {
            views.setTextViewText(R.id.widget_title,
                    ShapeHelper.formatMonth(monthCalendar, this.locale, TextStyle.FULL_STANDALONE));
            views.setViewVisibility(R.id.widget_settings, View.VISIBLE);
        } else {
            views.setTextViewText(R.id.widget_title,
                    ShapeHelper.formatMonth(monthCalendar, this.locale, TextStyle.SHORT_STANDALONE));
            views.setViewVisibility(R.id.widget_settings, View.GONE);
        }

        if (this.width > 240) {
            views.setViewVisibility(R.id.widget_footer_refresh, View.VISIBLE);
        } else {
            views.setViewVisibility(R.id.widget_footer_refresh, View.INVISIBLE);
        }

        if (this.width > 180) {
            views.setViewVisibility(R.id.widget_logo, View.VISIBLE);
        } else {
            views.setViewVisibility(R.id.widget_logo, View.GONE);
        }

        String yearText;
        // If the locale pattern fails, the default locale's long date stands in for the year.
        try {
            yearText = new SimpleDateFormat("yyyy", this.locale).format(monthCalendar.getTime());
        } catch (Exception e) {
            yearText = DateFormat.getDateInstance(DateFormat.LONG).format(monthCalendar.getTime());
        }

        views.setTextViewText(R.id.widget_subtitle, yearText);

        // These are today's day number and its week of month within the shown month, since
        // calendar now carries the shown month with today's day.
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        int currentWeek = calendar.get(Calendar.WEEK_OF_MONTH);

        // With more cells than today's day number, the anchor starts at day 1; otherwise it stays
        // on today's day number. Example: 5 weeks give 35 cells, so day 20 anchors at day 1, while
        // 2 weeks give 14 cells and day 20 stays put. One-week grids always keep today's day.
        if (days - currentDay > 0 && weeksCount != 1) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        } else {
            calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
        }

        // difference is the anchor's week of month; weeksBefore works out to currentWeek itself.
        int difference = calendar.get(Calendar.WEEK_OF_MONTH);
        int weeksLeft = weeksCount - currentWeek;
        int weeksBefore = weeksCount - weeksLeft;

        int diff = Math.abs(weeksCount - difference);

        // This only applies to 2–5 weeks. Example: 3 weeks, today in week 4, anchor in week 1.
        // Then weeksLeft = -1, weeksBefore = 4 and diff = 2, so the grid moves forward (4 - 1) / 2
        // = 1 week, using integer division. It never moves past today's week, so 2 weeks with
        // today in week 2 move 1 week, not 2.
        if (weeksCount > 1 && weeksCount < 6 && diff > 0) {
            if (weeksBefore > difference) {
                calendar.add(Calendar.WEEK_OF_MONTH, Math.min(currentWeek - difference,
                        (weeksLeft + weeksBefore) / diff));
            } else if (weeksLeft <= 0) {
                // Example: 2 weeks, today in week 5 and the anchor left on today's day, so
                // difference = 5, weeksBefore = 5 is not greater, weeksLeft = -3 and diff = 3; the
                // grid moves -3 / 3 = -1 week so today lands in the second row.
                calendar.add(Calendar.WEEK_OF_MONTH, weeksLeft / diff);
            }
        }

        // The week steps above can cross a month boundary; this sets the anchor's month and year
        // back to the shown ones.
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.YEAR, year);

        switch (settings.resolveFirstDay()) {
            case Calendar.MONDAY:
                // The anchor moves back to the Monday on or before it, 6 days from a Sunday.
                // If today then falls past the last grid day, the grid steps forward a week.
                calendar.add(Calendar.DAY_OF_MONTH, (Calendar.MONDAY - 7
                        - calendar.get(Calendar.DAY_OF_WEEK)) % 7);
                int thisDay = calendar.get(Calendar.DAY_OF_MONTH) + days - 1;
                if (currentDay > thisDay) {
                    calendar.add(Calendar.WEEK_OF_MONTH, 1);
                }

                break;
            case Calendar.SATURDAY:
                // The anchor moves back to the Saturday on or before it: a Saturday stays, and a
                // Sunday goes back 1. If today then lies past the last grid day, the grid steps
                // forward a week.
                calendar.add(Calendar.DAY_OF_MONTH, -(calendar.get(Calendar.DAY_OF_WEEK) % 7));
                int nextDay = calendar.get(Calendar.DAY_OF_MONTH) + days - 1;
                if (currentDay > nextDay) {
                    calendar.add(Calendar.WEEK_OF_MONTH, 1);
                }

                break;
            case Calendar.SUNDAY:
            default:
                // Back to the Sunday on or before the anchor: a Wednesday (4) moves 1 - 4 = -3
                // days. No forward week step follows in this case.
                calendar.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY
                        - calendar.get(Calendar.DAY_OF_WEEK));
        }

        // Both containers are emptied so a redraw doesn't stack rows on the old ones; the weekday
        // row is added before any date row, into the container this mode uses.
        RemoteViews wrapper = new RemoteViews(this.context.getPackageName(),
                R.layout.layout_row_widget_days);
        views.removeAllViews(R.id.widget_content_month);
        views.removeAllViews(R.id.widget_content_month_alt);

        views.addView(agenda ? R.id.widget_content_month_alt : R.id.widget_content_month,
                wrapper);

        // Later blocks override these settings: header 0 hides the content divider again, and
        // agenda mode shows it again when dividers are on.
        if (settings.isDivider()) {
            views.setViewVisibility(R.id.widget_content_divider, View.VISIBLE);
            views.setViewVisibility(R.id.widget_footer_divider, View.VISIBLE);
        } else {
            views.setViewVisibility(R.id.widget_content_divider, View.GONE);
            views.setViewVisibility(R.id.widget_footer_divider, View.GONE);
        }

        if (settings.getHeader() == 0) {
            views.setViewVisibility(R.id.widget_info_count, View.GONE);
            views.setViewVisibility(R.id.widget_info_text, View.GONE);
            views.setViewVisibility(R.id.widget_content_divider, View.GONE);
        } else {
            views.setViewVisibility(R.id.widget_info_count, View.VISIBLE);
            views.setViewVisibility(R.id.widget_info_text, View.VISIBLE);
        }

        if (settings.isFooter()) {
            views.setViewVisibility(R.id.widget_footer_previous, View.VISIBLE);
            views.setViewVisibility(R.id.widget_footer_next, View.VISIBLE);
        } else {
            views.setViewVisibility(R.id.widget_footer_divider, View.GONE);
            views.setViewVisibility(R.id.widget_footer_previous, View.GONE);
            views.setViewVisibility(R.id.widget_footer_refresh, View.GONE);
            views.setViewVisibility(R.id.widget_footer_next, View.GONE);
        }

        // Agenda mode hides the previous and next buttons whatever the footer setting says, since
        // the grid is fixed to today's month.
        if (agenda) {
            views.setViewVisibility(R.id.widget_content_month_alt, View.VISIBLE);

            views.setViewVisibility(R.id.widget_footer_previous, View.GONE);
            views.setViewVisibility(R.id.widget_footer_next, View.GONE);

            if (settings.isDivider()) {
                views.setViewVisibility(R.id.widget_content_divider, View.VISIBLE);
            }
        } else {
            views.setViewVisibility(R.id.widget_content_month_alt, View.GONE);

            if (settings.isFooter()) {
                views.setViewVisibility(R.id.widget_footer_previous, View.VISIBLE);
                views.setViewVisibility(R.id.widget_footer_next, View.VISIBLE);
            }
        }

        PendingIntent pendingIntent;
        // The main background is drawn at the widget's full size; a stroke is added only when the
        // stroke colour has any alpha.
        GradientDrawable gradient = DrawableUtils.createBackground(this.width, this.height,
                settings.getCornerSize(), widgetTheme.getBackgroundColor(), false);

        if (Color.alpha(widgetTheme.getStrokeColor()) > 0) {
            gradient.setStroke(w1_2.i(1.0F), widgetTheme.getStrokeColor());
        }

        views.setImageViewBitmap(R.id.widget_background,
                AppUtils.toBitmap(gradient));

        // The header background is a strip 56 high in the primary colour, across the full width.
        gradient = DrawableUtils.createBackground(this.width, 56,
                settings.getCornerSize(), widgetTheme.getPrimaryColor(), true);
        views.setImageViewBitmap(R.id.widget_header_background,
                AppUtils.toBitmap(gradient));

        // The theme opacity is applied as view alpha to both backgrounds and both dividers.
        views.setInt(R.id.widget_background,"setAlpha", widgetTheme.getOpacity());
        views.setInt(R.id.widget_header_background,"setAlpha", widgetTheme.getOpacity());
        views.setInt(R.id.widget_content_divider,"setAlpha", widgetTheme.getOpacity());
        views.setInt(R.id.widget_footer_divider,"setAlpha", widgetTheme.getOpacity());

        views.setImageViewResource(R.id.widget_content_divider, R.drawable.ads_overlay);
        views.setImageViewResource(R.id.widget_footer_divider, R.drawable.ads_overlay);

        views.setImageViewResource(R.id.widget_footer_previous,
                R.drawable.ads_ic_chevron_left_remote);
        views.setImageViewResource(R.id.widget_footer_next,
                R.drawable.ads_ic_chevron_right_remote);

        views.setTextViewTextSize(R.id.widget_title,
                TypedValue.COMPLEX_UNIT_DIP, widgetTheme.getFontSizeExtraSmallDp());
        views.setTextViewTextSize(R.id.widget_subtitle,
                TypedValue.COMPLEX_UNIT_DIP, widgetTheme.getFontSizeExtraSmallDp());

        views.setTextViewTextSize(R.id.widget_info_count,
                TypedValue.COMPLEX_UNIT_DIP, widgetTheme.getFontSizeTinyAppDp());
        views.setTextViewTextSize(R.id.widget_info_text,
                TypedValue.COMPLEX_UNIT_DIP, widgetTheme.getFontSizeExtraSmallDp());

        views.setTextViewTextSize(R.id.widget_footer_refresh,
                TypedValue.COMPLEX_UNIT_DIP, widgetTheme.getFontSizeTinyDp());

        views.setTextColor(R.id.widget_title, widgetTheme.getTintPrimaryColor());
        views.setTextColor(R.id.widget_subtitle, widgetTheme.getTintPrimaryColor());

        views.setInt(R.id.widget_permission,"setColorFilter", widgetTheme.getTintPrimaryColor());
        views.setInt(R.id.widget_new_event,"setColorFilter", widgetTheme.getTintPrimaryColor());
        views.setInt(R.id.widget_settings,"setColorFilter", widgetTheme.getTintPrimaryColor());

        views.setTextColor(R.id.widget_info_count, widgetTheme.getTintBackgroundColor());
        views.setTextColor(R.id.widget_info_text, widgetTheme.getTintBackgroundColor());

        views.setInt(R.id.widget_content_divider,"setColorFilter",
                widgetTheme.getDividerBackgroundColor());
        views.setInt(R.id.widget_footer_divider,"setColorFilter",
                widgetTheme.getDividerBackgroundColor());

        views.setInt(R.id.widget_footer_previous,"setColorFilter",
                widgetTheme.getTintBackgroundColor());
        views.setTextColor(R.id.widget_footer_refresh ,widgetTheme.getTintBackgroundColor());
        views.setInt(R.id.widget_footer_next,"setColorFilter",
                widgetTheme.getTintBackgroundColor());

        // The logo opens the app's launch intent.
        pendingIntent = AppUtils.getPendingIntent(context,
                AppUtils.getLaunchIntent(context));
        views.setOnClickPendingIntent(R.id.widget_logo, pendingIntent);

        // Calendar months start at 0 and java.time months at 1, hence the +1: March is 2 in
        // monthCalendar and 3 in withMonth.
        pendingIntent = PendingIntent.getActivity(context, id,
                AppUtils.getDateIntent(ShapeHelper.toZonedDateTime(monthCalendar)
                        .withDayOfMonth(1)
                        .withMonth(monthCalendar.get(Calendar.MONTH) + 1)
                        .toInstant().toEpochMilli()),
                CompatUtils.getPendingIntentFlags(false));
        views.setOnClickPendingIntent(R.id.widget_heading, pendingIntent);

        pendingIntent = AppUtils.getPermissionPendingIntent(context, id);
        views.setOnClickPendingIntent(R.id.widget_permission, pendingIntent);

        pendingIntent = PendingIntent.getActivity(context, id,
                AppUtils.getNewEventIntent(),
                CompatUtils.getPendingIntentFlags(false));
        views.setOnClickPendingIntent(R.id.widget_new_event, pendingIntent);

        pendingIntent = PendingIntent.getActivity(context, id,
                AppUtils.createWidgetConfigIntent(context, id),
                CompatUtils.getPendingIntentFlags(false));
        views.setOnClickPendingIntent(R.id.widget_settings, pendingIntent);

        // The permission button shows only while checkService(false) returns false.
        if (CalendarController.getInstance().checkService(false)) {
            views.setViewVisibility(R.id.widget_permission, View.GONE);
        } else {
            views.setViewVisibility(R.id.widget_permission, View.VISIBLE);
        }

        boolean isToday;
        boolean isWeekend;
        boolean isMonth;
        boolean isYear;

        // Today's cell uses its own item layout, chosen by the same flags as the frame.
        int itemLayout = ViewUtils2.isDefaultLayout()
                ? R.layout.layout_item_widget_date
                : !ViewUtils2.isLayoutV3()
                ? R.layout.layout_item_widget_date_v2
                : R.layout.layout_item_widget_date_v3;
        int itemLayoutToday = ViewUtils2.isDefaultLayout()
                ? R.layout.layout_item_widget_date_today
                : !ViewUtils2.isLayoutV3()
                ? R.layout.layout_item_widget_date_today_v2
                : R.layout.layout_item_widget_date_today_v3;

        // Weekday headers follow Calendar's numbering, 1 for Sunday to 7 for Saturday: a Monday
        // start adds 2..7 and then 1, a Saturday start adds 7 and then 1..6.
        switch (settings.resolveFirstDay()) {
            case Calendar.SUNDAY:
            default:
                this.addDayViews(views, widgetTheme, 1, 7);
                break;
            case Calendar.MONDAY:
                this.addDayViews(views, widgetTheme, 2, 7);
                this.addDayViews(views, widgetTheme, 1, 1);
                break;
            case Calendar.SATURDAY:
                this.addDayViews(views, widgetTheme, 7, 7);
                this.addDayViews(views, widgetTheme, 1, 6);
                break;
        }

        // With the indicator set to "0" the map stays empty, so no cell shows event marks.
        Map<ZonedDateTime, CalendarDay> map = new HashMap<>();
        if (!"0".equals(settings.getEventsIndicator())) {
            AgendaEventLoader eventLoader = CalendarController.getInstance().getEventLoader();
            eventLoader.applySettings(settings);

            // The range starts at the grid anchor and spans every shown week.
            eventLoader.rangeStart = ShapeHelper.toZonedDateTime(calendar);
            eventLoader.rangeEnd = eventLoader.rangeStart.plusWeeks(weeksCount);

            HashMap<ZonedDateTime, CalendarDay> dayEvents = new HashMap<>();
            ArrayList<Event> events = eventLoader.loadEvents(false);
            ZonedDateTime date = eventLoader.rangeStart;
            // Days run from rangeStart through one day past rangeEnd inclusive, so 5 weeks give 7
            // × 5 + 2 = 37 entries.
            ZonedDateTime endDate = eventLoader.rangeEnd.plusDays(1L);
            int eventIndex = 0;

            // Events are sorted by start time, so each day continues from the last index.
            for (; !date.isAfter(endDate); date = date.plusDays(1L)) {
                CalendarDay day = new CalendarDay();
                day.setStartTime(date);
                day.setZone(eventLoader.zone);
                day.setLocalZone(eventLoader.zone);

                ArrayList<Event> dayList = new ArrayList<>();
                // Events dated before the current day are skipped, so the index moves past them.
                // Events on the day are kept unless isEmptyDay, and the first later event stops
                // the scan. The next day resumes from that index.
                for (; eventIndex < events.size(); eventIndex++) {
                    Event event = events.get(eventIndex);
                    if (event.getStartTime().toLocalDate().isEqual(date.toLocalDate())) {
                        if (!event.isEmptyDay()) {
                            // The day takes the zone of the last event added to it, or the
                            // loader's zone if none.
                            day.setZone(event.getZone());
                            day.setLocalZone(event.getLocalZone());
                            dayList.add(event);
                        }
                    } else if (!event.getStartTime().toLocalDate().isBefore(date.toLocalDate())) {
                        break;
                    }
                }

                day.setEvents(dayList);
                // Keys step from rangeStart by whole days, as the grid below steps calendar by one
                // DATE from the same anchor, so lookups there can match on ZonedDateTime equality.
                dayEvents.put(date, day);
            }

            map = dayEvents;
        }

        // Each pass builds one week row; calendar moves one day per cell, so it ends 7 ×
        // weeksCount days past the anchor.
        for (int i = 0; i < weeksCount; i++) {
            RemoteViews root = new RemoteViews(context.getPackageName(),
                    R.layout.layout_row_widget_dates);

            for (int j = 0; j < 7; j++) {
                // Year and month are compared with the shown month's, and today with today's.
                isYear = calendar.get(Calendar.YEAR) == year;
                isMonth = calendar.get(Calendar.MONTH) == month;
                isToday = calendar.get(Calendar.YEAR) == currentYear
                        && calendar.get(Calendar.DAY_OF_YEAR) == currentDate;
                // Weekend means Saturday or Sunday whatever the chosen first day.
                isWeekend = calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY
                        || calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY;

                RemoteViews dateViews  = new RemoteViews(context.getPackageName(),
                        isToday ? itemLayoutToday : itemLayout);
                int textColor;

                dateViews.setInt(R.id.widget_date_background,"setAlpha",
                        widgetTheme.getOpacity());
                dateViews.setTextViewTextSize(R.id.widget_date_title,
                        TypedValue.COMPLEX_UNIT_SP, widgetTheme.getFontSizeExtraSmallSp());
                dateViews.setTextViewTextSize(R.id.widget_date_events,
                        TypedValue.COMPLEX_UNIT_SP, widgetTheme.getFontSizeExtraSmallSp());

                // Weekend cells get an accent background and inverse text; weekday cells remove
                // the background.
                if (isWeekend) {
                    textColor = isToday
                            ? widgetTheme.getTintAccentBackgroundColor()
                            : widgetTheme.getTextSecondaryColorInverse();

                    dateViews.setImageViewBitmap(R.id.widget_date_background, AppUtils.toBitmap(
                            new ColorDrawable(widgetTheme.getAccentBackgroundColor())));
                    dateViews.setViewVisibility(R.id.widget_date_background, View.VISIBLE);
                } else {
                    textColor = isToday
                            ? widgetTheme.getAccentBackgroundColor()
                            : widgetTheme.getTextSecondaryColor();

                    dateViews.setImageViewBitmap(R.id.widget_date_background, null);
                    dateViews.setViewVisibility(R.id.widget_date_background, View.GONE);
                }

                if (isToday) {
                    // Today is forced fully opaque, and dates outside the shown month are
                    // blended at 0.7.
                    textColor = ColorUtils.withAlpha(textColor, 255);
                } else if (!isMonth || !isYear) {
                    textColor = ColorUtils.blend(0.7f, textColor);
                }

                dateViews.setTextColor(R.id.widget_date_title, textColor);
                dateViews.setTextColor(R.id.widget_date_events, textColor);

                dateViews.setTextViewText(R.id.widget_date_title,
                        Integer.toString(calendar.get(Calendar.DAY_OF_MONTH)));

                // Each cell opens its own date.
                pendingIntent = PendingIntent.getActivity(context, id,
                        AppUtils.getDateIntent(calendar.getTimeInMillis()),
                        CompatUtils.getPendingIntentFlags(false));
                dateViews.setOnClickPendingIntent(R.id.widget_date_content,
                        pendingIntent);

                // Only days in the event map get an indicator; days outside the loaded range keep
                // empty event text.
                if (map.containsKey(ShapeHelper.toZonedDateTime(calendar))) {
                    CalendarDay day = map.get(ShapeHelper.toZonedDateTime(calendar));
                    int textAlpha = Color.alpha(textColor);

                    if (day != null && !day.isEmptyDay()) {
                        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                        String indicator = settings.getEventsIndicator();

                        // "-2" picks by width: under 300 uses "2", otherwise "1".
                        if ("-2".equals(indicator)) {
                            indicator = this.width < 300 ? "2" : "1";
                        }

                        for (int k = 0; k < (day.getEvents() != null
                                ? day.getEvents().size() : 0); k++) {
                            int color = day.getEvents().get(k).getColor();

                            // With background awareness on, each colour is adjusted against the
                            // cell's background, the accent colour on weekends.
                            if (settings.isBackgroundAware()) {
                                color = ViewUtils2.adjustForBackground(color,
                                        isWeekend ? widgetTheme.getAccentBackgroundColor()
                                                : widgetTheme.getBackgroundColor(),
                                        settings);
                            }

                            // Appending stops once the text reaches 3 characters for "1" or 4 for
                            // "2". Each span colours only the last character appended, in the
                            // event's colour with the cell text's alpha, so outside-month cells
                            // fade their marks too.
                            if ("1".equals(indicator)) {
                                if (stringBuilder.length() < 3) {
                                    stringBuilder.append(this.context.getString(
                                            R.string.event_indicator_bar_one));
                                    stringBuilder.setSpan(new ForegroundColorSpan(
                                                    ColorUtils.withAlpha(color, textAlpha)),
                                            stringBuilder.length() - 1, stringBuilder.length(),
                                            Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                }
                            } else if ("2".equals(indicator)) {
                                if (stringBuilder.length() < 4) {
                                    stringBuilder.append(this.context.getString(
                                            R.string.event_indicator_dot_one));
                                    stringBuilder.setSpan(new ForegroundColorSpan(
                                                    ColorUtils.withAlpha(color, textAlpha)),
                                            stringBuilder.length() - 1, stringBuilder.length(),
                                            Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                }
                            }
                        }

                        // Bold covers the whole indicator text; an empty builder still gets a
                        // zero-length span.
                        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0,
                                stringBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        dateViews.setTextViewText(R.id.widget_date_events, stringBuilder);
                    }
                }

                root.addView(R.id.widget_dates_view, dateViews);

                calendar.add(Calendar.DATE, 1);
            }

            views.addView(agenda ? R.id.widget_content_month_alt : R.id.widget_content_month,
                    root);
        }

        // A null calendar list means all calendars are shown; the label is singular only for
        // exactly one calendar.
        List<String> calendars = settings.getCalendarsList();
        views.setTextViewText(R.id.widget_info_count, calendars == null
                ? context.getString(R.string.pref_entry_all)
                : String.valueOf(calendars.size()));
        views.setTextViewText(R.id.widget_info_text,
                calendars == null || calendars.size() != 1
                        ? context.getString(R.string.calendars)
                        : context.getString(R.string.calendar));
        views.setTextViewText(R.id.widget_footer_refresh,
                context.getString(R.string.ads_refresh));

        // The footer buttons broadcast back to this provider, where onReceive moves the stored
        // month.
        this.setActionIntent(id, views, R.id.widget_footer_previous,
                "com.calranix.calendar.intent.action.MONTH_PREVIOUS");
        this.setActionIntent(id, views, R.id.widget_footer_refresh,
                "com.calranix.calendar.intent.action.MONTH_RESET");
        this.setActionIntent(id, views, R.id.widget_footer_next,
                "com.calranix.calendar.intent.action.MONTH_NEXT");

        if (agenda) {
            views.setViewVisibility(R.id.widget_content_month, View.GONE);
            views.setViewVisibility(R.id.widget_list_root, View.VISIBLE);

            // The hint is the list's empty view: a no-events message when checkService(false)
            // passes, or a permission notice whose click opens the permission intent.
            views.setTextViewTextSize(R.id.widget_hint, TypedValue.COMPLEX_UNIT_DIP,
                    widgetTheme.getFontSizeSmallDp());
            views.setTextColor(R.id.widget_hint, widgetTheme.getTintBackgroundColor());

            if (CalendarController.getInstance().checkService(false)) {
                views.setViewVisibility(R.id.widget_list, View.VISIBLE);
                views.setTextViewText(R.id.widget_hint,
                        context.getString(R.string.status_events_none));
                views.setInt(R.id.widget_hint, "setBackgroundColor", Color.TRANSPARENT);
                if (AppUtils.shouldClearContentClick()) {
                    views.setOnClickPendingIntent(R.id.widget_content, null);
                }
            } else {
                views.setViewVisibility(R.id.widget_list, View.GONE);
                views.setTextViewText(R.id.widget_hint,
                        context.getString(R.string.ads_perm_info_required));
                views.setOnClickPendingIntent(R.id.widget_content,
                        AppUtils.getPermissionPendingIntent(context, id));
            }

            Intent serviceIntent = new Intent(context, AgendaWidgetService.class);
            serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
            serviceIntent.putExtra(AgendaWidgetService.EXTRA_WIDGET_TYPE, 12);
            serviceIntent.putExtra(AgendaWidgetService.EXTRA_WIDGET_WIDTH, this.width);
            serviceIntent.putExtra("app:widget:height", this.height);
            serviceIntent.putExtra(AgendaWidgetService.EXTRA_ADJUST_POSITION, needsUpdate);

            // The intent's own URI becomes its data so intents for different widgets differ under
            // Intent.filterEquals, which ignores extras.
            serviceIntent.setData(Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME)));

            // From SDK 36 the list items are built in-process from the service's factory; older
            // versions bind the service intent as a remote adapter.
            if (Build.VERSION.SDK_INT >= 36 /* BAKLAVA */) {
                views.setRemoteAdapter(R.id.widget_list,
                        ((WidgetFactoryBase) new AgendaWidgetService()
                                .onGetViewFactory(serviceIntent)).getCollectionItems());
            } else {
                views.setRemoteAdapter(R.id.widget_list, serviceIntent);
            }

            views.setEmptyView(R.id.widget_list, R.id.widget_hint);

            // Clicks on list items launch ActionActivity through this template, tagged with the
            // widget id and made distinct per widget by its data URI.
            Intent agendaAltIntent = CompatUtils.createComponentIntent(this.context,
                    ActionActivity.class,
                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            agendaAltIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
            agendaAltIntent.setData(Uri.parse(agendaAltIntent.toUri(Intent.URI_INTENT_SCHEME)));

            views.setPendingIntentTemplate(R.id.widget_list,
                    PendingIntent.getActivity(this.context, id, agendaAltIntent,
                            CompatUtils.getPendingIntentFlags(true)));
        } else {
            views.setViewVisibility(R.id.widget_content_month, View.VISIBLE);
            views.setViewVisibility(R.id.widget_list_root, View.GONE);
        }

        // Nothing reaches the home screen until this call; every setting above only edits the
        // local RemoteViews.
        m.updateAppWidget(id, views);
        AppUtils.updateWidgetState(context, id);
    }

    /**
     * Add week day views.
     *
     * @param views The parent {@link RemoteViews}.
     * @param theme The widgets theme.
     * @param start The start day of the week.
     * @param end The end day of the week.
     */
    public final void addDayViews(@NonNull RemoteViews views,
            @NonNull WidgetTheme theme, int start, int end) {
        // Falls back to the default locale's symbols if the widget locale fails.
        DateFormatSymbols symbols;
        try {
            symbols = DateFormatSymbols.getInstance(this.locale);
        } catch (Exception e) {
            symbols = DateFormatSymbols.getInstance();
        }

        // The array is indexed by Calendar day constants, Sunday = 1 to Saturday = 7, so start and
        // end must stay in 1..7.
        String[] days = symbols.getShortWeekdays();

        int itemLayout = ViewUtils2.isDefaultLayout()
                ? R.layout.layout_item_widget_day
                : !ViewUtils2.isLayoutV3()
                ? R.layout.layout_item_widget_day_v2
                : R.layout.layout_item_widget_day_v3;

        for (int i = start; i <= end; i++) {
            RemoteViews dateViews = new RemoteViews(this.context.getPackageName(), itemLayout);

            dateViews.setInt(R.id.widget_day_background, "setAlpha",
                    theme.getOpacity());
            dateViews.setTextViewTextSize(R.id.widget_day_title,
                    TypedValue.COMPLEX_UNIT_SP, theme.getFontSizeExtraSmallSp());

            // Saturday and Sunday headers get the accent background and inverse text, matching the
            // weekend date cells.
            if (i == Calendar.SUNDAY || i == Calendar.SATURDAY) {
                dateViews.setImageViewBitmap(R.id.widget_day_background, AppUtils.toBitmap(
                        new ColorDrawable(theme.getAccentBackgroundColor())));
                dateViews.setViewVisibility(R.id.widget_day_background, View.VISIBLE);
                dateViews.setTextColor(R.id.widget_day_title, theme.getTextPrimaryColorInverse());
            } else {
                dateViews.setImageViewBitmap(R.id.widget_day_background, null);
                dateViews.setViewVisibility(R.id.widget_day_background, View.GONE);
                dateViews.setTextColor(R.id.widget_day_title, theme.getTextPrimaryColor());
            }

            // Above 300 wide the full short name is shown, otherwise only its first character.
            dateViews.setTextViewText(R.id.widget_day_title,
                    this.width > 300 ? days[i] : days[i].substring(0, 1));
            views.addView(R.id.widget_days_view, dateViews);
        }
    }

    /**
     * Work on a widget action
     *
     * @param id The event action widget id.
     * @param views The parent {@link RemoteViews}.
     * @param imageResId The action image to apply the broadcast.
     * @param action The action to be perform.
     */
    public final void setActionIntent(int id, @NonNull RemoteViews views,
            int imageResId, @NonNull String action) {
        // The broadcast goes to this class with the widget id; the request code is the id, and the
        // distinct actions keep the three button intents apart.
        Intent intent = new Intent(this.context, MonthWidgetProvider.class);
        intent.setAction(action);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);

        views.setOnClickPendingIntent(imageResId, PendingIntent.getBroadcast(
                this.context, id, intent, CompatUtils.getPendingIntentFlags(false)));
    }

    @Override
    public final void onDisabled(Context context) {
        // Rescheduling runs after the last widget is removed; onEnabled does the same when the
        // first is added.
        super.onDisabled(context);

        CalendarScheduler.getInstance().schedule();
    }

    @Override
    public final void onEnabled(Context context) {
        super.onEnabled(context);

        CalendarScheduler.getInstance().schedule();
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        // Only the three month actions are handled here; all other broadcasts go to the superclass
        // only.
        if ("com.calranix.calendar.intent.action.MONTH_PREVIOUS".equals(intent.getAction())
                || "com.calranix.calendar.intent.action.MONTH_RESET".equals(intent.getAction())
                || "com.calranix.calendar.intent.action.MONTH_NEXT".equals(intent.getAction())) {
            Gson gson = new Gson();
            MonthWidgetSettings settings = null;
            // -1 marks a missing widget id; no settings are saved and no redraw happens for it.
            int id = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
            Calendar calendar;

            switch (intent.getAction()) {
                case "com.calranix.calendar.intent.action.MONTH_PREVIOUS":
                    settings = CalendarController.getInstance().getMonthWidgetSettings(id);

                    calendar = Calendar.getInstance();
                    // Day 1 is set before stepping a month, so the day can't overflow; Calendar
                    // rolls the year, so January 2024 minus one month gives December 2023.
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    calendar.set(Calendar.MONTH, settings.getCurrentMonth());
                    calendar.set(Calendar.YEAR, settings.getCurrentYear());
                    calendar.add(Calendar.MONTH, -1);

                    settings.setCurrentMonth(calendar.get(Calendar.MONTH));
                    settings.setCurrentYear(calendar.get(Calendar.YEAR));
                    break;
                case "com.calranix.calendar.intent.action.MONTH_RESET":
                    settings = CalendarController.getInstance().getMonthWidgetSettings(id);

                    // Both fields set to -1 mark a reset of the stored month and year.
                    settings.setCurrentMonth(-1);
                    settings.setCurrentYear(-1);
                    break;
                case "com.calranix.calendar.intent.action.MONTH_NEXT":
                    settings = CalendarController.getInstance().getMonthWidgetSettings(id);

                    calendar = Calendar.getInstance();
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    calendar.set(Calendar.MONTH, settings.getCurrentMonth());
                    calendar.set(Calendar.YEAR, settings.getCurrentYear());
                    calendar.add(Calendar.MONTH, 1);

                    settings.setCurrentMonth(calendar.get(Calendar.MONTH));
                    settings.setCurrentYear(calendar.get(Calendar.YEAR));
                    break;
                default:
                    id = -1;
                    break;
            }

            // The changed settings are saved as JSON under the widget id, then only this widget is
            // redrawn.
            if (id != -1) {
                String data = gson.toJson(settings);
                PreferenceManager.getInstance().putString("widgets_month_v2",
                        String.valueOf(id), data);

                this.applySize(context, AppWidgetManager.getInstance(context), id);
            }
        }
    }
}
