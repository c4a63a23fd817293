/*
 * Stand-in for the consent SDK (User Messaging Platform): the listener of a failed consent info
 * update, which logs it.
 */
package callbacks;

/**
 * Listener of a failed consent info update.
 */
public class ConsentCallbackHolder {

    /**
     * @param kind The kind of listener.
     */
    public ConsentCallbackHolder(int kind) {
    }
}
