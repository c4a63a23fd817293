package app.consent;

import usermessaging.Provider;

/**
 * A provider of the consent form that is handed to the form's parts before the provider it
 * forwards to exists; {@link #target} is set once that one is built.
 */
public final class DelegateProvider {

    /**
     * The provider of the form, or {@code null} until it is set.
     */
    public Provider target;

    /**
     * @return The form of the target provider.
     *
     * @throws IllegalStateException if no target is set yet.
     */
    public final Object provide() {
        Provider provider = this.target;
        if (provider != null) {
            return provider.get();
        }
        throw new IllegalStateException();
    }
}
