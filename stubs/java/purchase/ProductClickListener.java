/*
 * Stand-in for the maker's billing library: "continue" in the billing screen's one-time purchase
 * dialog.
 */
package purchase;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.annotation.NonNull;

import app.tagged.WorkCache;

import billing.BillingManager;

import java.util.ArrayList;
import java.util.Collections;

import products.ProductParams;

import tagged.IntentProduct;

/**
 * Starts the purchase flow of a product; kind 0 is the only one.
 */
public class ProductClickListener implements DialogInterface.OnClickListener {

    private final Activity activity;
    private final IntentProduct product;

    public ProductClickListener(@NonNull Activity activity, int kind,
            @NonNull IntentProduct product) {
        this.activity = activity;
        this.product = product;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WorkCache builder = new WorkCache(7);
        builder.productParamsList = new ArrayList<>(Collections.singletonList(
                new ProductParams(product)));
        BillingManager manager = BillingManager.getInstance();
        if (manager.isConnected() && manager.isReady()) {
            manager.billingClient.launchBillingFlow(activity, builder.buildFlowParams());
        } else {
            manager.startConnection();
        }
    }
}
