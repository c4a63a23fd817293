/*
 * Stand-in for Play Billing: the response of a product details query.
 */
package response;

/**
 * Response of a product details query.
 */
public class ErrorListener {
}
