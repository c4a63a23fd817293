/*
 * Tests the event loader and EventsViewModel directly, without an activity, against calendar
 * provider data. setUp creates the Work and Home calendars, selects only Work, and sets the days
 * count to 14 with its alternative value "-2". Each test adds events relative to today's local
 * midnight and may change settings through the preferences editor. It then reads titles from the
 * loader, or days from the view model. Tasks run inline, so results are ready as soon as the call
 * returns.
 */
package com.calranix.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.provider.CalendarContract.Attendees;

import androidx.arch.core.executor.ArchTaskExecutor;

import com.calranix.calendar.controller.CalendarController;
import com.calranix.calendar.model.CalendarDay;
import com.calranix.calendar.model.Event;
import com.calranix.calendar.model.EventsViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

import prefs.PreferenceManager;

/**
 * The agenda's events chain: calendar provider, settings, loader and view model.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    private static final int NONE = Attendees.ATTENDEE_STATUS_NONE;

    private Application app;
    private long work;
    private long home;
    /**
     * Local midnight of today, computed once for each test instance; every added event is placed
     * relative to it.
     */
    private final ZonedDateTime today = LocalDate.now().atStartOfDay(ZoneId.systemDefault());

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Loads run at once, so the view model holds the days when refresh returns.
        TestCalendars.runTasksAtOnce();

        TestCalendars.registerGranted();
        work = TestCalendars.addCalendar("Work", Color.BLUE);
        home = TestCalendars.addCalendar("Home", Color.GREEN);
        prefs().putString("pref_settings_calendars", "[\"" + work + "\"]")
                .putString("pref_settings_days_count_alt", "-2")
                .putInt("pref_settings_days_count", 14).apply();
    }

    @After
    public void tearDown() {
        // Puts back the default task executor, so later tests do not run tasks inline.
        ArchTaskExecutor.getInstance().setDelegate(null);
    }

    private SharedPreferences.Editor prefs() {
        return PreferenceManager.getInstance().getPreferences(null).edit();
    }

    private static long millis(ZonedDateTime time) {
        return time.toInstant().toEpochMilli();
    }

    /**
     * An event from an hour ago, or a minute past midnight, to the end of today.
     */
    private void addToday(long calendar, String title) {
        // The start is an hour ago, but no earlier than 00:01 today. E.g. at 00:30, an hour ago is
        // 23:30 yesterday, so 00:01 is used and the event stays on today only. It ends at the next
        // midnight.
        ZonedDateTime start = ZonedDateTime.now().minusHours(1);
        ZonedDateTime first = today.plusMinutes(1);
        TestCalendars.addEvent(calendar, title, millis(start.isBefore(first) ? first : start),
                millis(today.plusDays(1)), false, NONE);
    }

    /**
     * An hour from midnight of a later day: earlier in the day than the events of today.
     */
    private void addAt(long calendar, String title, int days, int attendeeStatus) {
        // The event runs from 00:00 to 01:00 on the day that many days after today.
        ZonedDateTime start = today.plusDays(days);
        TestCalendars.addEvent(calendar, title, millis(start), millis(start.plusHours(1)),
                false, attendeeStatus);
    }

    private void addAllDay(long calendar, String title, int days) {
        // All-day events span one UTC day, from UTC midnight to the next UTC midnight.
        ZonedDateTime start = LocalDate.now().plusDays(days).atStartOfDay(ZoneOffset.UTC);
        TestCalendars.addEvent(calendar, title, millis(start), millis(start.plusDays(1)),
                true, NONE);
    }

    private static List<String> titles(List<Event> events) {
        List<String> titles = new ArrayList<>();
        for (Event event : events) {
            titles.add(event.getTitle());
        }
        return titles;
    }

    private List<String> loadTitles() {
        // loadEvents returns a single list of events across all days, so the titles come out in
        // agenda order.
        return titles(CalendarController.getInstance().getEventLoader().loadEvents(false));
    }

    @Test
    public void agendaShowsSelectedCalendarsDayByDay() {
        addAt(work, "Review", 7, NONE);
        addAllDay(work, "Holiday", 1);
        addToday(home, "Gym");
        addToday(work, "Standup");

        EventsViewModel viewModel = new EventsViewModel();
        viewModel.refresh();

        List<CalendarDay> days = viewModel.getCalendarDays().getValue();
        // Three days: today with Standup only (Gym is in the unselected Home calendar), tomorrow
        // with the all-day Holiday, and the day seven days ahead with Review, which is inside the
        // 14-day count.
        assertEquals(3, days.size());
        LocalDate date = LocalDate.now();
        assertEquals(date, days.get(0).getStartTime().toLocalDate());
        assertEquals(List.of("Standup"), titles(days.get(0).getEvents()));
        assertEquals(date.plusDays(1), days.get(1).getStartTime().toLocalDate());
        assertEquals(List.of("Holiday"), titles(days.get(1).getEvents()));
        assertTrue(days.get(1).getEvents().get(0).isAllDay());
        assertEquals(date.plusDays(7), days.get(2).getStartTime().toLocalDate());
        assertEquals(List.of("Review"), titles(days.get(2).getEvents()));
        // Loading is already false when refresh returns, because the load ran inline.
        assertEquals(Boolean.FALSE, viewModel.isLoading().getValue());
    }

    @Test
    public void pastCopiesOfMultiDayEventsAreHidden() {
        // The trip runs from 10:00 yesterday to 10:00 tomorrow, so it spans three days and is
        // listed once per day as (1/3), (2/3) and (3/3).
        ZonedDateTime start = today.minusDays(1).plusHours(10);
        TestCalendars.addEvent(work, "Trip", millis(start), millis(start.plusDays(2)), false, NONE);
        assertEquals(List.of("Trip (1/3)", "Trip (2/3)", "Trip (3/3)"), loadTitles());

        prefs().putBoolean("pref_settings_events_show_past", false).apply();
        // With past events hidden, only the copy on yesterday, (1/3), is dropped.
        assertEquals(List.of("Trip (2/3)", "Trip (3/3)"), loadTitles());
    }

    @Test
    public void allDayAndDeclinedEventsAreHidden() {
        addAllDay(work, "Holiday", 1);
        addAt(work, "Declined", 1, Attendees.ATTENDEE_STATUS_DECLINED);
        addAt(work, "Lunch", 2, NONE);
        prefs().putBoolean("pref_settings_events_show_all_day", false)
                .putBoolean("pref_settings_events_show_declined", false).apply();

        // The all-day Holiday and the declined event are both dropped, leaving only Lunch two days
        // ahead.
        assertEquals(List.of("Lunch"), loadTitles());
    }

    @Test
    public void daysAndEventsCountsCapTheAgenda() {
        addToday(work, "Standup");
        addAt(work, "Dentist", 1, NONE);
        addAt(work, "Lunch", 2, NONE);
        addAt(work, "Review", 7, NONE);
        prefs().putInt("pref_settings_days_count", 3).apply();
        // A days count of 3 keeps today, tomorrow and the day after, so Review seven days ahead
        // falls outside.
        assertEquals(List.of("Standup", "Dentist", "Lunch"), loadTitles());

        prefs().putString("pref_settings_events_count_alt", "-2")
                .putInt("pref_settings_events_count", 2).apply();
        // The events count of 2, set with its alternative "-2", then cuts the list after the first
        // two events.
        assertEquals(List.of("Standup", "Dentist"), loadTitles());
    }

    @Test
    public void withoutPermissionNoEventsAreRead() {
        addToday(work, "Standup");
        shadowOf(app).denyPermissions(Manifest.permission.READ_CALENDAR);

        EventsViewModel viewModel = new EventsViewModel();
        viewModel.refresh();

        // Without the permission, refresh gives an empty list of days, not null, even though
        // events exist.
        assertTrue(viewModel.getCalendarDays().getValue().isEmpty());
    }
}
