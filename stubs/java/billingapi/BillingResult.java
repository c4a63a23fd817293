/*
 * Stand-in for Play Billing: the result of a billing call.
 */
package billingapi;

/**
 * Result of a billing call.
 */
public class BillingResult {

    /**
     * The response code, 0 for OK.
     */
    public final int responseCode;

    /**
     * @param responseCode The response code, 0 for OK.
     */
    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }
}
