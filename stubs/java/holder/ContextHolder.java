/*
 * Stand-in for the consent SDK (User Messaging Platform): a holder of one of a form's parts.
 */
package holder;

/**
 * Holds a part of a form.
 */
public class ContextHolder {

    /**
     * The part.
     */
    public final Object value;

    /**
     * @param value The part.
     */
    public ContextHolder(Object value) {
        this.value = value;
    }
}
