/*
 * Stand-in for Play Billing: a product of a purchase flow (BillingFlowParams.ProductDetailsParams).
 */
package products;

import androidx.annotation.NonNull;

import details.ProductInfo;

import tagged.IntentProduct;

/**
 * A product to buy with the offer chosen.
 */
public class ProductParams {

    /**
     * The product.
     */
    public final ProductInfo productDetails;

    /**
     * The token of the offer to buy.
     */
    public final String offerToken;

    public ProductParams(@NonNull IntentProduct builder) {
        this.productDetails = builder.productDetails;
        this.offerToken = builder.offerToken;
    }
}
