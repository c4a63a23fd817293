/*
 * Stand-in for Play Billing: the details of a product (ProductDetails).
 */
package details;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * The details of a product in the store.
 */
public class ProductInfo {

    /**
     * The product id.
     */
    public final String productId;

    /**
     * The product type, {@code inapp} or {@code subs}.
     */
    public final String productType;

    /**
     * The title shown by the store.
     */
    public final String title;

    /**
     * The purchase options of a one-time product, {@code null} for a subscription.
     */
    public final List<OneTimeOffer> oneTimeOffers;

    /**
     * The base plans and offers of a subscription, {@code null} for a one-time product.
     */
    public final List<SubscriptionPlan> subscriptionOffers;

    public ProductInfo(@NonNull String productId, @NonNull String productType,
            @NonNull String title, @Nullable List<OneTimeOffer> oneTimeOffers,
            @Nullable List<SubscriptionPlan> subscriptionOffers) {
        this.productId = productId;
        this.productType = productType;
        this.title = title;
        this.oneTimeOffers = oneTimeOffers;
        this.subscriptionOffers = subscriptionOffers;
    }

    /**
     * @return The first purchase option of a one-time product, or {@code null}.
     */
    public @Nullable OneTimeOffer getOneTimeOffer() {
        return oneTimeOffers == null || oneTimeOffers.isEmpty() ? null : oneTimeOffers.get(0);
    }
}
