package com.calranix.calendar.billing.product;

import androidx.annotation.NonNull;

import com.calranix.android.dynamic.billing.model.factory.External;
import com.calranix.calendar.R;

/**
 * The app's key: an external product, a separate app that unlocks the premium features.
 */
public class EverydayKey extends External {

    /**
     * The product id, which is the package name of the key app.
     */
    public final String id;

    /**
     * The store link of the key app.
     */
    public final String link;

    /**
     * Create a new instance.
     *
     * @param id The package name of the key app, which is also the product id.
     * @param link The store link of the key app.
     */
    public EverydayKey(@NonNull String id, @NonNull String link) {
        super(id, "inapp", false);
        this.id = id;
        this.link = link;
    }

    @Override
    public int getTitleResId() {
        return R.string.billing_key;
    }
}
