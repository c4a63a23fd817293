/*
 * Stand-in for Play Billing: how a new subscription replaces the current one
 * (BillingFlowParams.SubscriptionUpdateParams), under the name the shrinking gave it.
 */
package androidx.appcompat.widget;

/**
 * Subscription update parameters.
 */
public class a_2 {

    /**
     * {@code true} to keep the current subscription's state.
     */
    public boolean a;

    /**
     * The replacement mode; 0 unknown, 5 deferred.
     */
    public int b;

    /**
     * The purchase token of the current subscription, or {@code null}.
     */
    public String c;
}
