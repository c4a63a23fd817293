package com.calranix.android.dynamic.billing.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import billingapi.BillingResult;

import com.android.billingclient.api.Purchase;

import response.ErrorListener;

import java.util.List;

import parcel.ParcelableCreatorFactory;

import purchase.PurchaseListener;

/**
 * Base class for user defined premium feature.
 */
public class DynamicFeature implements Parcelable, PurchaseListener {

    /**
     * Generates instances of {@link Parcelable} from a {@link Parcel}.
     */
    public static final Creator<DynamicFeature> CREATOR = new ParcelableCreatorFactory(15);

    /**
     * Feature name.
     */
    public final String name;

    /**
     * Feature icon resource.
     */
    @DrawableRes
    public final int iconResId;

    /**
     * Feature title resource.
     */
    @StringRes
    public final int titleResId;

    /**
     * Feature summary resource.
     */
    @StringRes
    public final int summaryResId;

    /**
     * Products providing this dynamic feature.
     */
    public final List<? extends DynamicProduct> products;

    /**
     * {@code true} if the product is purchased.
     */
    public boolean purchased;

    /**
     * Parcelable constructor.
     *
     * @param in The parcel to be used to initialize the object.
     */
    public DynamicFeature(@NonNull Parcel in) {
        // Reads must follow the exact order of writeToParcel; a mismatch shifts every later value.
        this.name = in.readString();
        this.iconResId = in.readInt();
        this.titleResId = in.readInt();
        this.summaryResId = in.readInt();
        // Products rebuilt from the parcel carry no feature links, because the product parcel form
        // does not include them.
        this.products = in.readArrayList(DynamicProduct.class.getClassLoader());
        // Stored as a single byte, 1 when purchased and 0 otherwise.
        this.purchased = in.readByte() != 0;
    }

    /**
     * Create a new instance.
     *
     * @param name The feature name.
     * @param iconResId The feature icon resource.
     * @param titleResId The feature title resource.
     * @param summaryResId The feature summary resource.
     * @param products The products providing this dynamic feature.
     */
    public DynamicFeature(@NonNull String name, @DrawableRes int iconResId,
            @StringRes int titleResId, @StringRes int summaryResId,
            @NonNull List<? extends DynamicProduct> products) {
        this.name = name;
        this.iconResId = iconResId;
        this.titleResId = titleResId;
        this.summaryResId = summaryResId;
        this.products = products;
        // A new feature starts unpurchased until checkPurchases finds a match.
        this.purchased = false;
    }

    /**
     * Only purchase query and update results affect a feature; every other callback is a final
     * no-op.
     */
    @Override
    public final void onBillingServiceDisconnected() { }

    @Override
    public final void onBillingSetupFinished(@NonNull BillingResult billingResult) { }

    @Override
    public final void onProductsQueried(@NonNull BillingResult billingResult) { }

    @Override
    public final void onPurchasesQueried(@NonNull BillingResult billingResult,
            @Nullable List<Purchase> purchases) {
        checkPurchases(billingResult, purchases);
    }

    @Override
    public final void onBillingUnavailable() { }

    @Override
    public final void onProductConsumed(@NonNull BillingResult billingResult,
            @Nullable ErrorListener error) { }

    @Override
    public final void onPurchasesUpdated(@NonNull BillingResult billingResult,
            @Nullable List<Purchase> purchases) {
        checkPurchases(billingResult, purchases);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.iconResId);
        dest.writeInt(this.titleResId);
        dest.writeInt(this.summaryResId);
        dest.writeList(this.products);
        dest.writeByte(this.purchased ? (byte) 1 : (byte) 0);
    }

    @Override
    public final int describeContents() {
        return hashCode();
    }

    /**
     * Check the purchases to get this feature enabled.
     *
     * @param billingResult The billing response object.
     * @param purchases The list of purchases.
     */
    public final void checkPurchases(@NonNull BillingResult billingResult,
            @Nullable List<Purchase> purchases) {
        // Nothing changes on a null list, a feature without products or a non-zero response;
        // purchased is never reset to false here.
        if (purchases == null || products.isEmpty()
                || billingResult.responseCode != 0) {
            return;
        }

        // Any purchase matching any product id enables the feature, e.g. a feature sold by both a
        // monthly and a yearly plan is enabled by either; the break ends only the inner loop.
        for (DynamicProduct product : products) {
            for (Purchase purchase : purchases) {
                if (purchase.a().contains(product.productId)) {
                    setPurchased(true);
                    break;
                }
            }
        }
    }

    /**
     * Check whether the product is purchased.
     *
     * @return {@code true} if the product is purchased.
     */
    public boolean isPurchased() {
        return purchased;
    }

    /**
     * Set whether the product is purchased.
     *
     * @param purchased {@code true} if the product is purchased.
     */
    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }
}
