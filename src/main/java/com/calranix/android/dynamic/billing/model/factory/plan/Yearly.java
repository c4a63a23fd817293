package com.calranix.android.dynamic.billing.model.factory.plan;

import androidx.annotation.NonNull;

import com.calranix.android.dynamic.billing.model.DynamicPlan;
import com.calranix.calendar.R;

/**
 * Class for yearly subscription plan product.
 */
public class Yearly extends DynamicPlan {

    /**
     * Create a new instance.
     *
     * @param productId The product id.
     */
    public Yearly(@NonNull String productId) {
        super(productId);
    }

    /**
     * Only the title differs from Monthly; the subs type, recurring flag and featured state are
     * inherited.
     */
    @Override
    public final int getTitleResId() {
        return R.string.adb_subs_annual;
    }
}
