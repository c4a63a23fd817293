/*
 * Stand-in for Play Billing's client. No store is reached: the connection is set up at once and
 * nothing is owned; only a test's own call to addPurchase makes it report a purchase. Products are
 * described from the queried list alone, with no price, and no purchase flow takes a payment.
 */
package billingapi;

import android.os.Handler;
import android.os.Looper;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.emoji2.text.p_2;
import androidx.lifecycle.e0_2;

import com.android.billingclient.api.Purchase;

import details.OneTimeOffer;
import details.PricingPhase;
import details.ProductEntry;
import details.ProductInfo;
import details.SubscriptionPlan;

import flow.BillingFlowParams;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import response.ErrorListener;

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

    /**
     * Listener of the product details of a query.
     */
    public interface ProductDetailsResponseListener {

        /**
         * @param billingResult The result of the query.
         * @param response The product details, a list of {@link ProductInfo} in its data.
         */
        void onProductDetailsResponse(@NonNull BillingResult billingResult,
                @NonNull ErrorListener response);
    }

    /**
     * Listener of the purchases that a purchase flow makes.
     */
    public interface PurchasesUpdatedListener {

        /**
         * @param billingResult The result of the flow.
         * @param purchases The new purchases, or {@code null}.
         */
        void onPurchasesUpdated(@NonNull BillingResult billingResult,
                List<Purchase> purchases);
    }

    /**
     * The product details queries not answered yet.
     */
    public final List<Object> requests = new ArrayList<>();

    /**
     * The listener of the purchase flows' results, or {@code null}.
     */
    public PurchasesUpdatedListener purchasesUpdatedListener;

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

    /**
     * Describe the queried products: a one-time product has one offer and a subscription one
     * base plan, each under the product's id, with no price.
     *
     * @param params The query with the products to describe.
     * @param listener The listener to get the details.
     */
    public void queryProductDetails(@NonNull e0_2 params,
            @NonNull ProductDetailsResponseListener listener) {
        List<ProductInfo> details = new ArrayList<>();
        for (Object product : (List) params.d) {
            String id = ((ProductEntry) product).productId;
            if ("subs".equals(((ProductEntry) product).productType)) {
                details.add(new ProductInfo(id, "subs", id, null, Collections.singletonList(
                        new SubscriptionPlan(id, id, new e0_2(Collections.singletonList(
                                new PricingPhase(null, null)))))));
            } else {
                details.add(new ProductInfo(id, "inapp", id, Collections.singletonList(
                        new OneTimeOffer(id, id, null)), null));
            }
        }
        requests.add(params);
        handler.post(() -> {
            requests.remove(params);
            listener.onProductDetailsResponse(new BillingResult(0),
                    new ErrorListener(23, details));
        });
    }

    /**
     * Start a purchase flow; no payment can be taken here, so the flow ends with 3 (billing
     * unavailable) and no purchase, reported to the purchases listener.
     *
     * @param activity The activity that starts the flow.
     * @param params The products to buy.
     *
     * @return The result of the flow.
     */
    public BillingResult launchBillingFlow(@NonNull Activity activity,
            @NonNull BillingFlowParams params) {
        BillingResult result = new BillingResult(3);
        handler.post(() -> {
            if (purchasesUpdatedListener != null) {
                purchasesUpdatedListener.onPurchasesUpdated(result, null);
            }
        });
        return result;
    }
}
