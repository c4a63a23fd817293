/*
 * Stand-in for the consent SDK (User Messaging Platform): a supplier of one of its parts.
 */
package consent;

/**
 * Supplier of a part of the consent SDK.
 */
public interface InstanceSupplier {

    /**
     * @return The part.
     */
    Object provide();
}
