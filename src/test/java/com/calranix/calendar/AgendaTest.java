/*
 * Robolectric tests of the home screen's agenda. setUp writes two calendars and four events into
 * the calendar provider, with only the Work calendar selected in the settings. Each test builds
 * HomeActivity and idles the main looper. It then reads the agenda as the visible texts of its
 * RecyclerView joined by "|" and checks their order, search, the card layout, the indicator
 * shapes, empty days with the key app, and the permission prompt. The tall h1000dp screen lets the
 * RecyclerView lay out more rows, because only laid-out rows exist as child views.
 */
package com.calranix.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Attendees;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.calranix.calendar.activity.HomeActivity;
import com.calranix.calendar.activity.PermissionActivity;
import com.calranix.calendar.util.KeyChecker;
import com.calranix.calendar.view.EventsView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

import prefs.PreferenceManager;

/**
 * The agenda page of the home screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class AgendaTest {

    /**
     * Every event is added with no attendee reply, so none of them counts as declined.
     */
    private static final int NONE = Attendees.ATTENDEE_STATUS_NONE;

    private Application app;
    /**
     * Id of the Team meeting event; the open intent must end with it.
     */
    private long meeting;

    @Before
    public void setUp() {
        // The application is kept so that permissions and installed packages can be changed
        // through its shadow.
        app = RuntimeEnvironment.getApplication();
        // Loads run at once, on the main thread.
        TestCalendars.runTasksAtOnce();

        TestCalendars.register();
        long work = TestCalendars.addCalendar("Work", 0xFF1E88E5);
        // Home is left out of the selected calendars written below, so its Gym event must never
        // appear.
        long home = TestCalendars.addCalendar("Home", 0xFF43A047);
        // Noon today in the device's zone; the Gym event starts one hour later at 13:00.
        ZonedDateTime noon = LocalDate.now().atTime(12, 0).atZone(ZoneId.systemDefault());
        long start = noon.toInstant().toEpochMilli();
        long hour = Duration.ofHours(1).toMillis();
        // The meeting lasts until the end of the day, so it stays on today's agenda at any hour.
        long late = LocalDate.now().atTime(23, 59).atZone(ZoneId.systemDefault())
                .toInstant().toEpochMilli();
        meeting = TestCalendars.addEvent(work, "Team meeting", start, late, false, NONE);
        TestCalendars.addEvent(home, "Gym", start + hour, start + 2 * hour, false, NONE);
        // All-day events are stored from UTC midnight to the next UTC midnight, as the calendar
        // provider expects for them.
        long tomorrow = LocalDate.now().plusDays(1).atStartOfDay(ZoneOffset.UTC)
                .toInstant().toEpochMilli();
        TestCalendars.addEvent(work, "Company holiday", tomorrow, tomorrow + 24 * hour,
                true, NONE);
        // Noon plus seven days minus two hours, e.g. 10:00 seven days from today if no clock
        // change falls between, so Project review sits on the day seven days ahead.
        long week = start + Duration.ofDays(7).toMillis() - 2 * hour;
        TestCalendars.addEvent(work, "Project review", week, week + hour, false, NONE);
        // The selected calendars are a JSON array of id strings, e.g. ["1"] if Work was given id
        // 1.
        PreferenceManager.getInstance().putString(null, "pref_settings_calendars",
                "[\"" + work + "\"]");
    }

    @After
    public void tearDown() {
        // Puts back the default task executor, so later tests do not keep running tasks inline.
        ArchTaskExecutor.getInstance().setDelegate(null);
    }

    private static void idle() {
        // Advances the main looper's clock by one second and runs every task due by then, so
        // delayed posts such as the paused search also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static EventsView eventsView(HomeActivity activity) {
        return activity.findViewById(R.id.events_view);
    }

    /**
     * @return The texts shown by the list, day headers and event rows in order.
     */
    private static List<String> texts(View view, List<String> texts) {
        // A hidden view is skipped with its whole subtree, and empty TextViews are left out, so
        // only texts a user could see are gathered.
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts(((ViewGroup) view).getChildAt(i), texts);
                }
            }
        }
        return texts;
    }

    /**
     * E.g. a day header followed by its events gives a string like "…|Team meeting|…", which the
     * tests check with contains or regular expressions.
     */
    private static String rows(HomeActivity activity) {
        return String.join("|", texts(eventsView(activity).getRecyclerView(),
                new ArrayList<>()));
    }

    /**
     * @return The rows once the search for the query no longer shows the given text.
     */
    private static String search(HomeActivity activity, String query, String gone)
            throws InterruptedException {
        // Setting the text starts the delayed search. The loop waits up to 20 rounds of a
        // one-second idle plus 50 ms of real time for the filter's background work, and stops
        // early once the gone text is no longer shown.
        activity.mSearchViewEditText.setText(query);
        // If the text never goes, the rows are still returned after the loop, so the caller's
        // assertion reports what was shown.
        for (int i = 0; i < 20 && rows(activity).contains(gone); i++) {
            idle();
            Thread.sleep(50);
        }
        return rows(activity);
    }

    @Test
    public void agendaShowsTheSelectedDaysSearchesAndSwitchesLayout() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();

        LocalDate today = LocalDate.now();
        String rows = rows(activity);
        // Today's day number must come before Team meeting, tomorrow's before Company holiday and
        // All day, and the number of the day a week ahead before Project review. The .* parts
        // allow other header texts, such as weekday names, in between.
        assertTrue(rows, rows.matches(".*" + today.getDayOfMonth() + ".*\\|Team meeting\\|.*"
                + today.plusDays(1).getDayOfMonth() + ".*\\|Company holiday\\|All day\\|.*"
                + today.plusDays(7).getDayOfMonth() + ".*\\|Project review\\|.*"));
        assertTrue(rows, !rows.contains("Gym"));

        // Tapping an event opens it in the calendar app.
        RecyclerView days = eventsView(activity).getRecyclerView();
        ((ViewGroup) days.getChildAt(0)).findViewById(R.id.event_content).performClick();
        // The first row holds Team meeting, the only event of a selected calendar today; tapping
        // it starts a view intent for that event's provider uri.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(CalendarContract.Events.CONTENT_URI.buildUpon()
                .appendPath(String.valueOf(meeting)).build(), open.getData());

        // A match on a day before the last shows that event alone; no match shows one row.
        shadowOf(activity).clickMenuItem(R.id.menu_search);
        // The upper-case query must still match, so the search ignores case. The expected rows are
        // one header text, "1 event", a day number, a word, then the holiday and All day.
        rows = search(activity, "HOLIDAY", "Team meeting");
        assertTrue(rows, rows.matches("[^|]*\\|1 event\\|\\d+\\|\\w+\\|Company holiday\\|All day"));
        // A query that matches nothing leaves exactly these three texts.
        assertEquals("Search|No events|No results for \"nothing\"",
                search(activity, "nothing", "Company holiday"));
        activity.onBackPressed();
        idle();
        // Back closes the search and brings back the full agenda.
        assertTrue(!activity.isSearchActive() && rows(activity).contains("Team meeting"));

        // In the default layout the first row is a plain group, not a card; the group menu item
        // switches the rows to cards.
        assertTrue(days.getChildAt(0) instanceof ViewGroup
                && !(days.getChildAt(0) instanceof CardView));
        shadowOf(activity).clickMenuItem(R.id.menu_events_group);
        idle();
        // The list is read again, so the check uses the view as it is after the switch.
        days = eventsView(activity).getRecyclerView();
        assertTrue(days.getChildAt(0) instanceof CardView);
    }

    @Test
    public void emptyDaysShowOnlyWithTheKeyApp() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        // The show-empty setting is on, but without the key app no "No events" row appears.
        PreferenceManager.getInstance().getPreferences(null).edit()
                .putBoolean("pref_settings_days_show_empty", true).apply();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        String rows = rows(activity);
        assertTrue(rows, rows.contains("Project review") && !rows.contains("No events"));

        PackageInfo key = new PackageInfo();
        key.packageName = KeyChecker.KEY_PACKAGE;
        // With KeyChecker.KEY_PACKAGE installed, a newly built activity shows the empty days
        // between events as "No events" rows.
        shadowOf(app.getPackageManager()).installPackage(key);
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        rows = rows(activity);
        assertTrue(rows, rows.contains("Company holiday|All day|")
                && rows.contains("|No events|"));
    }

    @Test
    public void barIndicatorDrawsBarsAndDotIndicatorDrawsDots() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        // Settings, events, indicator: "1" is the bar, "2" the dot.
        String[] indicators = { "1", "2" };
        // Bar "1" must be drawn as a rectangle and dot "2" as an oval, paired by index with the
        // indicators.
        int[] shapes = { GradientDrawable.RECTANGLE, GradientDrawable.OVAL };
        for (int i = 0; i < 2; i++) {
            PreferenceManager.getInstance().putString(null, "pref_settings_events_indicator",
                    indicators[i]);
            // A new activity is built for each value, after the setting has been written.
            HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
            idle();
            View row = eventsView(activity).getRecyclerView().getChildAt(0);
            ImageView shown = row.findViewById(R.id.event_color);
            // The colour can be shown in either of two image views; the check uses whichever one
            // is visible.
            if (shown.getVisibility() != View.VISIBLE) {
                shown = row.findViewById(R.id.event_color_alt);
            }
            assertEquals(View.VISIBLE, shown.getVisibility());
            assertEquals(shapes[i], ((GradientDrawable) shown.getDrawable()).getShape());
        }
    }

    @Test
    public void onceGrantedACalendarWithoutEventsShowsNoEventsAndNoLongerPrompts() {
        // Only a new calendar with no events is selected, and the permission is not granted yet.
        PreferenceManager.getInstance().putString(null, "pref_settings_calendars",
                "[\"" + TestCalendars.addCalendar("Empty", 0xFF8E24AA) + "\"]");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        EventsView events = eventsView(activity);
        // The empty view's click starts the permission request; the result below answers that
        // recorded intent with RESULT_OK after the permission is granted.
        events.getEmptyView().performClick();

        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(),
                android.app.Activity.RESULT_OK, null);
        idle();
        assertTrue(events.isEmpty());
        assertEquals(View.VISIBLE, events.stateView.getVisibility());
        // Once granted, the empty view shows only the no-events status and can no longer be
        // clicked to ask again.
        assertEquals(List.of(activity.getString(R.string.status_events_none)),
                texts(events.getEmptyView(), new ArrayList<>()));
        assertTrue(!events.getEmptyView().isClickable());
    }

    @Test
    public void withoutThePermissionThePromptAsksForIt() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();

        EventsView events = eventsView(activity);
        assertTrue(events.isEmpty());
        assertEquals(View.VISIBLE, events.stateView.getVisibility());
        // Without READ_CALENDAR the empty view shows the required-permission title and the
        // calendar reason, in that order.
        assertEquals(List.of(activity.getString(R.string.ads_perm_info_required),
                activity.getString(R.string.perm_calendar_desc)),
                texts(events.getEmptyView(), new ArrayList<>()));

        events.getEmptyView().performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), request.getComponent().getClassName());

        // Once granted, the agenda loads.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        shadowOf(activity).receiveResult(request, android.app.Activity.RESULT_OK, null);
        idle();
        // After the granted result the state view is gone and the agenda rows are loaded.
        assertEquals(View.GONE, events.stateView.getVisibility());
        assertTrue(rows(activity).contains("Team meeting"));
    }
}
