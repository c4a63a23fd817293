/*
 * Stand-in for the maker's billing library: the billing screen's button actions.
 */
package clicks;

import android.view.View;

import androidx.annotation.NonNull;

import billing.BillingManager;

import com.calranix.android.dynamic.billing.activity.DynamicBillingActivity;

/**
 * A button of the billing screen: kind 0 the empty card (load again), kind 1 restore purchases.
 */
public class ButtonClickListener implements View.OnClickListener {

    private final DynamicBillingActivity activity;
    private final int kind;

    public ButtonClickListener(@NonNull DynamicBillingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            activity.setEmptyState(false);
            activity.loadProducts();
        } else {
            // The owned purchases come back to the screen's onRestoreFinished.
            activity.restoring = true;
            BillingManager.getInstance().update(true);
        }
    }
}
