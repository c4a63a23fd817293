/*
 * Stand-in for the consent SDK (User Messaging Platform): a provider of one of its parts.
 */
package usermessaging;

/**
 * Provides a part of the consent SDK.
 */
public interface Provider {

    /**
     * @return The part.
     */
    Object get();

    /**
     * A provider that builds its part once; this stand-in builds no form, so no factory ever
     * comes here.
     *
     * @param factory The factory of the part.
     *
     * @return The provider.
     */
    static Provider cached(Object factory) {
        throw new UnsupportedOperationException("No consent form can be built.");
    }
}
