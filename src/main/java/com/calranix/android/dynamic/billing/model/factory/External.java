package com.calranix.android.dynamic.billing.model.factory;

import androidx.annotation.NonNull;

import com.calranix.android.dynamic.billing.model.DynamicInApp;

/**
 * In-app product keeping the default in-app icon and no title resource, so getTitle returns the
 * passed title.
 */
public abstract class External extends DynamicInApp {

    /**
     * Create a new instance.
     *
     * @param productId The product id.
     * @param productType The product type.
     * @param recurring {@code true} if the product is recurring.
     */
    public External(@NonNull String productId, @NonNull String productType, boolean recurring) {
        super(productId, productType, recurring);
    }
}
