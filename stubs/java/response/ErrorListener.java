/*
 * Stand-in for Play Billing's classes that the shrinking merged into one class under this name:
 * the builder of a product details query (kind 22, QueryProductDetailsParams.Builder), the answer
 * of that query (kind 23, QueryProductDetailsResult) and an offer's validity (ValidTimeWindow).
 */
package response;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * The data of a product details query, chosen by kind.
 */
public class ErrorListener {

    /**
     * Kind 22: the products to query; kind 23: the product details; a validity: its end time.
     */
    public Object data;

    /**
     * @param kind The role, 22 for the query builder.
     * @param unused Not used.
     */
    public ErrorListener(int kind, boolean unused) {
    }

    /**
     * @param kind The role, 23 for the query answer.
     * @param data The data of the role.
     */
    public ErrorListener(int kind, @Nullable Object data) {
        this.data = data;
    }

    /**
     * Set the products to query; an empty list leaves none.
     *
     * @param products The products, {@link details.ProductEntry}.
     */
    public void setProductList(@NonNull List products) {
        this.data = products.isEmpty() ? null : new ArrayList(products);
    }
}
