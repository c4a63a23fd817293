package ui.theme;

/**
 * Interface to provide support for background tints.
 */
public interface BackgroundTinted {

    /**
     * Sets the background color.
     *
     * @param backgroundColor The color to be set for background.
     */
    void setBackgroundColor(int backgroundColor);
}
