/*
 * Builds the home screen under Robolectric, picks the About item of the bottom navigation and
 * checks the app info texts. It then opens the key dialog from its row and checks its message and
 * buy button, turns the pager to its second page with the licences, and checks the intent that a
 * licence link starts. The main looper is idled after each navigation or click so that posted
 * fragment changes and layout run before views are read. The texts helper walks the view tree to
 * collect labels.
 */
package com.calranix.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager2.widget.ViewPager2;

import com.calranix.android.dynamic.support.view.base.DynamicInfoView;
import com.calranix.calendar.activity.HomeActivity;
import com.calranix.calendar.dialog.KeyDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The About place of the main screen: the app info list, the key dialog and the licences.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void aboutShowsTheInfoListTheKeyDialogAndTheLicences() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // they are looked up.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.navigation))
                .setSelectedItemId(R.id.nav_about);
        // Selecting the item posts the fragment change; idling runs it, so the About views are
        // present for the checks below.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(home.getString(R.string.ads_about), home.getTitle().toString());
        List<String> texts = texts(home.findViewById(R.id.app_info_view));
        // The list is used as the failure message, so a failed check prints every text that was
        // found.
        assertTrue(texts.toString(), texts.contains("Version 1.0"));
        assertTrue(texts.contains(home.getString(R.string.app_key)));
        assertTrue(texts.contains(home.getString(R.string.translators)));

        home.findViewById(R.id.info_key).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(home.getSupportFragmentManager()
                .findFragmentByTag(KeyDialog.class.getName()));
        // Robolectric records the last dialog shown, which is the key dialog opened by the click
        // above.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getResources().getTextArray(R.array.app_key_messages)[0].toString(),
                ((TextView) dialog.findViewById(R.id.dialog_key_message)).getText().toString());
        assertEquals(home.getString(R.string.app_key_buy),
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.dismiss();

        ((ViewPager2) home.findViewById(R.id.ads_view_pager)).setCurrentItem(1, false);
        // Idling lets the pager create and lay out page 1 before its texts are gathered.
        shadowOf(Looper.getMainLooper()).idle();
        texts = texts(home.findViewById(R.id.ads_view_pager));
        assertTrue(texts.toString(), texts.contains(home.getString(R.string.ads_license_android)));
        // A licence's link opens its address.
        DynamicInfoView licence = home.findViewById(R.id.ads_view_pager)
                .findViewById(R.id.ads_info_view);
        // Robolectric records the started activity instead of launching it, so the next line can
        // read the intent's data.
        licence.getLinksView().getChildAt(0).performClick();
        assertEquals("https://www.apache.org/licenses/LICENSE-2.0",
                shadowOf(home).getNextStartedActivity().getDataString());
    }

    /**
     * Each TextView is checked only for its own visibility, and empty texts are kept. Groups are
     * always walked, so a visible TextView inside a hidden parent is still collected.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
