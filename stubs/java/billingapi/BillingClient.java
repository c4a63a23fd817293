/*
 * Stand-in for Play Billing's client. No store is reached: the connection is set up at once and
 * nothing is owned; only a test's own call to addPurchase makes it report a purchase.
 */
package billingapi;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.emoji2.text.p_2;

import com.android.billingclient.api.Purchase;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Billing client; its answers arrive later on the main thread, like the store's.
 */
public class BillingClient {

    /**
     * Listener of a purchases query.
     */
    public interface PurchasesResponseListener {

        /**
         * @param billingResult The result of the query.
         * @param purchases The purchases of the queried type.
         */
        void onQueryPurchasesResponse(@NonNull BillingResult billingResult,
                @NonNull List<Purchase> purchases);
    }

    /**
     * Listener of an acknowledgement.
     */
    public interface AcknowledgePurchaseResponseListener {

        /**
         * @param billingResult The result of the acknowledgement.
         */
        void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, List<Purchase>> owned = new HashMap<>();
    private boolean ready;

    /**
     * @return {@code true} once the connection is set up.
     */
    public boolean isReady() {
        return ready;
    }

    /**
     * Set up the connection.
     *
     * @param listener The listener to get the result.
     */
    public void startConnection(@NonNull BillingStateListener listener) {
        handler.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(new BillingResult(0));
        });
    }

    /**
     * Query the owned purchases of a product type.
     *
     * @param params The query parameters with the product type.
     * @param listener The listener to get the purchases.
     */
    public void queryPurchasesAsync(@NonNull p_2 params,
            @NonNull PurchasesResponseListener listener) {
        List<Purchase> purchases = owned.containsKey(params.productType)
                ? new ArrayList<>(owned.get(params.productType)) : new ArrayList<>();
        handler.post(() -> listener.onQueryPurchasesResponse(new BillingResult(0), purchases));
    }

    /**
     * Acknowledge an owned purchase; 8 (item not owned) for an unknown token.
     *
     * @param params The parameters with the purchase token.
     * @param listener The listener to get the result.
     */
    public void acknowledgePurchase(@NonNull p_2 params,
            @NonNull AcknowledgePurchaseResponseListener listener) {
        int code = 8;
        for (List<Purchase> purchases : owned.values()) {
            for (Purchase purchase : purchases) {
                if (params.d.equals(purchase.c.optString("purchaseToken"))) {
                    try {
                        purchase.c.put("acknowledged", true);
                        code = 0;
                    } catch (JSONException ignored) {
                    }
                }
            }
        }
        BillingResult result = new BillingResult(code);
        handler.post(() -> listener.onAcknowledgePurchaseResponse(result));
    }

    /**
     * Make the client report a purchase as owned; only tests call it.
     *
     * @param productType The product type, {@code inapp} or {@code subs}.
     * @param purchase The purchase.
     */
    public void addPurchase(@NonNull String productType, @NonNull Purchase purchase) {
        if (!owned.containsKey(productType)) {
            owned.put(productType, new ArrayList<>());
        }
        owned.get(productType).add(purchase);
    }
}
