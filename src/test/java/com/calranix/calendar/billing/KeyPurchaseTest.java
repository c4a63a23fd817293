/*
 * Runs under a small billing application whose only feature is sold through one key product, and
 * follows that key from unpaid to owned. Once the main looper idles, the billing manager must be
 * ready and the feature not yet purchased. The test then adds a purchase of the key to the billing
 * client as not acknowledged. After the manager updates and the looper idles again, the feature
 * must read as purchased and the purchase as acknowledged.
 */
package com.calranix.calendar.billing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;

import billing.BillingManager;

import com.android.billingclient.api.Purchase;
import com.calranix.android.dynamic.billing.DynamicBillingApplication;
import com.calranix.android.dynamic.billing.model.base.DynamicFeature;
import com.calranix.android.dynamic.support.model.DynamicAppTheme;
import com.calranix.calendar.R;
import com.calranix.calendar.billing.product.EverydayKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = KeyPurchaseTest.App.class)
public class KeyPurchaseTest {

    /** A billing application whose one feature is sold by the key. */
    public static class App extends DynamicBillingApplication {

        @Override
        protected DynamicAppTheme getAppTheme() {
            // Fixed white, black and blue colours, so the test application has a complete theme.
            return new DynamicAppTheme(Color.WHITE, Color.BLACK, Color.BLUE, Color.WHITE);
        }

        @Override
        public ArrayList<DynamicFeature> getFeatures() {
            ArrayList<DynamicFeature> features = new ArrayList<>();
            // The key's product id must equal the one in the purchase the test adds later;
            // otherwise the purchase matches no product and the feature stays unpaid.
            features.add(new DynamicFeature("premium", R.drawable.adb_ic_premium,
                    R.string.adb_premium, R.string.adb_premium, Collections.singletonList(
                    new EverydayKey("com.calranix.calendar.key", "https://example.com"))));
            return features;
        }
    }

    @Test
    public void keyIsUnpaidUntilTheStoreReportsItAndThenAcknowledged() throws Exception {
        // The application sets up billing while it starts; idling lets that work finish before
        // isReady is checked.
        shadowOf(Looper.getMainLooper()).idle();
        BillingManager manager = BillingManager.getInstance();
        // The application lists one feature, so index 0 is the premium feature built above.
        DynamicFeature feature = manager.features.get(0);
        assertTrue(manager.isReady());
        assertFalse(feature.isPurchased());

        Purchase purchase = new Purchase("{\"productIds\":[\"com.calranix.calendar.key\"],"
                + "\"purchaseToken\":\"t\",\"purchaseState\":1,\"acknowledged\":false}");
        manager.billingClient.addPurchase("inapp", purchase);
        // The purchase is only added to the client, so the update and the idle after it are what
        // make the manager act on it.
        manager.update(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(feature.isPurchased());
        assertTrue(purchase.c.getBoolean("acknowledged"));
    }
}
