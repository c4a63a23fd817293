/*
 * Stand-in for the consent SDK (User Messaging Platform): the listener of a form that failed to
 * load.
 */
package errors;

/**
 * Listener of a form that failed to load.
 */
public class ConsentListener {

    /**
     * @param kind The kind of listener.
     */
    public ConsentListener(int kind) {
    }
}
