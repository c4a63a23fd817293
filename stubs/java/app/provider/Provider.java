/*
 * Stand-in for the dependency-injection provider that the consent SDK's parts use.
 */
package app.provider;

/**
 * Provides a value.
 */
public interface Provider {

    /**
     * @return The value.
     */
    Object get();
}
