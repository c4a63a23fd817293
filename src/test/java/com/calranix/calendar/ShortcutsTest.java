/*
 * Checks the launcher shortcuts from two sides: those the app publishes when it starts, and the
 * create-shortcut screen that hands one to a launcher. The first test gives the main looper 150 ms
 * of time, then reads the dynamic shortcuts and their labels. It resolves the first shortcut's
 * intent to ActionActivity and checks that the activity forwards to the calendar insert screen and
 * finishes. The second test starts ActionActivity with ACTION_CREATE_SHORTCUT and checks the
 * result that a click on the calendar shortcut sets.
 */
package com.calranix.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.provider.CalendarContract;
import android.widget.TextView;

import com.calranix.calendar.activity.ActionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.List;

/**
 * The app's launcher shortcuts and the screen that creates one.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortcutsTest {

    @Test
    public void startPublishesTheEventAndCalendarShortcutsRunByActionActivity() {
        Context context = RuntimeEnvironment.getApplication();
        // Only the application start runs here. The 150 ms of looper time lets any work that start
        // posted, such as publishing shortcuts, run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));

        List<ShortcutInfo> shortcuts = context.getSystemService(ShortcutManager.class)
                .getDynamicShortcuts();
        // Order matters: the event shortcut comes first, then the calendar one.
        assertEquals(2, shortcuts.size());
        assertEquals("Event", shortcuts.get(0).getShortLabel().toString());
        assertEquals("New event", shortcuts.get(0).getLongLabel().toString());
        assertEquals("Calendar", shortcuts.get(1).getShortLabel().toString());
        assertEquals("Open calendar", shortcuts.get(1).getLongLabel().toString());

        // setPackage limits resolution to this app, so the shortcut's intent must match one of its
        // activities.
        Intent intent = shortcuts.get(0).getIntent().setPackage(context.getPackageName());
        assertEquals(ActionActivity.class.getName(), context.getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        ActionActivity action = Robolectric.buildActivity(ActionActivity.class, intent)
                .setup().get();
        Intent editor = shadowOf(action).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, editor.getAction());
        assertEquals(CalendarContract.Events.CONTENT_URI, editor.getData());
        // ActionActivity only forwards: it starts the insert screen and finishes at once.
        assertTrue(action.isFinishing());
    }

    @Test
    public void createShortcutScreenReturnsTheChosenShortcut() {
        ActionActivity activity = Robolectric.buildActivity(ActionActivity.class,
                new Intent(Intent.ACTION_CREATE_SHORTCUT)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The header of the shortcuts shows in the app bar.
        assertEquals(activity.getString(R.string.ads_actions), ((TextView) activity
                .findViewById(R.id.ads_header_appbar_title)).getText().toString());

        activity.findViewById(R.id.shortcut_calendar).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The launcher receives the shortcut's intent in EXTRA_SHORTCUT_INTENT of the result and
        // its label in EXTRA_SHORTCUT_NAME.
        Intent target = shadow.getResultIntent().getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(ActionActivity.ACTION_OPEN_CALENDAR, target.getAction());
        assertEquals(ActionActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("Calendar",
                shadow.getResultIntent().getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        assertTrue(activity.isFinishing());
    }
}
