/*
 * Stand-in for Play Billing: the listener of the client's connection.
 */
package billingapi;

/**
 * Listener of the billing client's connection.
 */
public interface BillingStateListener {

    /**
     * Called when the connection is set up.
     *
     * @param billingResult The result of the set up.
     */
    void onBillingSetupFinished(BillingResult billingResult);

    /**
     * Called when the connection is lost.
     */
    void onBillingServiceDisconnected();
}
