/*
 * Stand-in for the consent SDK (User Messaging Platform): a holder of a value.
 */
package support;

/**
 * Holds a value.
 */
public class ValueHolder {

    /**
     * The value.
     */
    public Object value;
}
