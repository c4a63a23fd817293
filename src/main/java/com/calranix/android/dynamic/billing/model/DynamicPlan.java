package com.calranix.android.dynamic.billing.model;

import androidx.annotation.NonNull;

import com.calranix.calendar.R;

/**
 * Base class for user defined subscription plan product.
 */
public abstract class DynamicPlan extends DynamicSubscription {

    /**
     * Create a new instance.
     *
     * @param productId The product id.
     */
    public DynamicPlan(@NonNull String productId) {
        super(productId);
    }

    /**
     * Plans always use the alternate product icon and are featured; neither can be overridden
     * further.
     */
    @Override
    public final int getIcon() {
        return R.drawable.adb_ic_product_alt;
    }

    @Override
    public final boolean isFeatured() {
        return true;
    }
}
