/*
 * Drives the Settings place of the home screen under Robolectric and checks what each change
 * stores and shows: the agenda day count and title lines, the calendar picker and its permission
 * step, the app theme editor, the language row, themed toasts and shared theme links. Each test
 * builds a fresh HomeActivity through openSettings, moves the settings pager with page, and
 * changes rows through pick or clicks. It then reads back the stored preferences, the
 * EventsManager agenda or the views as drawn. setUp seeds two calendars with events one, two and
 * twenty days ahead, and the agenda assertions depend on those offsets. tearDown gives
 * ArchTaskExecutor its default executors back.
 */
package com.calranix.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract.Attendees;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.fragment.app.Fragment;

import com.calranix.android.dynamic.support.DynamicApplication;
import com.calranix.android.dynamic.support.model.DynamicAppTheme;
import com.calranix.android.dynamic.support.setting.base.DynamicCheckPreference;
import com.calranix.android.dynamic.support.setting.base.DynamicSpinnerPreference;
import com.calranix.android.dynamic.support.theme.DynamicTheme;
import com.calranix.android.dynamic.support.theme.dialog.DynamicThemeDialog;
import com.calranix.calendar.activity.EditActivity;
import com.calranix.calendar.activity.HomeActivity;
import com.calranix.calendar.activity.PreviewActivity;
import com.calranix.calendar.controller.EventsManager;
import com.calranix.calendar.model.CalendarDay;
import com.calranix.calendar.model.Event;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.calendar.ui.EventViewHolder;
import calendar.ui.SettingsAppFragment;
import calendar.ui.SettingsEventsFragment;
import calendar.ui.SettingsNavFragment;
import prefs.PreferenceManager;

/**
 * The Settings place: its pages, the calendar picker and the theme editor, and what they change.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private Application app;
    /**
     * The main screen that {@link #openSettings} opened, recreated in place when a change shows.
     */
    private ActivityController<HomeActivity> screen;
    /**
     * Ids that TestCalendars returned for the Work and Home calendars. The picker test expects the
     * stored selection to hold only work.
     */
    private long work;
    private long home;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Loads run at once, so the agenda holds the days when a setting has changed.
        TestCalendars.runTasksAtOnce();

        TestCalendars.registerGranted();
        work = TestCalendars.addCalendar("Work", Color.BLUE);
        home = TestCalendars.addCalendar("Home", Color.GREEN);
        // Events start at local midnight plus a number of days. Days 1 and 2 hold Standup and Gym,
        // and Review on day 20 is the event that the 30-day count is checked against.
        ZonedDateTime today = LocalDate.now().atStartOfDay(ZoneId.systemDefault());
        addEvent(work, "Standup", today.plusDays(1));
        addEvent(home, "Gym", today.plusDays(2));
        addEvent(work, "Review", today.plusDays(20));
    }

    @After
    public void tearDown() {
        // A null delegate returns ArchTaskExecutor to its default executors, so the next test does
        // not run its tasks the way this one did.
        ArchTaskExecutor.getInstance().setDelegate(null);
    }

    /**
     * Adds a timed, one-hour event with no attendee status. Start and end are passed as epoch
     * milliseconds of the given zoned time.
     */
    private static void addEvent(long calendar, String title, ZonedDateTime start) {
        TestCalendars.addEvent(calendar, title, start.toInstant().toEpochMilli(),
                start.plusHours(1).toInstant().toEpochMilli(), false,
                Attendees.ATTENDEE_STATUS_NONE);
    }

    /**
     * Runs the tasks that are due now on the paused main looper, so that clicks, fragment
     * transactions and posted updates take effect before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds HomeActivity through create, start, resume and visible with the given data Uri (null
     * for a plain launch). The controller is kept in screen so that later steps can reach a
     * recreated instance. The settings navigation item is then tapped and the fragment switch is
     * allowed to finish.
     */
    private HomeActivity openSettings(Uri data) {
        screen = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                        .setData(data)).setup();
        HomeActivity activity = screen.get();
        activity.findViewById(R.id.nav_settings).performClick();
        idle();
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(HomeActivity activity, int position) {
        // The settings place sits in the home container, and its ViewPager hosts the pages as
        // child fragments.
        SettingsNavFragment nav = (SettingsNavFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.home_container);
        nav.getViewPager().setCurrentItem(position, false);
        idle();
        // ViewPager2's FragmentStateAdapter tags each page "f" plus its item id, which is the
        // position here. The lookup gives null until the page exists, which is why the looper runs
        // first.
        return (T) nav.getChildFragmentManager().findFragmentByTag("f" + position);
    }

    /**
     * Pick a value of a spinner row from the list that its click opens.
     */
    private static void pick(DynamicSpinnerPreference preference, String value) {
        // The click opens an AlertDialog that lists the row's values.
        preference.getPreferenceView().performClick();
        idle();
        // The list position is the value's index in getValues, so the dialog's order must match
        // that array. A value that is not present gives -1.
        int index = Arrays.asList(preference.getValues()).indexOf(value);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView()
                .performItemClick(null, index, index);
        idle();
    }

    /**
     * Reads the agenda LiveData's current value directly and flattens it into day order, then
     * event order within each day. It relies on loads running at once, as set up in setUp.
     */
    private static List<String> agendaTitles() {
        List<String> titles = new ArrayList<>();
        for (CalendarDay day : EventsManager.getInstance().calendarDays.getValue()) {
            for (Event event : day.getEvents()) {
                titles.add(event.getTitle());
            }
        }
        return titles;
    }

    /**
     * Depth-first search for the first TextView whose text starts with the given text, so a label
     * with more text after it still matches. Returns null when no view matches.
     */
    private static View findText(View view, CharSequence text) {
        if (view instanceof TextView
                && ((TextView) view).getText().toString().startsWith(text.toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * @return The colour that the screen's app bar is drawn in.
     */
    private static int appBarColor(Activity activity) {
        // Draws the app bar into an ARGB bitmap of its own size and reads pixel (1,1), just inside
        // the corner, as the bar's colour. The bar must be laid out, because a zero width or
        // height makes createBitmap throw.
        View bar = activity.findViewById(R.id.action_bar_container);
        Bitmap bitmap = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(),
                Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(bitmap));
        return bitmap.getPixel(1, 1);
    }

    @Test
    public void bothPagesStoreTheAgendaSettings() {
        HomeActivity activity = openSettings(null);
        SettingsAppFragment appPage = page(activity, 0);
        SettingsEventsFragment eventsPage = page(activity, 1);
        assertNotNull(appPage);
        assertNotNull(eventsPage);

        // A custom count of 30 days brings the event of the 20th day into the agenda.
        page(activity, 0);
        // The list choice comes first, then the count is set to 30. The stored int holds the value
        // that was set last.
        pick(appPage.daysCountPref, "-2");
        appPage.daysCountPref.setValue(30);
        assertEquals(30, PreferenceManager.getInstance().loadInt(
                0, null, "pref_settings_days_count"));
        // With loads running at once, the agenda already spans 30 days when it is read, so Review
        // on day 20 follows Standup and Gym.
        assertEquals(Arrays.asList("Standup", "Gym", "Review"), agendaTitles());

        // One title line: the agenda's rows made from now on cap their title at one line.
        page(activity, 1);
        pick(eventsPage.mTitlePreference, "-2");
        eventsPage.mTitlePreference.setValue(1);
        // A holder built after the change reads the title settings when it is constructed:
        // titleAlt holds the choice from the list and titleMode holds the value set afterwards.
        EventViewHolder holder = new EventViewHolder(LayoutInflater.from(activity)
                .inflate(R.layout.layout_row_events, null, false));
        assertEquals("-2", holder.titleAlt);
        assertEquals(1, holder.titleMode);
    }

    @Test
    public void pickedCalendarIsTheOnlyOneInTheAgenda() {
        HomeActivity activity = openSettings(null);
        SettingsEventsFragment eventsPage = page(activity, 1);
        // With calendar access granted, the calendars row starts EditActivity instead of opening a
        // dialog.
        eventsPage.mCalendarsPreference.getPreferenceView().performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), request.getComponent().getClassName());

        EditActivity picker = Robolectric.buildActivity(EditActivity.class, request)
                .setup().visible().get();
        idle();
        // Tapping Home unchecks it, which leaves Work as the only chosen calendar. Row labels are
        // the calendar name followed by " (local)".
        findText(picker.getWindow().getDecorView(), "Home (local)").performClick();
        // The action button ends the picker with RESULT_OK and the chosen ids. The test then hands
        // this result to HomeActivity as if the picker had returned.
        picker.actionView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                shadowOf(picker).getResultIntent());
        // The chosen calendars are stored as a JSON array of id strings, so with one calendar the
        // array has a single quoted id.
        assertEquals("[\"" + work + "\"]", PreferenceManager.getInstance().loadString(
                null, "pref_settings_calendars", null));
        assertEquals(Arrays.asList("Standup"), agendaTitles());
    }

    @Test
    public void calendarAccessIsAskedBeforeThePicker() {
        // Without READ_CALENDAR, the same click first starts an activity whose class name ends in
        // PermissionActivity.
        shadowOf(app).denyPermissions(Manifest.permission.READ_CALENDAR);
        HomeActivity activity = openSettings(null);
        SettingsEventsFragment eventsPage = page(activity, 1);
        eventsPage.mCalendarsPreference.getPreferenceView().performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertTrue(request.getComponent().getClassName().endsWith("PermissionActivity"));

        // Access granted: the picker opens.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        // A RESULT_OK with no data is enough for the settings page to go on and start the picker,
        // once the permission is held.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        assertEquals(EditActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editedAppThemeIsStoredAndShownByTheScreens() {
        SettingsAppFragment appPage = page(openSettings(null), 0);
        // The theme mode shows at once: the open screen is recreated.
        pick(appPage.appThemePref, "-2");
        HomeActivity activity = screen.get();
        appPage = page(activity, 0);
        // Tapping the theme preview starts the editor. The test builds the editor here from a copy
        // of that request.
        appPage.appThemePref.getThemePreview().performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();

        PreviewActivity editor = Robolectric.buildActivity(PreviewActivity.class,
                new Intent(request)).setup().get();
        assertEquals(app.getString(R.string.pref_app_theme), editor.getTitle().toString());
        ((ViewGroup) editor.findViewById(R.id.preview_presets)).getChildAt(3).performClick();
        editor.actionView.performClick();
        // The editor's result code and intent are passed back unchanged. The looper then runs so
        // that the page can store the theme and recreate the screen.
        shadowOf(activity).receiveResult(request, shadowOf(editor).getResultCode(),
                shadowOf(editor).getResultIntent());
        idle();

        DynamicAppTheme preset = new DynamicAppTheme(
                app.getResources().getStringArray(R.array.theme_presets)[3]);
        assertEquals(preset.toJsonString(), PreferenceManager.getInstance().loadString(
                null, "pref_settings_app_theme", null));
        assertEquals(preset, DynamicTheme.getInstance().getAppTheme());
        // A different instance in screen shows that the running screen was recreated. A screen
        // started afterwards must draw the same primary colour, so the stored theme is applied at
        // start as well.
        assertNotSame(activity, screen.get());
        assertEquals(preset.getPrimaryColor(), appBarColor(screen.get()));
        assertEquals(preset.getPrimaryColor(), appBarColor(
                Robolectric.buildActivity(HomeActivity.class).setup().get()));
    }

    @Test
    @Config(qualifiers = "fr")
    public void languageRowChangesTheLanguageOfTheScreens() {
        HomeActivity activity = openSettings(null);
        // The device configuration is French through the qualifier, and picking "en" must override
        // it for the app.
        SettingsAppFragment appPage = page(activity, 0);
        pick((DynamicSpinnerPreference) appPage.requireView().findViewById(R.id.pref_app_locale),
                "en");
        // The first locale of that configuration must be English, and the open screen must be
        // destroyed rather than left showing French.
        assertEquals(new Locale("en"), ((DynamicApplication) app).e().getResources()
                .getConfiguration().getLocales().get(0));
        assertTrue(activity.isDestroyed());

        // A new screen names the days and months in English, though the system speaks French.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        // Standup is tomorrow, so its day heading shows that date as a full English weekday, day
        // number and month name. findText matches by prefix, so any text after the date is
        // allowed.
        assertNotNull(findText(home.getWindow().getDecorView(), DateTimeFormatter.ofPattern(
                "EEEE, d MMMM", Locale.ENGLISH).format(LocalDate.now().plusDays(1))));
    }

    @Test
    public void themedToastsTakeTheAppThemeColours() {
        SettingsAppFragment appPage = page(openSettings(null), 0);
        View row = ((DynamicCheckPreference) appPage.requireView()
                .findViewById(R.id.pref_toast_theme)).getPreferenceView();
        // Each click toggles the row and shows a toast in the new state. The first toast has no
        // background; the second uses the app theme's background colour and tint text colour.
        row.performClick();
        TextView system = (TextView) ShadowToast.getLatestToast().getView();
        row.performClick();
        TextView themed = (TextView) ShadowToast.getLatestToast().getView();

        assertNull(system.getBackground());
        assertEquals(DynamicTheme.getInstance().getAppTheme().getBackgroundColor(),
                ((ColorDrawable) themed.getBackground()).getColor());
        assertEquals(DynamicTheme.getInstance().getAppTheme().getTintBackgroundColor(),
                themed.getCurrentTextColor());
    }

    @Test
    public void aSharedThemeLinkOpensTheSettingsWithTheImport() {
        // The theme travels encoded in the link's theme query parameter. The manifest must route
        // this browsable VIEW link to HomeActivity.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://theme.example/share?theme="
                + Uri.encode(app.getResources().getStringArray(R.array.theme_presets)[1])))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(HomeActivity.class.getName(),
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name);

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, link).setup().get();
        idle();
        assertEquals(activity.getString(R.string.ads_nav_settings),
                activity.getTitle().toString());
        // Starting from the link opens the settings place and shows the theme import dialog, found
        // under its class-name tag.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(
                DynamicThemeDialog.class.getName()) instanceof DynamicThemeDialog);
    }

    @Test
    public void malformedSharedThemeIsInvalid() {
        // The theme parameter does not parse as a complete theme, so the screen must show the
        // invalid-theme description instead of importing it.
        HomeActivity activity = openSettings(
                Uri.parse("https://theme.example/share?theme=%7B%22backgroundColor%22"));
        idle();
        assertNotNull(findText(activity.getWindow().getDecorView(),
                activity.getString(R.string.ads_theme_invalid_desc)));
    }
}
