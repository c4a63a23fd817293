package com.calranix.android.dynamic.billing.model;

import androidx.annotation.NonNull;
import androidx.emoji2.text.p_2;

import billingapi.ProductParamsBuilder;

import com.calranix.android.dynamic.billing.model.base.DynamicProduct;
import com.calranix.calendar.R;

/**
 * Base class for user defined subscription product.
 */
public abstract class DynamicSubscription extends DynamicProduct {

    /**
     * Subscription product parameters.
     */
    public static final p_2 subsParams;

    static {
        // Built once at class load and shared by every subscription as its subs parameters.
        ProductParamsBuilder builder = new ProductParamsBuilder();
        builder.productType = "subs";
        subsParams = new p_2(builder);
    }

    /**
     * Create a new instance.
     *
     * @param productId The product id.
     */
    public DynamicSubscription(@NonNull String productId) {
        // Type is fixed to subs and recurring to true, so no subscription subclass can choose
        // otherwise.
        super(productId, "subs", true);
    }

    @Override
    public int getIcon() {
        return R.drawable.adb_ic_subscription_alt;
    }
}
