/*
 * Drives the splash activity under Robolectric and checks where it forwards. The first test
 * launches it with a main-action intent and confirms that nothing starts before the splash
 * animation's duration has run on the main looper. It then follows the started intent into the
 * home activity and checks its four navigation places and its title. The second test launches the
 * splash with a restore action and expects the home screen built from the forwarded intent to show
 * the restored message in a snackbar.
 */
package com.calranix.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.TextView;

import com.calranix.calendar.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest {

    @Test
    public void splashForwardsToTheMainScreenWithItsPlaces() {
        Intent launch = new Intent(Intent.ACTION_MAIN);
        CalendarActivity splash = Robolectric.buildActivity(CalendarActivity.class, launch)
                .setup().get();
        // Peeking leaves the started intent queued, so the later getNextStartedActivity still
        // returns it once the delay has run.
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // Idling for exactly the resource's duration runs the delayed forward; a shorter idle
        // leaves nothing started, and the next line then gets null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(
                splash.getResources().getInteger(R.integer.animation_duration_splash)));
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertNotNull(main);
        assertEquals(HomeActivity.class.getName(), main.getComponent().getClassName());
        // The forwarded intent keeps the launch action, and the splash finishes itself so it is
        // not left behind the home screen.
        assertEquals(Intent.ACTION_MAIN, main.getAction());
        assertTrue(splash.isFinishing());

        // The intent the splash started is reused, so the home activity receives the same action
        // it would get in the app.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, main).setup().get();
        Menu places = ((BottomNavigationView) home.findViewById(R.id.navigation)).getMenu();
        assertEquals(4, places.size());
        assertNotNull(places.findItem(R.id.nav_home));
        assertNotNull(places.findItem(R.id.nav_settings));
        assertNotNull(places.findItem(R.id.nav_support));
        assertNotNull(places.findItem(R.id.nav_about));
        assertEquals(home.getString(R.string.ads_nav_home), home.getTitle().toString());
    }

    @Test
    public void theMainScreenTellsOfARestoreThatStartedTheApp() {
        CalendarActivity splash = Robolectric.buildActivity(CalendarActivity.class,
                new Intent("com.example.calendar.intent.action.BACKUP_RESTORED")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(
                splash.getResources().getInteger(R.integer.animation_duration_splash)));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        // The snackbar is posted, so the looper must run again before its text view can be found.
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = home.findViewById(R.id.snackbar_text);
        assertEquals(home.getString(R.string.backup_restored), message.getText().toString());
    }
}
