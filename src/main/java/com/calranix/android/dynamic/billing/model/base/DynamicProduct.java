package com.calranix.android.dynamic.billing.model.base;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.calranix.calendar.R;

import java.util.ArrayList;

import parcel.ParcelableCreatorFactory;

/**
 * Base class for user defined purchase product.
 */
public class DynamicProduct implements Parcelable {

    /**
     * Generates instances of {@link Parcelable} from a {@link Parcel}.
     */
    public static final Creator<DynamicProduct> CREATOR = new ParcelableCreatorFactory(16);

    /**
     * The product id.
     */
    @NonNull
    public final String productId;

    /**
     * The product type, {@code inapp} or {@code subs}.
     */
    @NonNull
    public final String productType;

    /**
     * {@code true} if the product is recurring.
     */
    public final boolean recurring;

    /**
     * List of {@link DynamicFeature}s.
     */
    public ArrayList<DynamicFeature> features;

    /**
     * Parcelable constructor.
     *
     * @param in The parcel to be used to initialize the object.
     */
    public DynamicProduct(@NonNull Parcel in) {
        // Mirrors the write order; features are not parcelled, so a product rebuilt here has a
        // null features list.
        this.productId = in.readString();
        this.productType = in.readString();
        this.recurring = in.readByte() != 0;
    }

    /**
     * Create a new instance.
     *
     * @param productId The product id.
     * @param productType The product type.
     * @param recurring {@code true} if the product is recurring.
     */
    public DynamicProduct(@NonNull String productId, @NonNull String productType,
            boolean recurring) {
        this.productId = productId;
        this.productType = productType;
        this.recurring = recurring;
        // Starts empty; DynamicBillingApplication fills it while linking features, skipping
        // duplicates.
        this.features = new ArrayList<>();
    }

    /**
     * Get the product title icon resource id.
     *
     * @return The product title icon resource id.
     */
    @DrawableRes
    public int getIcon() {
        return R.drawable.adb_ic_premium;
    }

    /**
     * Get the product title resource id.
     *
     * @return The product title resource id.
     */
    @StringRes
    public int getTitleResId() {
        // -1 marks that no title resource is set, making getTitle fall back to the given title.
        return -1;
    }

    /**
     * Get the product name.
     *
     * @param context The context to get the product title from resources.
     * @param title The product title to be used if title resource is not set.
     *
     * @return The product title.
     */
    @Nullable
    public final String getTitle(@Nullable Context context, @Nullable String title) {
        // Uses the passed title when the context is null or the resource is -1; e.g. Lifetime with
        // a context returns its string resource, while the base class returns the passed title,
        // which may be null.
        return context == null || getTitleResId() == -1 ? title
                : context.getString(getTitleResId());
    }

    /**
     * Check whether the product is featured one.
     *
     * @return {@code true} if the product is featured one.
     */
    public boolean isFeatured() {
        // Only options and plans return true, and they override this as final.
        return false;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.productId);
        dest.writeString(this.productType);
        dest.writeByte(this.recurring ? (byte) 1 : (byte) 0);
    }

    @Override
    public final int describeContents() {
        return hashCode();
    }
}
