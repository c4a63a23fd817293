/*
 * Subscription product whose title resource is fixed, so getTitle with a non-null context returns
 * that string instead of the passed fallback.
 */
package com.calranix.android.dynamic.billing.model.factory;

import androidx.annotation.NonNull;

import com.calranix.android.dynamic.billing.model.DynamicSubscription;
import com.calranix.calendar.R;

public class Premium extends DynamicSubscription {

    /**
     * Create a new instance.
     *
     * @param productId The product id.
     */
    public Premium(@NonNull String productId) {
        super(productId);
    }

    @Override
    public final int getTitleResId() {
        return R.string.adb_premium;
    }
}
