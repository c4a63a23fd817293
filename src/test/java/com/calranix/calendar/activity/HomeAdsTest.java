/*
 * Checks that the home activity starts its ad manager and that the manager ends with consent
 * information gathered, ads initialized, no app-open ad held and no dialog shown. A second test
 * checks that a privacy-options view built on the home activity hides itself. Setup clears the
 * consent singleton before each test, so the home screen's manager creates it fresh and no state
 * carries over from an earlier test.
 */
package com.calranix.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.calranix.android.dynamic.ads.view.DynamicConsentView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ads.AppOpenManager;
import app.consent.ConsentManager;

@RunWith(RobolectricTestRunner.class)
public class HomeAdsTest {

    private HomeActivity home;

    @Before
    public void startHome() {
        // The consent manager is a singleton: the main screen's ad manager makes a fresh one.
        ConsentManager.instance = null;
        // Idling after setup runs the posted consent and ad steps before the tests read their
        // results.
        home = Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_MAIN))
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mainScreenStartsItsAdManagerAndShowsNoAd() {
        assertNotNull(home.adManager);
        // Consent was asked, not required, and the ads started; the stand-in loads no ad.
        assertNotNull(ConsentManager.getInstance().consentInformation);
        assertTrue(ConsentManager.getInstance().adsInitialized);
        // No ad was loaded, so the app-open manager holds none.
        assertNull(((AppOpenManager) home.adManager).ad);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void privacyOptionsRowIsHiddenWithoutAConsentForm() {
        // A default view is visible, so a GONE result right after construction means the view set
        // its own visibility while it was being built.
        assertEquals(View.GONE, new DynamicConsentView(home, null).getVisibility());
    }
}
