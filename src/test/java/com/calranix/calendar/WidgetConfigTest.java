/*
 * Exercises the widgets page of the home screen and WidgetConfigActivity against Robolectric's
 * AppWidgetManager shadow. Each test binds widget ids to provider classes and may store settings
 * as Gson JSON in PreferenceManager, under the provider kind's key and the id. It then drives the
 * UI and reads back the preview's theme, the stored JSON, the activity result and the broadcasts
 * sent. The helpers walk view trees to split the widgets list into sections, to find a label, a
 * color swatch, or all visible strings.
 */
package com.calranix.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.provider.CalendarContract.Attendees;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.calranix.android.dynamic.support.fragment.DynamicViewPager2Fragment;
import com.calranix.android.dynamic.support.picker.color.view.DynamicColorView;
import com.calranix.calendar.activity.HomeActivity;
import com.calranix.calendar.model.AgendaWidgetSettings;
import com.calranix.calendar.model.DayWidgetSettings;
import com.calranix.calendar.provider.AgendaWidgetProvider;
import com.calranix.calendar.provider.DayWidgetProvider;
import com.calranix.calendar.provider.MonthWidgetProvider;
import com.calranix.calendar.receiver.ThemeReceiver;
import com.calranix.calendar.view.WidgetPreview;
import com.calranix.calendar.view.WidgetPreviewDay;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

import app.ui.WidgetConfigActivity;
import calendar.ui.WidgetConfigFragment;
import calendar.ui.WidgetsFragment;
import prefs.PreferenceManager;

/**
 * The widgets page of the home screen and the configuration of a widget.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class WidgetConfigTest {

    private Application app;
    private AppWidgetManager manager;

    @Before
    public void setUp() {
        // This runs before each test; the granted read permission lets the day widget's drawing in
        // the configuration test load the events that test adds.
        app = RuntimeEnvironment.getApplication();
        manager = AppWidgetManager.getInstance(app);
        TestCalendars.registerGranted();
    }

    /**
     * Place a widget of an installed provider.
     */
    private void bind(int id, Class<?> provider) {
        // A provider is listed with only its component set and the id is then bound to that
        // component, so getAppWidgetIds for the component returns the id.
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app, provider);
        shadowOf(manager).addInstalledProvider(info);
        shadowOf(manager).bindAppWidgetId(id, info.provider);
    }

    private static String stored(String prefs, int id) {
        // Returns the JSON saved for the widget id under the given key, or null when none was
        // saved; ids are keys in their decimal string form.
        return PreferenceManager.getInstance().loadString(prefs, String.valueOf(id), null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The views of the widgets list: one list of views for each section.
     */
    private static List<List<View>> sections(RecyclerView list) {
        // Only children that are RecyclerViews count as sections, each keeping its children in
        // layout order: first the title, then the widget previews or the empty message. Only views
        // the list has laid out are seen, and the 2000dp height set for the class gives room for
        // all of them.
        List<List<View>> sections = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof RecyclerView) {
                RecyclerView section = (RecyclerView) list.getChildAt(i);
                List<View> views = new ArrayList<>();
                for (int j = 0; j < section.getChildCount(); j++) {
                    views.add(section.getChildAt(j));
                }
                sections.add(views);
            }
        }
        return sections;
    }

    private static String text(View view) {
        // Descends through first children until it reaches a TextView, so a section's header row
        // yields its title.
        return view instanceof TextView ? ((TextView) view).getText().toString()
                : text(((ViewGroup) view).getChildAt(0));
    }

    @Test
    public void widgetsPageListsThePlacedWidgetsAndPinsANewOne() {
        // Widget 5 is a day widget with stored settings whose yellow background its preview must
        // show. The JSON goes under "widgets_day" with key "5", the form stored() reads.
        DayWidgetSettings day = new DayWidgetSettings(5);
        day.setBackgroundColor(Color.YELLOW, true);
        bind(5, DayWidgetProvider.class);
        PreferenceManager.getInstance().putString("widgets_day", "5", new Gson().toJson(day));
        // A month widget that was never configured has no settings and is not listed.
        bind(8, MonthWidgetProvider.class);

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        DynamicViewPager2Fragment home = (DynamicViewPager2Fragment) activity
                .getSupportFragmentManager().findFragmentById(R.id.home_container);
        // Page 1 of the home pager is the widgets page. ViewPager2's FragmentStateAdapter tags its
        // fragments "f" plus the item id, hence "f1", and the idle lets that fragment be created
        // and its list laid out.
        home.getViewPager().setCurrentItem(1, false);
        idle();
        RecyclerView list = ((WidgetsFragment) home.getChildFragmentManager()
                .findFragmentByTag("f1")).widgetSelector.getRecyclerView();

        List<List<View>> sections = sections(list);
        // There are three sections in the order agenda, day, month. Agenda and month show the
        // empty message, the month one because widget 8 has no stored settings, and the day
        // section's second view is widget 5's preview.
        assertEquals(3, sections.size());
        assertEquals(app.getString(R.string.widget_agenda), text(sections.get(0).get(0)));
        assertEquals(app.getString(R.string.widgets_empty), text(sections.get(0).get(1)));
        assertEquals(app.getString(R.string.widget_day), text(sections.get(1).get(0)));
        WidgetPreviewDay preview = sections.get(1).get(1).findViewById(R.id.widget_preview);
        assertEquals(5, preview.getDynamicTheme().getWidgetId());
        assertEquals(Color.YELLOW, preview.getDynamicTheme().getBackgroundColor(false, false));
        assertEquals(app.getString(R.string.widget_month), text(sections.get(2).get(0)));
        assertEquals(app.getString(R.string.widgets_empty), text(sections.get(2).get(1)));

        // A tap on a widget opens its configuration.
        sections.get(1).get(1).performClick();
        // Configuration is opened by starting an activity with the system's configure action and
        // the widget's id, as a launcher would.
        Intent config = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE, config.getAction());
        assertEquals(5, config.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));

        // Adding an agenda widget asks the launcher to pin one; once it is placed, the theme
        // receiver gives it its first settings and the list shows it.
        shadowOf(manager).setRequestPinAppWidgetSupported(true);
        // With pinning supported, tapping the agenda header asks the manager to pin a widget.
        // After the idle exactly one agenda widget exists, and its stored settings under
        // "widgets_agenda" show the theme receiver has handled it.
        sections.get(0).get(0).performClick();
        idle();
        int[] agenda = manager.getAppWidgetIds(new ComponentName(app, AgendaWidgetProvider.class));
        assertEquals(1, agenda.length);
        assertNotNull(stored("widgets_agenda", agenda[0]));
        // The list is measured and laid out again at its current size so the new item gets a child
        // view, since sections() only reads laid-out children. The agenda section's second view is
        // then the new widget's preview.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(0, 0, list.getWidth(), list.getHeight());
        WidgetPreview placed = sections(list).get(0).get(1).findViewById(R.id.widget_preview);
        assertEquals(agenda[0], placed.getDynamicTheme().getWidgetId());
    }

    @Test
    public void configurationSavesTheSettingsForTheWidgetsNextDrawing() {
        // Adds a Work calendar with two 30-minute events today. The loop adds 9 hours on each
        // pass, so Standup starts at 09:00 and Lunch at 18:00 local time.
        long work = TestCalendars.addCalendar("Work", Color.BLUE);
        ZonedDateTime today = LocalDate.now().atStartOfDay(ZoneId.systemDefault());
        for (String title : new String[] { "Standup", "Lunch" }) {
            today = today.plusHours(9);
            TestCalendars.addEvent(work, title, today.toInstant().toEpochMilli(),
                    today.plusMinutes(30).toInstant().toEpochMilli(), false,
                    Attendees.ATTENDEE_STATUS_NONE);
        }
        // No settings are stored for widget 5, so its configuration treats it as new; the
        // preview's theme is an AgendaWidgetSettings even for this day widget.
        bind(5, DayWidgetProvider.class);

        // The system opens the configuration when the widget is placed.
        WidgetConfigActivity activity = Robolectric.buildActivity(WidgetConfigActivity.class,
                new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 5)).setup().get();
        WidgetConfigFragment fragment = (WidgetConfigFragment) activity
                .getSupportFragmentManager().findFragmentById(R.id.host_container);
        AgendaWidgetSettings preview = (AgendaWidgetSettings) fragment.themePreview
                .getDynamicTheme();
        assertEquals(5, preview.getWidgetId());

        // The events count row gets its alternative value "-2" and its value 1, and the background
        // becomes red. The idle lets the preview take these edits, which it must show as a count
        // of 1.
        fragment.eventsCountPref.setPreferenceValue("-2");
        fragment.eventsCountPref.setValue(1);
        fragment.backgroundColorPref.setColor(Color.RED);
        idle();
        preview = (AgendaWidgetSettings) fragment.themePreview.getDynamicTheme();
        assertEquals(1, preview.getEventsCount());
        assertEquals(Color.RED, preview.getBackgroundColor(false, false));

        // Default goes back to the settings of a new widget.
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.ads_menu_default));
        // After the Default menu item the preview holds a new widget's values, read back as the
        // same values a fresh configuration starts with.
        preview = (AgendaWidgetSettings) fragment.themePreview.getDynamicTheme();
        assertEquals("-3", preview.getEventsCountAlt(false));
        assertEquals(-3, preview.getBackgroundColor(false, false));

        // The edits are made again because Default discarded them; these are the values the save
        // must store.
        fragment.eventsCountPref.setPreferenceValue("-2");
        fragment.eventsCountPref.setValue(1);
        fragment.backgroundColorPref.setColor(Color.RED);
        // The calendars row opens the widget's calendar picker; its pick is kept for the save.
        String picked = "[\"" + work + "\"]";
        // With the calendars' alternative value set to "-2", a tap on the row starts the calendar
        // picker with the edit-calendars action. Its result carries the picked ids as a JSON array
        // of strings, here the Work calendar's id alone, which the save must keep unchanged.
        fragment.calendarsAltPref.setPreferenceValue("-2");
        fragment.calendarsPref.getPreferenceView().performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.calranix.calendar.intent.action.EDIT_CALENDARS_WIDGET",
                pick.getAction());
        // Delivers the picker's OK result as if the picker had returned, and the idle lets the
        // fragment take the pick before the save.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putExtra("com.example.calendar.intent.extra.CALENDARS", picked));
        idle();
        // A click on the preview saves. Because the widget had no stored settings, the activity
        // sets RESULT_OK with the widget id, which a host needs to keep a newly placed widget, and
        // finishes.
        activity.findViewById(R.id.widget_preview_root).performClick();
        idle();

        DayWidgetSettings saved = new Gson().fromJson(stored("widgets_day", 5),
                DayWidgetSettings.class);
        assertEquals(1, saved.getEventsCount());
        assertEquals(Color.RED, saved.getBackgroundColor(false, false));
        assertEquals(picked, saved.getCalendars());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(5, shadowOf(activity).getResultIntent()
                .getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        assertTrue(activity.isFinishing());

        // Settings are stored only under the key of the widget's provider kind, "widgets_day"
        // here, although the preview's theme type is the agenda settings.
        assertNull(stored("widgets_agenda", 5));

        // The save asks the day widget to redraw, and its drawing shows one event.
        Intent update = shadowOf(app).getBroadcastIntents().get(
                shadowOf(app).getBroadcastIntents().size() - 1);
        // The last broadcast sent is an update aimed at DayWidgetProvider for id 5. The test hands
        // it to a new provider directly and then reads the views the manager holds for widget 5.
        assertEquals(new ComponentName(app, DayWidgetProvider.class), update.getComponent());
        assertEquals(5, update.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        new DayWidgetProvider().onReceive(app, update);
        idle();
        List<String> texts = texts(shadowOf(manager).getViewFor(5));
        // With the events count at 1, only the day's first event is drawn: Standup at 09:00
        // appears and Lunch at 18:00 does not. On failure the message lists every visible text.
        assertTrue(texts.toString(), texts.contains("Standup"));
        assertFalse(texts.contains("Lunch"));
    }

    @Test
    public void aRecreatedConfigurationKeepsItsEditsAndSavesThem() {
        // Unlike the previous test, stored settings make widget 5 an already placed widget before
        // its configuration opens.
        bind(5, DayWidgetProvider.class);
        PreferenceManager.getInstance().putString("widgets_day", "5",
                new Gson().toJson(new DayWidgetSettings(5)));
        ActivityController<WidgetConfigActivity> controller = Robolectric.buildActivity(
                WidgetConfigActivity.class, new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 5)).setup();
        WidgetConfigFragment fragment = (WidgetConfigFragment) controller.get()
                .getSupportFragmentManager().findFragmentById(R.id.host_container);
        fragment.eventsCountPref.setPreferenceValue("-2");
        fragment.eventsCountPref.setValue(1);
        fragment.backgroundColorPref.setColor(Color.RED);
        idle();

        // A rotation recreates the screen; it shows the edits and saves them.
        controller.recreate();
        // recreate() gives a new activity with a new fragment, so the fragment is looked up again;
        // its preview must already hold the edits made before.
        fragment = (WidgetConfigFragment) controller.get()
                .getSupportFragmentManager().findFragmentById(R.id.host_container);
        AgendaWidgetSettings preview = (AgendaWidgetSettings) fragment.themePreview
                .getDynamicTheme();
        assertEquals(1, preview.getEventsCount());
        assertEquals(Color.RED, preview.getBackgroundColor(false, false));
        controller.get().findViewById(R.id.widget_preview_root).performClick();
        idle();
        DayWidgetSettings saved = new Gson().fromJson(stored("widgets_day", 5),
                DayWidgetSettings.class);
        assertEquals(1, saved.getEventsCount());
        assertEquals(Color.RED, saved.getBackgroundColor(false, false));
        // A placed widget's save sets no result for the host, as without the rotation.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(controller.get()).getResultCode());
    }

    @Test
    public void aWidgetOfAnotherKindClosesItsConfiguration() {
        // ThemeReceiver is bound as the provider, which is none of the widget kinds, so the
        // configuration finishes during setup.
        bind(9, ThemeReceiver.class);
        WidgetConfigActivity activity = Robolectric.buildActivity(WidgetConfigActivity.class,
                new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 9)).setup().get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aColorRowTakesAColorOfItsPopupOrACustomOneOfTheColorDialog() {
        bind(5, DayWidgetProvider.class);
        WidgetConfigActivity activity = Robolectric.buildActivity(WidgetConfigActivity.class,
                new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 5)).setup().get();
        WidgetConfigFragment fragment = (WidgetConfigFragment) activity
                .getSupportFragmentManager().findFragmentById(R.id.host_container);

        // A tap on the row offers the palette in a popup; the color tapped there is taken.
        fragment.backgroundColorPref.getPreferenceView().performClick();
        idle();
        // The palette is read from the latest popup window. findColor picks the swatch with ARGB
        // 0xFF2196F3, and both the row and the preview must take that value.
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        findColor(popup, 0xFF2196F3).performClick();
        idle();
        assertEquals(0xFF2196F3, fragment.backgroundColorPref.getColor());
        assertEquals(0xFF2196F3, ((AgendaWidgetSettings) fragment.themePreview
                .getDynamicTheme()).getBackgroundColor(false, false));

        // The swatch of the alternative color: its popup opens the color dialog for a hex color.
        ((ViewGroup) ((ViewGroup) fragment.accentColorPref.findViewById(
                R.id.ads_preference_frame)).getChildAt(0)).getChildAt(1).performClick();
        idle();
        // In the popup of the alternative swatch, the custom entry opens an AlertDialog with a hex
        // field; "123456" is taken as the opaque color 0xFF123456.
        shadowOf(app).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ads_color_picker_custom).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ads_color_picker_hex)).setText("123456");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0xFF123456, fragment.accentColorPref.getAltColor());
        // The custom color is added to the recents, kept under the null preferences key as a
        // signed decimal int followed by a comma: 0xFF123456 is -15584170.
        assertEquals("-15584170,", PreferenceManager.getInstance().loadString(null,
                "ads_pref_color_picker_recents", null));
    }

    /**
     * Depth-first search for the first DynamicColorView whose color equals the given ARGB value
     * exactly. A view that is not a ViewGroup ends the loop at once, and null means no swatch
     * matched.
     */
    private static View findColor(View view, int color) {
        if (view instanceof DynamicColorView && ((DynamicColorView) view).getColor() == color) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findColor(((ViewGroup) view).getChildAt(i), color);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static List<String> texts(View view) {
        // Gathers the texts of visible TextViews depth-first. A view that is not VISIBLE is
        // skipped together with all its children, so hidden rows of the widget's drawing add
        // nothing.
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
