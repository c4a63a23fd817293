/*
 * Stand-in for the maker's billing library: the action of an owned product on the billing screen.
 */
package clicks;

import android.view.View;

import androidx.annotation.NonNull;

import com.calranix.android.dynamic.billing.activity.DynamicBillingActivity;

import details.ProductInfo;

import utils.IntentUtils;

/**
 * An owned product: kind 0 (one-time) opens the order history, kind 1 (subscription) the
 * management of that subscription in the store.
 */
public class ProductClickListener implements View.OnClickListener {

    private final DynamicBillingActivity activity;
    private final ProductInfo product;
    private final int kind;

    public ProductClickListener(@NonNull DynamicBillingActivity activity,
            @NonNull ProductInfo product, int kind) {
        this.activity = activity;
        this.product = product;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        IntentUtils.openUrl(activity, kind == 0
                ? "https://play.google.com/store/account/orderhistory"
                : String.format("http://play.google.com/store/account/subscriptions"
                        + "?sku=%1$s&package=%2$s", product.productId, activity.getPackageName()));
    }
}
