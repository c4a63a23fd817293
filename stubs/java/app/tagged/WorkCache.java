/*
 * Stand-in for Play Billing's builders that the shrinking merged into one class: kind 8 builds a
 * product to query (QueryProductDetailsParams.Product.Builder), kind 7 the parameters of a
 * purchase flow (BillingFlowParams.Builder).
 */
package app.tagged;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.a_2;

import flow.BillingFlowParams;

import java.util.ArrayList;

/**
 * Builder of the billing parameters, chosen by {@link #kind}.
 */
public class WorkCache {

    /**
     * 8 for a product to query, 7 for a purchase flow.
     */
    public final int kind;

    /**
     * Kind 8: the product id.
     */
    public Object key;

    /**
     * Kind 8: the product type.
     */
    public Object value;

    /**
     * Kind 7: the products to buy, {@link products.ProductParams}.
     */
    public ArrayList productParamsList;

    /**
     * Kind 7: how a subscription replaces the current one.
     */
    public a_2 subscriptionUpdateParams;

    public WorkCache(int kind) {
        this.kind = kind;
    }

    /**
     * @return The parameters of a purchase flow.
     */
    public @NonNull BillingFlowParams buildFlowParams() {
        if (productParamsList == null || productParamsList.isEmpty()) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }
        return new BillingFlowParams(this);
    }
}
