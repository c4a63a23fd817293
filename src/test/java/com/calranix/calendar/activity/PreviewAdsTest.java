/*
 * Opens the theme preview with a theme serialized as JSON and checks what its native ad manager
 * leaves behind. The manager must be bound to this preview, consent must have been gathered and
 * ads initialized. No native ad, no ad view, no child in the ad frame and no dialog may remain.
 * The consent singleton is cleared first so that the preview's manager creates it.
 */
package com.calranix.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.calranix.android.dynamic.support.model.DynamicAppTheme;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ads.NativeAdManager;
import app.consent.ConsentManager;

@RunWith(RobolectricTestRunner.class)
public class PreviewAdsTest {

    @Test
    public void themePreviewStartsItsNativeAdManagerAndShowsNoAd() {
        // The consent manager is a singleton: the preview's ad manager makes a fresh one.
        ConsentManager.instance = null;
        // The theme goes in as a JSON string under the preview's theme extra, the form the preview
        // reads with its theme action.
        Intent intent = new Intent(PreviewActivity.ACTION_THEME).putExtra(
                PreviewActivity.EXTRA_THEME, new DynamicAppTheme(-1, -16777216, -16776961, -1)
                        .toJsonString());
        // Setup already resumes the activity, so pausing and resuming again checks a manager that
        // has been through a second resume.
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent)
                .setup().pause().resume().get();
        shadowOf(Looper.getMainLooper()).idle();

        NativeAdManager ads = (NativeAdManager) preview.adManager;
        // The manager must keep the very activity it was made for as its host.
        assertSame(preview, ads.host);
        // Consent was asked, not required, and the ads started; the stand-in loads no ad.
        assertNotNull(ConsentManager.getInstance().consentInformation);
        assertTrue(ConsentManager.getInstance().adsInitialized);
        assertNull(ads.nativeAd);
        assertNull(ads.nativeAdView);
        // With no ad loaded, nothing is added to the preview's ad frame.
        assertEquals(0, preview.adFrame.getChildCount());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
