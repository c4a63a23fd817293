package com.calranix.android.dynamic.billing.model;

import androidx.annotation.NonNull;
import androidx.emoji2.text.p_2;

import billingapi.ProductParamsBuilder;

import com.calranix.android.dynamic.billing.model.base.DynamicProduct;
import com.calranix.calendar.R;

/**
 * Base class for user defined in app product.
 */
public abstract class DynamicInApp extends DynamicProduct {

    /**
     * In app product parameters.
     */
    public static final p_2 inAppParams;

    static {
        // Built once at class load and shared by every in-app product as its inapp parameters.
        ProductParamsBuilder builder = new ProductParamsBuilder();
        builder.productType = "inapp";
        inAppParams = new p_2(builder);
    }

    /**
     * Create a new instance.
     *
     * @param productId The product id.
     * @param productType The product type.
     * @param recurring {@code true} if the product is recurring.
     */
    public DynamicInApp(@NonNull String productId, @NonNull String productType, boolean recurring) {
        // The type is passed through as given, so a subclass may supply a type other than inapp.
        super(productId, productType, recurring);
    }

    /**
     * Not final, so plain in-app products such as Lifetime keep this icon while options replace
     * it.
     */
    @Override
    public int getIcon() {
        return R.drawable.adb_ic_inapp_alt;
    }
}
