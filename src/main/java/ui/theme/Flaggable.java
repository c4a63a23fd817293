package ui.theme;

/**
 * Interface to provide support for enable or disable operations.
 */
public interface Flaggable {

    /**
     * Checks whether enabled.
     *
     * @return {@code true} if enabled.
     */
    boolean isEnabled();

}
