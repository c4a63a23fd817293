/*
 * Stand-in for the consent SDK (User Messaging Platform): the flag that a form's holder is built.
 */
package consent;

/**
 * The flag that a form's holder is built.
 */
public class ConsentFlags {

    /**
     * The set flag, or {@code null}.
     */
    public static Object flag;

    /**
     * @param value The flag to set.
     */
    public static void set(Object value) {
        flag = value;
    }
}
