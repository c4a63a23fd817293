/*
 * Stand-in for Play Billing: the rental terms of a one-time offer
 * (OneTimePurchaseOfferDetails.RentalDetails).
 */
package details;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The rental periods of an offer, in ISO 8601 form.
 */
public class RentalDetails {

    /**
     * The rental period.
     */
    public final Object primary;

    /**
     * The period after which a started rental expires, or {@code null}.
     */
    public final Object secondary;

    /**
     * getString throws JSONException when "rentalPeriod" is missing. optString returns "" when
     * "rentalExpirationPeriod" is missing, and that is stored as null.
     */
    public RentalDetails(JSONObject jSONObject) throws JSONException {
        this.primary = jSONObject.getString("rentalPeriod");
        String optString = jSONObject.optString("rentalExpirationPeriod");
        this.secondary = optString.isEmpty() ? null : optString;
    }
}
