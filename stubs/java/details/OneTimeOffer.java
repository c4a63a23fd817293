/*
 * Stand-in for Play Billing: a purchase option of a one-time product
 * (ProductDetails.OneTimePurchaseOfferDetails).
 */
package details;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import response.ErrorListener;

import tagged.DiscountInfo;

/**
 * A purchase option of a one-time product; the store stand-in knows no price, rental, discount
 * or validity, so those stay {@code null}.
 */
public class OneTimeOffer {

    /**
     * The offer id.
     */
    public final String offerId;

    /**
     * The token to buy this offer.
     */
    public final String offerToken;

    /**
     * The price as the store shows it, or {@code null}.
     */
    public final String formattedPrice;

    /**
     * The rental periods, or {@code null} if the offer is a purchase.
     */
    public RentalDetails rental;

    /**
     * The discount, or {@code null}.
     */
    public DiscountInfo discount;

    /**
     * The end of the offer's validity in its data, or {@code null}.
     */
    public ErrorListener validity;

    public OneTimeOffer(@NonNull String offerId, @NonNull String offerToken,
            @Nullable String formattedPrice) {
        this.offerId = offerId;
        this.offerToken = offerToken;
        this.formattedPrice = formattedPrice;
    }
}
