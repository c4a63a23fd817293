/*
 * Runs the billing library's purchase screen against the app's billing manager. Before each test
 * the manager singleton is cleared and the application's start method is called, so a fresh
 * manager exists; after each test it is cleared again. The open helper launches the screen with
 * the app's in-app, subscription and external product maps. The rows helper walks the view tree to
 * collect the visible product rows by title, and status reads one row's status text. One test
 * checks the listed rows and that a purchase attempt leaves nothing owned. The other adds a store
 * purchase first and expects it acknowledged, shown as owned and hiding the subscriptions.
 */
package com.calranix.calendar.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import billing.BillingManager;

import billingapi.BillingClient;

import com.android.billingclient.api.Purchase;
import com.calranix.android.dynamic.billing.activity.DynamicBillingActivity;
import com.calranix.android.dynamic.support.view.base.DynamicInfoView;
import com.calranix.calendar.CalendarApplication;
import com.calranix.calendar.R;
import com.calranix.calendar.util.KeyChecker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    /**
     * Prefix of every extra key the billing screen is given; each key is this prefix plus a suffix
     * such as PRODUCTS_INAPP.
     */
    private static final String EXTRA = "com.example.android.dynamic.billing.intent.extra.";

    @Before
    public void startBilling() {
        // The billing manager is a singleton: the app's own start builds a fresh one here.
        BillingManager.instance = null;
        ((CalendarApplication) RuntimeEnvironment.getApplication()).l();
    }

    @After
    public void stopBilling() {
        // Clearing the singleton here too keeps a manager made in this class from reaching later
        // tests.
        BillingManager.instance = null;
    }

    /**
     * Opens the billing screen as a caller would, with the app's products; a purchase of
     * {@code disableSubs} hides the subscriptions.
     */
    private static DynamicBillingActivity open(String... disableSubs) {
        HashMap<String, String> inApps = new HashMap<>();
        inApps.put("option", "inapp");
        inApps.put("lifetime", "inapp");
        HashMap<String, String> subs = new HashMap<>();
        subs.put("premium", "subs");
        subs.put("monthly", "subs");
        subs.put("yearly", "subs");
        HashMap<String, String> externals = new HashMap<>();
        externals.put(KeyChecker.KEY_PACKAGE, "inapp");
        // Each product that turns the subscriptions off is put in this map with the in-app type;
        // no arguments give an empty map, and the subscriptions stay shown.
        HashMap<String, String> disable = new HashMap<>();
        for (String product : disableSubs) {
            disable.put(product, "inapp");
        }
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setClass(RuntimeEnvironment.getApplication(), DynamicBillingActivity.class)
                .putExtra(EXTRA + "PRODUCTS_INAPP", inApps)
                .putExtra(EXTRA + "PRODUCTS_SUBS", subs)
                .putExtra(EXTRA + "PRODUCTS_EXTERNAL", externals)
                .putExtra(EXTRA + "PRODUCTS_DISABLE_SUBS", disable);
        DynamicBillingActivity activity = Robolectric.buildActivity(
                DynamicBillingActivity.class, intent).setup().get();
        // Idling lets the product and purchase queries finish, so the rows carry their statuses
        // when the caller reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The product rows by title. */
    private static Map<String, DynamicInfoView> rows(View view, Map<String, DynamicInfoView> rows) {
        // Only rows that are shown count, so a hidden section's rows drop out. A matched row is
        // not searched further, and when two rows share a title the one found later replaces the
        // earlier.
        if (view instanceof DynamicInfoView && view.isShown()) {
            rows.put(((DynamicInfoView) view).getTitleView().getText().toString(),
                    (DynamicInfoView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                rows(((ViewGroup) view).getChildAt(i), rows);
            }
        }
        return rows;
    }

    private static String status(DynamicBillingActivity activity, String title) {
        // A title with no visible row makes get return null and this call throw, which fails the
        // test.
        TextView status = rows(activity.getWindow().getDecorView(), new HashMap<>())
                .get(title).getStatusView();
        return status.getText().toString();
    }

    @Test
    public void screenListsTheProductsAndAPurchaseStaysUnpaid() {
        DynamicBillingActivity activity = open();
        Map<String, DynamicInfoView> rows = rows(activity.getWindow().getDecorView(),
                new HashMap<>());
        // Six rows: two in-app products, three subscriptions and one external product, 2 + 3 + 1.
        assertEquals(6, rows.size());
        assertEquals("Subscribe", status(activity, "Monthly"));
        assertEquals("Buy", status(activity, "One time"));
        assertEquals("Buy", status(activity, "Everyday key"));
        // The header shows in the app bar; the menu shows the sections that the screen has.
        assertEquals("Purchases", ((TextView) activity.getAppbarView()
                .findViewById(R.id.ads_header_appbar_title)).getText().toString());

        BillingClient client = BillingManager.getInstance().billingClient;
        // The manager's own listener is kept so that the wrapper can record the response code and
        // still pass the result on; -1 marks that no callback has arrived.
        BillingClient.PurchasesUpdatedListener manager = client.purchasesUpdatedListener;
        int[] answer = {-1};
        client.purchasesUpdatedListener = (result, purchases) -> {
            answer[0] = result.responseCode;
            manager.onPurchasesUpdated(result, purchases);
        };
        // The click starts a purchase, and the idle delivers the client's answer through the
        // wrapper; the test expects code 3, no stored purchase, and the row still reading Buy.
        rows.get("Lifetime").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, answer[0]);
        assertTrue(BillingManager.getInstance().purchases.isEmpty());
        assertEquals("Buy", status(activity, "Lifetime"));
    }

    @Test
    public void productThatTheStoreReportsShowsAsOwned() throws Exception {
        // A purchase of the lifetime product as the client reports it: purchaseState 1 and
        // acknowledged false.
        Purchase purchase = new Purchase("{\"productIds\":[\"lifetime\"],"
                + "\"purchaseToken\":\"t\",\"purchaseState\":1,\"acknowledged\":false}");
        BillingManager.getInstance().billingClient.addPurchase("inapp", purchase);
        shadowOf(Looper.getMainLooper()).idle();
        // Running the looper lets the manager handle the new purchase, and afterwards the
        // purchase's record reads acknowledged.
        assertTrue(purchase.c.getBoolean("acknowledged"));

        // Lifetime is passed as a product that turns the subscriptions off, so owning it should
        // remove the Monthly row and hide the subscriptions menu item.
        DynamicBillingActivity activity = open("lifetime");
        assertEquals("Purchased", status(activity, "Lifetime"));
        assertEquals("Buy", status(activity, "One time"));
        // The owned product turns the subscriptions off, and the menu follows.
        assertTrue(!rows(activity.getWindow().getDecorView(), new HashMap<>()).containsKey("Monthly"));
        assertTrue(!activity.optionsMenu.findItem(R.id.adb_menu_subscriptions).isVisible());
    }
}
