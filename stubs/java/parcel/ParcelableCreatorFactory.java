/*
 * Stand-in for the maker's library: the parcelable creator of its billing models, chosen by kind.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.calranix.android.dynamic.billing.model.base.DynamicFeature;
import com.calranix.android.dynamic.billing.model.base.DynamicProduct;

/**
 * Creates a feature (kind 15) or a product (kind 16) from a parcel.
 */
@SuppressWarnings("rawtypes")
public class ParcelableCreatorFactory implements Parcelable.Creator {

    /**
     * 15 for a feature, 16 for a product.
     */
    public final int kind;

    /**
     * @param kind 15 for a feature, 16 for a product.
     */
    public ParcelableCreatorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return kind == 15 ? new DynamicFeature(in) : new DynamicProduct(in);
    }

    @Override
    public Object[] newArray(int size) {
        return kind == 15 ? new DynamicFeature[size] : new DynamicProduct[size];
    }
}
