/*
 * Stand-in for the consent SDK (User Messaging Platform): the factories of a form and of its
 * presenter, under the one name the code uses for both.
 */
package inject;

/**
 * Factory of a form or of its presenter.
 */
public class FormFactory {

    /**
     * @param parts The parts of the form or presenter; the last one tells which.
     */
    public FormFactory(Object... parts) {
    }
}
