/*
 * Stand-in for Play Billing: the discount of a one-time offer
 * (OneTimePurchaseOfferDetails.DiscountDisplayInfo).
 */
package tagged;

/**
 * The discount of an offer: an amount or a percentage.
 */
public class DiscountInfo {

    /**
     * The amount, a {@link details.DiscountAmount}, or {@code null}.
     */
    public Object amount;

    /**
     * The percentage, an {@link Integer}, or {@code null}.
     */
    public Object percentage;
}
