package com.calranix.android.dynamic.billing.model;

import androidx.annotation.NonNull;

import com.calranix.calendar.R;

/**
 * In-app option that is always featured with the product icon; both are final, so subclasses vary
 * only the title and constructor values.
 */
public abstract class DynamicOption extends DynamicInApp {

    /**
     * Create a new instance.
     *
     * @param productId The product id.
     * @param productType The product type.
     * @param recurring {@code true} if the product is recurring.
     */
    public DynamicOption(@NonNull String productId, @NonNull String productType,
            boolean recurring) {
        super(productId, productType, recurring);
    }

    @Override
    public final int getIcon() {
        return R.drawable.adb_ic_product;
    }

    @Override
    public final boolean isFeatured() {
        return true;
    }
}
