/*
 * Stand-in for the maker's billing library: the listener of its billing manager.
 */
package purchase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import billingapi.BillingResult;
import billingapi.BillingStateListener;

import com.android.billingclient.api.Purchase;

import java.util.List;

import response.ErrorListener;

/**
 * Listener of the billing manager.
 */
public interface PurchaseListener extends BillingStateListener {

    /**
     * Called when billing is not available.
     */
    void onBillingUnavailable();

    /**
     * Called when the products have been queried.
     *
     * @param billingResult The result of the query.
     */
    void onProductsQueried(@NonNull BillingResult billingResult);

    /**
     * Called with the purchases found by a query.
     *
     * @param billingResult The result of the query.
     * @param purchases The purchases.
     */
    void onPurchasesQueried(@NonNull BillingResult billingResult,
            @Nullable List<Purchase> purchases);

    /**
     * Called with the details of the queried products.
     *
     * @param billingResult The result of the query.
     * @param error The product details response.
     */
    void onProductConsumed(@NonNull BillingResult billingResult, @Nullable ErrorListener error);

    /**
     * Called with the purchases when they have been updated.
     *
     * @param billingResult The result of the update.
     * @param purchases The purchases.
     */
    void onPurchasesUpdated(@NonNull BillingResult billingResult,
            @Nullable List<Purchase> purchases);
}
