/*
 * Exercises the agenda, day and month home-screen widgets end to end under Robolectric. Each test
 * registers a calendar named Work, adds hour-long events at offsets from the start of today, binds
 * a widget id to a provider and sends it an update with size options. It then reads the drawn
 * views back through the shadow widget manager. Settings are stored as JSON in the preferences
 * under the widget id; changing them and placing or updating again must change what is drawn, and
 * a delete broadcast must remove them. Agenda rows are read by building the list's
 * RemoteViewsService as the system would and applying each row's remote views.
 */
package com.calranix.calendar.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.provider.CalendarContract.Attendees;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RemoteViewsAdapter;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.calranix.calendar.R;
import com.calranix.calendar.TestCalendars;
import com.calranix.calendar.activity.HomeActivity;
import com.calranix.calendar.controller.EventsManager;
import com.calranix.calendar.model.AgendaWidgetSettings;
import com.calranix.calendar.model.DayWidgetSettings;
import com.calranix.calendar.model.MonthWidgetSettings;
import com.calranix.calendar.receiver.ThemeReceiver;
import com.calranix.calendar.service.AgendaWidgetService;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import prefs.PreferenceManager;

/**
 * The home-screen widgets drawn from the calendar's events and their stored settings.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private Application app;
    private AppWidgetManager manager;
    /**
     * Id of the Work calendar added in setup; every event goes into it.
     */
    private long work;
    /**
     * Midnight of today in the default zone; addAt offsets events from it, so they land on
     * predictable local dates.
     */
    private final ZonedDateTime today = LocalDate.now().atStartOfDay(ZoneId.systemDefault());

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        manager = AppWidgetManager.getInstance(app);
        TestCalendars.registerGranted();
        work = TestCalendars.addCalendar("Work", Color.BLUE);
    }

    private void addAt(String title, int days, int hour) {
        // For example, days 1 and hour 9 give tomorrow from 09:00 to 10:00 local time.
        ZonedDateTime start = today.plusDays(days).plusHours(hour);
        TestCalendars.addEvent(work, title, start.toInstant().toEpochMilli(),
                start.plusHours(1).toInstant().toEpochMilli(), false,
                Attendees.ATTENDEE_STATUS_NONE);
    }

    private static void store(String prefs, int id, AgendaWidgetSettings settings) {
        // The key is the widget id as text, and the value is Gson JSON, so the providers read the
        // same form they would store themselves.
        PreferenceManager.getInstance().putString(prefs, String.valueOf(id),
                new Gson().toJson(settings));
    }

    private static String stored(String prefs, int id) {
        // The null default lets a removed entry read as null, which every delete check relies on.
        return PreferenceManager.getInstance().loadString(prefs, String.valueOf(id), null);
    }

    /**
     * Place a widget of the provider with a size. Robolectric hands an explicit broadcast to
     * every receiver whose filter has its action, so the system's update goes to the provider;
     * the host shows its views once the main looper has run.
     */
    private View place(AppWidgetProvider provider, int id, int width, int height) {
        ComponentName component = new ComponentName(app, provider.getClass());
        shadowOf(manager).bindAppWidgetId(id, component);
        Bundle options = new Bundle();
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, width);
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, height);
        // The options are stored before the update so that the provider can read the size when it
        // draws.
        manager.updateAppWidgetOptions(id, options);
        // Calling onReceive on the given instance delivers the update for this one id, with an
        // explicit component.
        provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(component)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { id }));
        shadowOf(Looper.getMainLooper()).idle();
        // The view the shadow manager holds for this id after the provider's last update.
        return shadowOf(manager).getViewFor(id);
    }

    /**
     * Send a broadcast the way a widget's button or the system does, and run it.
     */
    private void send(Class<?> receiver, String action, int id) {
        app.sendBroadcast(new Intent(app, receiver).setAction(action)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        // Idling runs the broadcast and anything it posts, so the widget view is redrawn before
        // the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not visible adds nothing, and neither do its children, so hidden labels
        // never appear. Empty texts are skipped, and the order is depth first, which the indexOf
        // checks in the month tests depend on.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            if (((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * The rows of the widget's list, made by the service named in its adapter as the system
     * would: a factory per intent, created, then loaded.
     */
    private List<List<String>> rows(View widget) {
        ListView list = widget.findViewById(R.id.widget_list);
        // The service intent comes from the provider's remote views, so the factory gets the
        // widget id and extras that the provider set.
        Intent intent = ((RemoteViewsAdapter) list.getAdapter()).getRemoteViewsServiceIntent();
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.buildService(
                AgendaWidgetService.class, intent).create().get().onGetViewFactory(intent);
        // The factory is created and then loaded, as a host does, before getCount and getViewAt
        // are read.
        factory.onCreate();
        factory.onDataSetChanged();
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < factory.getCount(); i++) {
            // Each row's remote views are inflated into a throwaway parent only so that their
            // texts can be read.
            rows.add(texts(factory.getViewAt(i).apply(app, new FrameLayout(app))));
        }
        return rows;
    }

    @Test
    public void agendaWidgetListsTheComingEvents() {
        addAt("Dentist", 1, 9);
        addAt("Lunch", 2, 12);
        addAt("Review", 3, 9);

        View widget = place(new AgendaWidgetProvider(), 1, 320, 400);
        assertTrue(texts(widget).contains(app.getString(R.string.widget_agenda)));
        List<List<String>> rows = rows(widget);
        // Events on days 1, 2 and 3 give three rows with the default settings.
        assertEquals(3, rows.size());
        LocalDate date = LocalDate.now().plusDays(1);
        // The first row is tomorrow's Dentist event; it must show the day-of-month number and the
        // short weekday name of that date.
        assertTrue(rows.get(0).toString(), rows.get(0).containsAll(List.of("Dentist",
                String.valueOf(date.getDayOfMonth()),
                date.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.getDefault()))));
        assertTrue(rows.get(2).contains("Review"));

        AgendaWidgetSettings settings = new AgendaWidgetSettings(1);
        settings.setEventsCount(2);
        settings.setEventsCountAlt("-2");
        store("widgets_agenda", 1, settings);
        // The stored settings with a count of 2 replace the defaults, so placing the widget again
        // yields two rows, the second being Lunch on day 2.
        rows = rows(place(new AgendaWidgetProvider(), 1, 320, 400));
        assertEquals(2, rows.size());
        assertTrue(rows.get(1).contains("Lunch"));

        // Deleting the widget must also drop its stored settings.
        send(AgendaWidgetProvider.class, AppWidgetManager.ACTION_APPWIDGET_DELETED, 1);
        assertNull(stored("widgets_agenda", 1));
    }

    @Test
    public void dayWidgetShowsTheEventsOfToday() {
        addAt("Standup", 0, 9);
        addAt("Lunch", 0, 12);
        addAt("Review", 1, 9);

        List<String> texts = texts(place(new DayWidgetProvider(), 2, 300, 300));
        assertTrue(texts.toString(), texts.containsAll(List.of(LocalDate.now().getDayOfWeek()
                .getDisplayName(TextStyle.FULL_STANDALONE, Locale.getDefault()),
                "Standup", "Lunch")));
        // Review is tomorrow, so the day widget leaves it out.
        assertFalse(texts.contains("Review"));

        DayWidgetSettings settings = new DayWidgetSettings(2);
        settings.setEventsCount(1);
        settings.setEventsCountAlt("-2");
        store("widgets_day", 2, settings);
        // A change of the settings redraws the widgets.
        EventsManager.getInstance().update(true, false);
        shadowOf(Looper.getMainLooper()).idle();
        texts = texts(shadowOf(manager).getViewFor(2));
        // With the count set to 1, only the 09:00 Standup remains and the 12:00 Lunch drops out.
        assertTrue(texts.contains("Standup"));
        assertFalse(texts.contains("Lunch"));

        send(DayWidgetProvider.class, AppWidgetManager.ACTION_APPWIDGET_DELETED, 2);
        assertNull(stored("widgets_day", 2));
    }

    @Test
    public void monthWidgetMarksTheEventsAndPagesThroughTheMonths() {
        String next = "com.calranix.calendar.intent.action.MONTH_NEXT";
        String previous = "com.calranix.calendar.intent.action.MONTH_PREVIOUS";
        YearMonth month = YearMonth.now();
        addAt("Standup", 0, 9);
        MonthWidgetSettings settings = new MonthWidgetSettings(3);
        // With first day "2", the weekday header must list Mon before Sun.
        settings.setFirstDay("2");
        store("widgets_month_v2", 3, settings);

        View widget = place(new MonthWidgetProvider(), 3, 350, 400);
        List<String> texts = texts(widget);
        assertEquals(monthName(month), title(widget));
        assertEquals(String.valueOf(month.getYear()), subtitle(widget));
        assertTrue(texts.indexOf("Mon") < texts.indexOf("Sun"));
        // Today's day number must be followed directly by the one-event indicator text, at an
        // index past the start of the list.
        assertTrue(texts.toString(), Collections.indexOfSubList(texts, List.of(
                String.valueOf(LocalDate.now().getDayOfMonth()),
                app.getString(R.string.event_indicator_bar_one))) > 0);

        // Next moves forward one month; two previous steps then land one month before the starting
        // month.
        send(MonthWidgetProvider.class, next, 3);
        assertEquals(monthName(month.plusMonths(1)), title(widget));
        assertEquals(String.valueOf(month.plusMonths(1).getYear()), subtitle(widget));
        send(MonthWidgetProvider.class, previous, 3);
        send(MonthWidgetProvider.class, previous, 3);
        assertEquals(monthName(month.minusMonths(1)), title(widget));
        // The shown month is stored zero based; for example, March is stored as 2.
        assertEquals(month.minusMonths(1).getMonthValue() - 1, new Gson().fromJson(
                stored("widgets_month_v2", 3), MonthWidgetSettings.class).getCurrentMonth());
        // Reset returns the widget to the current month.
        send(MonthWidgetProvider.class, "com.calranix.calendar.intent.action.MONTH_RESET", 3);
        assertEquals(monthName(month), title(widget));

        send(MonthWidgetProvider.class, AppWidgetManager.ACTION_APPWIDGET_DELETED, 3);
        assertNull(stored("widgets_month_v2", 3));
    }

    @Test
    public void mondayFirstMonthWidgetEndsItsFirstWeekWithASunday1st() {
        YearMonth month = YearMonth.now().plusMonths(1);
        // Steps to the first month after this one whose 1st is a Sunday.
        while (month.atDay(1).getDayOfWeek() != DayOfWeek.SUNDAY) {
            month = month.plusMonths(1);
        }
        MonthWidgetSettings settings = new MonthWidgetSettings(6);
        settings.setFirstDay("2");
        settings.setCurrentMonth(month.getMonthValue() - 1);
        settings.setCurrentYear(month.getYear());
        store("widgets_month_v2", 6, settings);
        List<String> first = new ArrayList<>();
        // Counting i from 6 down to 0 gives the six days before the 1st and then the 1st; after a
        // 31-day month this is 26 to 31 followed by 1.
        for (int i = 6; i >= 0; i--) {
            first.add(String.valueOf(month.atDay(1).minusDays(i).getDayOfMonth()));
        }

        View widget = place(new MonthWidgetProvider(), 6, 350, 400);
        assertEquals(first, texts(week(widget, 0)));
        // Paging away and back must draw the same first week again.
        send(MonthWidgetProvider.class, "com.calranix.calendar.intent.action.MONTH_NEXT", 6);
        send(MonthWidgetProvider.class, "com.calranix.calendar.intent.action.MONTH_PREVIOUS", 6);
        assertEquals(first, texts(week(widget, 0)));
    }

    @Test
    public void saturdayFirstMonthWidgetStartsItsFirstWeekWithASaturday1st() {
        YearMonth month = YearMonth.now().plusMonths(1);
        while (month.atDay(1).getDayOfWeek() != DayOfWeek.SATURDAY) {
            month = month.plusMonths(1);
        }
        MonthWidgetSettings settings = new MonthWidgetSettings(8);
        // With first day "7", the header must show Sat before Fri, and a Saturday 1st opens the
        // first week.
        settings.setFirstDay("7");
        settings.setCurrentMonth(month.getMonthValue() - 1);
        settings.setCurrentYear(month.getYear());
        store("widgets_month_v2", 8, settings);

        View widget = place(new MonthWidgetProvider(), 8, 350, 400);
        assertTrue(texts(widget).indexOf("Sat") < texts(widget).indexOf("Fri"));
        assertEquals("1", texts(week(widget, 0)).get(0));
    }

    @Test
    public void pagedMonthWidgetDimsOnlyTheNeighbouringMonthsDates() {
        // Default settings show the current month.
        store("widgets_month_v2", 7, new MonthWidgetSettings(7));
        View widget = place(new MonthWidgetProvider(), 7, 350, 400);
        // The third and fourth weeks lie in the shown month, at most one of their last days today.
        List<Integer> own = List.of(color(widget, 2, 6), color(widget, 3, 6));

        send(MonthWidgetProvider.class, "com.calranix.calendar.intent.action.MONTH_NEXT", 7);
        // After paging forward, the fourth week's last date must take one of the colours the shown
        // month's dates had before.
        assertTrue(own.contains(color(widget, 3, 6)));
        // The sixth week's last day is in the month after the shown one.
        assertNotEquals(color(widget, 3, 6), color(widget, 5, 6));
    }

    @Test
    public void appStartDrawsAPlacedAgendaWidgetWithItsRows() {
        addAt("Dentist", 1, 9);
        // The widget is bound but never updated, so only the app start can draw it.
        shadowOf(manager).bindAppWidgetId(5, new ComponentName(app, AgendaWidgetProvider.class));
        store("widgets_agenda", 5, new AgendaWidgetSettings(5));

        // The start loads the agenda and redraws the widgets with it.
        Robolectric.buildActivity(HomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        View widget = shadowOf(manager).getViewFor(5);
        assertTrue(texts(widget).contains(app.getString(R.string.widget_agenda)));
        List<List<String>> rows = rows(widget);
        // A single event gives a single row.
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).toString(), rows.get(0).contains("Dentist"));
    }

    @Test
    public void pinnedWidgetGetsItsFirstSettings() {
        shadowOf(manager).bindAppWidgetId(4, new ComponentName(app, MonthWidgetProvider.class));
        // The broadcast names the month widget's preferences, a theme value and widget 4; the
        // receiver must store first settings for that id.
        app.sendBroadcast(new Intent(app, ThemeReceiver.class)
                .putExtra("adt_extra_prefs", "widgets_month_v2")
                .putExtra("adt_extra_theme", "12")
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 4));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("3", new Gson().fromJson(stored("widgets_month_v2", 4),
                MonthWidgetSettings.class).getDaysCountAlt());
    }

    private static String monthName(YearMonth month) {
        return month.getMonth().getDisplayName(TextStyle.FULL_STANDALONE, Locale.getDefault());
    }

    /**
     * A week of the month widget's grid, under its row of weekday names.
     */
    private static ViewGroup week(View widget, int week) {
        // Child 0 of the grid is the row of weekday names, so week n is child n + 1.
        return (ViewGroup) ((ViewGroup) widget.findViewById(R.id.widget_content_month))
                .getChildAt(week + 1);
    }

    private static int color(View widget, int week, int day) {
        // day is the position 0 to 6 within the week, and the result is the date text's current
        // colour.
        return ((TextView) week(widget, week).getChildAt(day).findViewById(R.id.widget_date_title))
                .getCurrentTextColor();
    }

    private static String title(View widget) {
        return ((TextView) widget.findViewById(R.id.widget_title)).getText().toString();
    }

    private static String subtitle(View widget) {
        return ((TextView) widget.findViewById(R.id.widget_subtitle)).getText().toString();
    }
}
