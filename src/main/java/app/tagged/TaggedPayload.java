package app.tagged;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag picks what payload and extra hold. Tag 7 is a one-time offer's rental: payload is the
 * rental period and extra the rental expiration period.
 */
public class TaggedPayload {
    public int tag;
    public Object payload;
    public final Object extra;

    /**
     * Stores all three values as given, with no check that they match the tag.
     */
    public TaggedPayload(Object payload, int tag, Object extra) {
        this.tag = tag;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * In this overload extra comes before payload in the argument list.
     */
    public TaggedPayload(Object extra, Object payload, int tag, boolean reversed) {
        this.tag = tag;
        this.extra = extra;
        this.payload = payload;
    }

    /**
     * getString throws JSONException when "rentalPeriod" is missing. optString returns "" when
     * "rentalExpirationPeriod" is missing, and that is stored as null.
     */
    public TaggedPayload(JSONObject jSONObject) throws JSONException {
        this.tag = 7;
        this.payload = jSONObject.getString("rentalPeriod");
        String optString = jSONObject.optString("rentalExpirationPeriod");
        this.extra = true == optString.isEmpty() ? null : optString;
    }
}
