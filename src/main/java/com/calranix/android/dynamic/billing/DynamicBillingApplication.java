/*
 * Wires the app's premium features into the shared BillingManager and acknowledges completed
 * purchases. l() creates the manager once and adds the features from getFeatures(). It links each
 * feature and its products in both directions, then registers each feature as a billing listener,
 * either notifying it at once or starting a connection. Purchase updates that arrive before the
 * manager is ready only trigger a reconnect; otherwise unacknowledged purchases are acknowledged
 * through the manager's client and listener.
 */
package com.calranix.android.dynamic.billing;

import android.app.Application;
import android.content.Context;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.emoji2.text.p_2;

import billing.BillingManager;

import billingapi.BillingClient;
import billingapi.BillingResult;
import billingapi.BillingStateListener;

import com.android.billingclient.api.Purchase;
import com.calranix.android.dynamic.billing.model.base.DynamicFeature;
import com.calranix.android.dynamic.billing.model.base.DynamicProduct;
import com.calranix.android.dynamic.support.DynamicApplication;

import response.ErrorListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import purchase.PurchaseListener;

import utils.ViewUtils;

/**
 * Base application class which supports billing.
 */
public abstract class DynamicBillingApplication extends DynamicApplication
        implements PurchaseListener {

    @CallSuper
    @Override
    public void onBillingServiceDisconnected() { }

    @Override
    public final void onBillingUnavailable() { }

    @CallSuper
    @Override
    public void l() {
        if (ViewUtils.isSupported()) {
            Context context = e();
            // The class lock keeps concurrent calls from creating two managers, and a null context
            // fails here rather than inside the constructor.
            synchronized (BillingManager.class) {
                if (context == null) {
                    throw new NullPointerException("Context should not be null.");
                }
                if (BillingManager.instance == null) {
                    // A non-Application context is swapped for its application context, so the
                    // singleton does not keep an activity or other short-lived context.
                    BillingManager.instance = new BillingManager(
                            !(context instanceof Application)
                                    ? context.getApplicationContext() : context);
                }
            }

            BillingManager billingManager = BillingManager.getInstance();
            ArrayList<DynamicFeature> features = getFeatures();
            ArrayList products = billingManager.products;
            billingManager.features.addAll(features);

            // Link every feature with the products that provide it.
            for (DynamicFeature feature : features) {
                for (DynamicProduct product : feature.products) {
                    // The contains checks keep links unique: if product P appears in features A
                    // and B, P.features ends as [A, B] and P is added to the manager's products
                    // once.
                    if (!product.features.contains(feature)) {
                        product.features.add(feature);
                    }
                    if (!products.contains(product)) {
                        products.add(product);
                    }
                }
            }

            ArrayList listeners = billingManager.listeners;
            for (BillingStateListener listener : features) {
                if (listener != null && !listeners.contains(listener)) {
                    listeners.add(listener);
                    // A ready manager gives the new listener the stored setup result straight
                    // away; otherwise a connection is started, once per newly added listener.
                    if (billingManager.isReady()) {
                        listener.onBillingSetupFinished(billingManager.billingResult);
                    } else {
                        billingManager.startConnection();
                    }
                }
            }
        }
    }

    /**
     * Get a list of {@link DynamicFeature}.
     *
     * @return List of {@link DynamicFeature}.
     */
    public abstract ArrayList<DynamicFeature> getFeatures();

    @Override
    public final void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        BillingManager.getInstance().update(false);
    }

    @Override
    public final void onProductsQueried(@NonNull BillingResult billingResult) { }

    @Override
    public final void onPurchasesQueried(@NonNull BillingResult billingResult,
            @Nullable List<Purchase> purchases) { }

    @Override
    public final void onProductConsumed(@NonNull BillingResult billingResult,
            @Nullable ErrorListener error) { }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult,
            @Nullable List<Purchase> purchases) {
        BillingManager billingManager = BillingManager.getInstance();
        // Until the manager is initialized and ready, the update is not processed: a connection is
        // started and these purchases are dropped.
        if (!billingManager.isInitialized() || !billingManager.isReady()) {
            billingManager.startConnection();
            return;
        }

        // Only a non-null list with a zero response code is processed.
        if (purchases == null || billingResult.responseCode != 0) {
            return;
        }

        for (Purchase purchase : purchases) {
            if (!billingManager.isInitialized() || !billingManager.isReady()) {
                billingManager.startConnection();
                continue;
            }

            if (purchase == null) {
                continue;
            }

            // Acknowledge the purchases which are not pending and not yet acknowledged.
            JSONObject json = purchase.c;
            // With these defaults, a purchase lacking purchaseState still passes the state check,
            // but one lacking the acknowledged flag is treated as acknowledged and skipped.
            if (json.optInt("purchaseState", 1) != 4
                    && !json.optBoolean("acknowledged", true)) {
                BillingClient billingClient = billingManager.billingClient;
                // The token is read from the token key, falling back to purchaseToken.
                String purchaseToken = json.optString("token",
                        json.optString("purchaseToken"));
                if (purchaseToken == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                p_2 params = new p_2();
                params.d = purchaseToken;
                // The outcome goes to the manager's acknowledgeListener, not to this class.
                billingClient.acknowledgePurchase(params, billingManager.acknowledgeListener);
            }
        }
    }
}
