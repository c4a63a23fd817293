/*
 * Stand-in for Play Billing: a base plan or offer of a subscription
 * (ProductDetails.SubscriptionOfferDetails).
 */
package details;

import androidx.annotation.NonNull;
import androidx.lifecycle.e0_2;

/**
 * A base plan or offer of a subscription.
 */
public class SubscriptionPlan {

    /**
     * The base plan id.
     */
    public final String basePlanId;

    /**
     * The token to subscribe to this plan.
     */
    public final String offerToken;

    /**
     * The pricing phases, a list of {@link PricingPhase} in its field {@code d}.
     */
    public final e0_2 pricingPhases;

    public SubscriptionPlan(@NonNull String basePlanId, @NonNull String offerToken,
            @NonNull e0_2 pricingPhases) {
        this.basePlanId = basePlanId;
        this.offerToken = offerToken;
        this.pricingPhases = pricingPhases;
    }
}
