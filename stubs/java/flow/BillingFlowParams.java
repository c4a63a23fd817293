/*
 * Stand-in for Play Billing: the parameters of a purchase flow (BillingFlowParams).
 */
package flow;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.a_2;

import app.tagged.WorkCache;

import java.util.ArrayList;
import java.util.List;

/**
 * The parameters of a purchase flow.
 */
public class BillingFlowParams {

    /**
     * The products to buy, {@link products.ProductParams}.
     */
    public final List productParamsList;

    /**
     * How a subscription replaces the current one, or {@code null}.
     */
    public final a_2 subscriptionUpdateParams;

    public BillingFlowParams(@NonNull WorkCache builder) {
        this.productParamsList = new ArrayList(builder.productParamsList);
        this.subscriptionUpdateParams = builder.subscriptionUpdateParams;
    }
}
