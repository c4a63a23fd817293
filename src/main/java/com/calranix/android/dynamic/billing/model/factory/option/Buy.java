package com.calranix.android.dynamic.billing.model.factory.option;

import androidx.annotation.NonNull;

import com.calranix.android.dynamic.billing.model.DynamicOption;
import com.calranix.calendar.R;

/**
 * Featured one-time option; title, icon and featured state are all final, leaving only constructor
 * values to vary.
 */
public abstract class Buy extends DynamicOption {

    /**
     * Create a new instance.
     *
     * @param productId The product id.
     * @param productType The product type.
     * @param recurring {@code true} if the product is recurring.
     */
    public Buy(@NonNull String productId, @NonNull String productType, boolean recurring) {
        super(productId, productType, recurring);
    }

    @Override
    public final int getTitleResId() {
        return R.string.adb_one_time;
    }
}
