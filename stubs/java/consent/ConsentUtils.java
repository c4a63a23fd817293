/*
 * Stand-in for the consent SDK (User Messaging Platform): the flag of a built form holder.
 */
package consent;

/**
 * Values of the consent SDK.
 */
public class ConsentUtils {

    /**
     * The flag of a built form holder.
     */
    public static final Object FLAG = new Object();
}
