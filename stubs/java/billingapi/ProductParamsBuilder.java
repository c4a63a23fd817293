/*
 * Stand-in for Play Billing: the builder of the parameters of a purchases query.
 */
package billingapi;

/**
 * Builder of the parameters of a purchases query.
 */
public class ProductParamsBuilder {

    /**
     * The product type to query, {@code inapp} or {@code subs}.
     */
    public String productType;
}
