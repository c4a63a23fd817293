/*
 * Stand-in for the consent SDK (User Messaging Platform): a consent form. This stand-in never has
 * one to load.
 */
package consentform;

/**
 * A consent form.
 */
public class ConsentForm {

    /**
     * Load the form.
     *
     * @param successListener The listener of the loaded form.
     * @param failureListener The listener of a failure.
     */
    public void load(Object successListener, Object failureListener) {
        throw new UnsupportedOperationException("No consent form can be built.");
    }
}
