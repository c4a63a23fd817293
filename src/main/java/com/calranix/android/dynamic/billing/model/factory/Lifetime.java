package com.calranix.android.dynamic.billing.model.factory;

import androidx.annotation.NonNull;

import com.calranix.android.dynamic.billing.model.DynamicInApp;
import com.calranix.calendar.R;

/**
 * Class for lifetime in app product.
 */
public class Lifetime extends DynamicInApp {

    /**
     * Create a new instance.
     *
     * @param productId The product id.
     * @param productType The product type.
     * @param recurring {@code true} if the product is recurring.
     */
    public Lifetime(@NonNull String productId, @NonNull String productType, boolean recurring) {
        super(productId, productType, recurring);
    }

    /**
     * Only the title is fixed; the icon stays the default in-app one and the product is not
     * featured.
     */
    @Override
    public final int getTitleResId() {
        return R.string.adb_inapp_lifetime;
    }
}
