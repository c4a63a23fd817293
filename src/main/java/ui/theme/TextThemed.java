package ui.theme;

/**
 * Interface to provide support for text themes.
 */
public interface TextThemed extends ThemeColors {

    /**
     * Resets from the stored text color.
     */
    void resetTextColor();

    /**
     * Returns the text color.
     *
     * @return The text color.
     */
    int getTextColor();
}
