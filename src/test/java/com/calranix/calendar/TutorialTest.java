/*
 * Drives the tutorial from the home screen's About page. A click on its tutorial entry must start
 * TutorialActivity, whose footer takes each page's colour, shows an "n / 4" indicator and hides
 * the previous button on the first page. The footer's background is read as a ColorDrawable after
 * each move, and while a drag is under way it must hold a colour between two pages' colours.
 */
package com.calranix.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.calranix.calendar.activity.HomeActivity;
import com.calranix.calendar.activity.TutorialActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The tutorial, opened from the About place.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    @Test
    public void tutorialMovesThroughItsPagesInTheirColours() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.navigation))
                .setSelectedItemId(R.id.nav_about);
        // Selecting the About item switches fragments through a transaction, so the main looper is
        // idled before the tutorial entry is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.info_tutorial).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), intent.getComponent().getClassName());

        // The activity is built from the intent the click started, as the system would launch it,
        // and idling lets the pager attach its first page.
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class, intent)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager2 pager = tutorial.findViewById(R.id.ads_tutorial_pager);
        View footer = tutorial.findViewById(R.id.ads_tutorial_footer);
        TextView indicator = tutorial.findViewById(R.id.ads_tutorial_indicator);
        assertEquals(View.VISIBLE, footer.getVisibility());
        assertEquals(Color.parseColor("#3F51B5"), ((ColorDrawable) footer.getBackground()).getColor());
        assertEquals("1 / 4", indicator.getText().toString());
        assertEquals(View.INVISIBLE, tutorial.findViewById(R.id.ads_tutorial_previous).getVisibility());

        // Each tap on next or previous moves the pager one page and is followed by an idle, so the
        // page change that sets the footer colour and indicator text has run before the asserts.
        tutorial.findViewById(R.id.ads_tutorial_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(Color.parseColor("#009688"), ((ColorDrawable) footer.getBackground()).getColor());
        assertEquals(Color.WHITE, indicator.getCurrentTextColor());
        assertEquals("2 / 4", indicator.getText().toString());

        tutorial.findViewById(R.id.ads_tutorial_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.parseColor("#FFC107"), ((ColorDrawable) footer.getBackground()).getColor());
        assertEquals(Color.BLACK, indicator.getCurrentTextColor());

        tutorial.findViewById(R.id.ads_tutorial_previous).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(Color.parseColor("#009688"), ((ColorDrawable) footer.getBackground()).getColor());

        // Dragging half a page width to the left from item 1, without ending the drag, leaves the
        // pager between items 1 and 2. The footer colour must then be a blend equal to neither
        // page's colour, and on failure the hex string shows the value.
        pager.beginFakeDrag();
        pager.fakeDragBy(-pager.getWidth() / 2f);
        int blend = ((ColorDrawable) footer.getBackground()).getColor();
        assertTrue(Integer.toHexString(blend), blend != Color.parseColor("#009688")
                && blend != Color.parseColor("#FFC107"));
    }
}
