package com.calranix.android.dynamic.billing.model.factory.plan;

import androidx.annotation.NonNull;

import com.calranix.android.dynamic.billing.model.DynamicPlan;
import com.calranix.calendar.R;

/**
 * Class for monthly subscription plan product.
 */
public class Monthly extends DynamicPlan {

    /**
     * Create a new instance.
     *
     * @param productId The product id.
     */
    public Monthly(@NonNull String productId) {
        super(productId);
    }

    /**
     * Only the title differs from Yearly; the subs type, recurring flag and featured state come
     * from the plan classes.
     */
    @Override
    public final int getTitleResId() {
        return R.string.adb_subs_monthly;
    }
}
