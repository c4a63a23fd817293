/*
 * Stand-in for the maker's billing library: its manager over the Play Billing client. It keeps
 * the products, features and purchases and passes the client's results on to its listeners.
 */
package billing;

import android.content.Context;

import androidx.annotation.NonNull;

import billingapi.BillingClient;
import billingapi.BillingResult;
import billingapi.BillingStateListener;

import com.android.billingclient.api.Purchase;
import com.calranix.android.dynamic.billing.model.DynamicInApp;
import com.calranix.android.dynamic.billing.model.DynamicSubscription;
import com.calranix.android.dynamic.billing.model.base.DynamicFeature;
import com.calranix.android.dynamic.billing.model.base.DynamicProduct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import purchase.PurchaseListener;

/**
 * Billing manager shared by the app.
 */
public class BillingManager {

    /**
     * The shared instance, created by the billing application.
     */
    public static BillingManager instance;

    /**
     * The products of the features.
     */
    public final ArrayList<DynamicProduct> products = new ArrayList<>();

    /**
     * The app's features.
     */
    public final ArrayList<DynamicFeature> features = new ArrayList<>();

    /**
     * The listeners of billing events.
     */
    @SuppressWarnings("rawtypes")
    public final ArrayList listeners = new ArrayList();

    /**
     * The owned purchases by product id.
     */
    public final HashMap<String, Purchase> purchases = new HashMap<>();

    /**
     * The Play Billing client.
     */
    public final BillingClient billingClient = new BillingClient();

    /**
     * The result of the connection set up, {@code null} before it.
     */
    public BillingResult billingResult;

    /**
     * Refreshes the purchases once one is acknowledged.
     */
    public final BillingClient.AcknowledgePurchaseResponseListener acknowledgeListener =
            result -> update(false);

    /**
     * Passes the product details of a query to the listeners.
     */
    public final BillingClient.ProductDetailsResponseListener productDetailsListener =
            (result, response) -> {
        for (Object listener : new ArrayList<Object>(listeners)) {
            if (listener instanceof PurchaseListener) {
                ((PurchaseListener) listener).onProductConsumed(result, response);
            }
        }
    };

    /**
     * The client, whose {@code requests} are the queries it has not answered yet.
     */
    public final BillingClient requestQueue = billingClient;

    private boolean connecting;

    /**
     * @param context The application context; an application that listens to billing becomes
     *                the first listener.
     */
    @SuppressWarnings("unchecked")
    public BillingManager(@NonNull Context context) {
        if (context instanceof PurchaseListener) {
            listeners.add(context);
        }
        billingClient.purchasesUpdatedListener = (result, updated) -> {
            if (result.responseCode == 0 && updated != null) {
                for (Purchase purchase : updated) {
                    for (String productId : purchase.a()) {
                        purchases.put(productId, purchase);
                    }
                }
            }
            for (Object listener : new ArrayList<Object>(listeners)) {
                if (listener instanceof PurchaseListener) {
                    ((PurchaseListener) listener).onPurchasesUpdated(result, updated);
                }
            }
        };
    }

    /**
     * @return The shared instance.
     */
    public static BillingManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException(BillingManager.class.getSimpleName()
                    + " is not initialized, call initializeInstance(..) method first.");
        }
        return instance;
    }

    /**
     * @return {@code true} once the connection set up has answered.
     */
    public boolean isInitialized() {
        return billingResult != null;
    }

    /**
     * @return {@code true} if the client is connected.
     */
    public boolean isReady() {
        return billingClient.isReady();
    }

    /**
     * @return {@code true} if the connection set up has succeeded.
     */
    public boolean isConnected() {
        return billingResult != null && billingResult.responseCode == 0;
    }

    /**
     * @param productId The product id.
     *
     * @return The product of a feature with that id, or {@code null}.
     */
    public DynamicProduct getProduct(String productId) {
        for (DynamicProduct product : products) {
            if (product.productId.equals(productId)) {
                return product;
            }
        }
        return null;
    }

    /**
     * Add a listener of billing events, once; a ready manager replays its set up result to it at
     * once, else a connection is started.
     *
     * @param listener The listener.
     */
    @SuppressWarnings("unchecked")
    public void addListener(@NonNull PurchaseListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            if (isReady()) {
                listener.onBillingSetupFinished(billingResult);
            } else {
                startConnection();
            }
        }
    }

    /**
     * Connect the client, unless it is connecting; the listeners get the result.
     */
    public void startConnection() {
        if (connecting) {
            return;
        }
        connecting = true;
        billingClient.startConnection(new BillingStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                connecting = false;
                billingResult = result;
                for (Object listener : new ArrayList<Object>(listeners)) {
                    if (listener instanceof BillingStateListener) {
                        ((BillingStateListener) listener).onBillingSetupFinished(result);
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                connecting = false;
                for (Object listener : new ArrayList<Object>(listeners)) {
                    if (listener instanceof BillingStateListener) {
                        ((BillingStateListener) listener).onBillingServiceDisconnected();
                    }
                }
            }
        });
    }

    /**
     * Query the owned in-app products and subscriptions and keep them by product id.
     *
     * @param queried {@code true} to pass them to the listeners as queried purchases, else as
     *                updated ones.
     */
    public void update(boolean queried) {
        billingClient.queryPurchasesAsync(DynamicInApp.inAppParams, (inAppResult, inApps) ->
                billingClient.queryPurchasesAsync(DynamicSubscription.subsParams,
                        (subsResult, subs) -> {
            List<Purchase> owned = new ArrayList<>(inApps);
            owned.addAll(subs);
            for (Purchase purchase : owned) {
                for (String productId : purchase.a()) {
                    purchases.put(productId, purchase);
                }
            }
            BillingResult result = inAppResult.responseCode != 0 ? inAppResult : subsResult;
            for (Object listener : new ArrayList<Object>(listeners)) {
                if (!(listener instanceof PurchaseListener)) {
                    continue;
                }
                if (queried) {
                    ((PurchaseListener) listener).onPurchasesQueried(result, owned);
                } else {
                    ((PurchaseListener) listener).onPurchasesUpdated(result, owned);
                }
            }
        }));
    }
}
