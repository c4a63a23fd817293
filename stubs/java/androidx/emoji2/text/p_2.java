/*
 * Stand-in for Play Billing: the parameters of a purchases query and of an acknowledgement,
 * under the one name the code uses for both.
 */
package androidx.emoji2.text;

import billingapi.ProductParamsBuilder;

/**
 * Parameters of a purchases query or of an acknowledgement.
 */
public class p_2 {

    /**
     * The product type of a purchases query.
     */
    public String productType;

    /**
     * The purchase token of an acknowledgement.
     */
    public String d;

    /**
     * Parameters of an acknowledgement.
     */
    public p_2() {
    }

    /**
     * @param builder The builder of the parameters of a purchases query.
     */
    public p_2(ProductParamsBuilder builder) {
        this.productType = builder.productType;
    }
}
