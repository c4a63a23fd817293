/*
 * Stand-in for Play Billing: a pricing phase of a subscription plan (ProductDetails.PricingPhase).
 */
package details;

import androidx.annotation.Nullable;

/**
 * A pricing phase; the store stand-in knows no price or period, so both may be {@code null}.
 */
public class PricingPhase {

    /**
     * The price as the store shows it, or {@code null}.
     */
    public final String formattedPrice;

    /**
     * The billing period in ISO 8601 form, such as {@code P1M}, or {@code null}.
     */
    public final String billingPeriod;

    public PricingPhase(@Nullable String formattedPrice, @Nullable String billingPeriod) {
        this.formattedPrice = formattedPrice;
        this.billingPeriod = billingPeriod;
    }
}
