/*
 * Stand-in for Play Billing: a discount amount
 * (OneTimePurchaseOfferDetails.DiscountDisplayInfo.DiscountAmount).
 */
package details;

/**
 * A discount amount.
 */
public class DiscountAmount {

    /**
     * The amount as the store shows it.
     */
    public String formattedAmount;
}
