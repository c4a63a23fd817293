/*
 * Stand-in for the consent SDK (User Messaging Platform): a factory of one of its parts.
 */
package consent;

/**
 * Factory of a part of the consent SDK.
 */
public interface InstanceFactory {

    /**
     * @return The part.
     */
    Object provide();
}
