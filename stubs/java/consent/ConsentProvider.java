/*
 * Stand-in for the consent SDK (User Messaging Platform): a provider of one of a form's parts.
 */
package consent;

/**
 * Provides a part of a form.
 */
public interface ConsentProvider {

    /**
     * @return The part.
     */
    Object provide();
}
