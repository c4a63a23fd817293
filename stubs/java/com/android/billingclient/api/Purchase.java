/*
 * Stand-in for Play Billing: a purchase, read from its JSON.
 */
package com.android.billingclient.api;

import androidx.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A purchase, read from its JSON.
 */
public class Purchase {

    /**
     * The purchase JSON.
     */
    public final JSONObject c;

    /**
     * @param json The purchase JSON.
     *
     * @throws JSONException If the JSON cannot be read.
     */
    public Purchase(@NonNull String json) throws JSONException {
        this.c = new JSONObject(json);
    }

    /**
     * @return The ids of the purchased products.
     */
    public List<String> a() {
        List<String> products = new ArrayList<>();
        JSONArray ids = c.optJSONArray("productIds");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            products.add(ids.optString(i));
        }
        return products;
    }
}
