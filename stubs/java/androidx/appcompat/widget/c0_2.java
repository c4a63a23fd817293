/*
 * Stand-in for the consent SDK (User Messaging Platform): the factories of a form and of its
 * presenter, under the one name the code uses for both.
 */
package androidx.appcompat.widget;

/**
 * Factory of a form or of its presenter.
 */
public class c0_2 {

    /**
     * @param parts The parts of the form or presenter; the last one tells which.
     */
    public c0_2(Object... parts) {
    }
}
