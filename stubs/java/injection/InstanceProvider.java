/*
 * Stand-in for the consent SDK (User Messaging Platform): a provider of the activity's context.
 */
package injection;

/**
 * Provides a context.
 */
public interface InstanceProvider {

    /**
     * @return The context.
     */
    Object get();
}
