/*
 * Stand-in for Play Billing: a product to query (QueryProductDetailsParams.Product).
 */
package details;

import androidx.annotation.NonNull;

import app.tagged.WorkCache;

/**
 * A product to query by id and type.
 */
public class ProductEntry {

    /**
     * The product id.
     */
    public final String productId;

    /**
     * The product type, {@code inapp} or {@code subs}.
     */
    public final String productType;

    /**
     * @param builder The builder with the product id as key and the type as value.
     */
    public ProductEntry(@NonNull WorkCache builder) {
        this.productId = (String) builder.key;
        this.productType = (String) builder.value;
    }
}
