/*
 * Stand-in for Play Billing's lists that the shrinking merged into one class under this name:
 * the parameters of a product details query (QueryProductDetailsParams) and the pricing phases of
 * a subscription plan (ProductDetails.PricingPhases).
 */
package androidx.lifecycle;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import response.ErrorListener;

/**
 * A list in its field {@link #d}.
 */
public class e0_2 {

    /**
     * The products to query ({@link details.ProductEntry}) or the pricing phases
     * ({@link details.PricingPhase}).
     */
    public final Object d;

    /**
     * @param builder The query builder with the products in its data.
     */
    public e0_2(@NonNull ErrorListener builder) {
        this.d = new ArrayList((List) builder.data);
    }

    /**
     * @param pricingPhases The pricing phases of a plan.
     */
    public e0_2(@NonNull List pricingPhases) {
        this.d = new ArrayList(pricingPhases);
    }
}
