/*
 * Stand-in for Play Billing: the builder of a product to buy
 * (BillingFlowParams.ProductDetailsParams.Builder).
 */
package tagged;

import details.ProductInfo;

/**
 * Builder of a product to buy; kind 7 is the only one.
 */
public class IntentProduct {

    /**
     * The product.
     */
    public ProductInfo productDetails;

    /**
     * The token of the offer to buy.
     */
    public String offerToken;

    public IntentProduct(int kind) {
    }
}
