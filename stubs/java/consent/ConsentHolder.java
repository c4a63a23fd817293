/*
 * Stand-in for the consent SDK (User Messaging Platform): the holder of a form's parts.
 */
package consent;

/**
 * Holds a form's parts.
 */
public class ConsentHolder {

    /**
     * The factory of the parts.
     */
    public final Object factory;

    /**
     * @param factory The factory of the parts.
     */
    public ConsentHolder(Object factory) {
        this.factory = factory;
    }
}
