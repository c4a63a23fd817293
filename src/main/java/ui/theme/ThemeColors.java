package ui.theme;

/**
 * Interface to provide support for themed colors.
 */
public interface ThemeColors {

    /**
     * Gets the color type.
     *
     * @return The color type.
     */
    int getColorType();

    /**
     * Sets the color type.
     *
     * @param colorType The color type to be set.
     */
    void setColorType(int colorType);

    /**
     * Returns whether the colors are aware of background.
     *
     * @return {@code true} if the colors are aware of background.
     */
    boolean isBackgroundAware();

    /**
     * Sets the background aware value for the view.
     *
     * @param backgroundAware The background aware value to be set.
     */
    void setBackgroundAware(int backgroundAware);

    /**
     * Get the contrast value.
     *
     * @return The required contrast value.
     */
    int getContrast();

    /**
     * Sets the contrast to be used for views.
     *
     * @param contrast The desired contrast.
     */
    void setContrast(int contrast);

    /**
     * Returns the color to be used with the theme colors.
     *
     * @return The color to be used with the theme colors.
     *
     * @see #setColor(int)
     */
    int getColor();

    /**
     * Provides a general method for setting the color.
     *
     * @param color The color to be set.
     */
    void setColor(int color);

    /**
     * Provides a general method for setting the color to be used for the contrast.
     *
     * @param color The color to be set.
     *
     * @see #getContrastWithColor()
     */
    void setContrastWithColor(int color);

    /**
     * Provides a general method for setting the color type to be used for the contrast.
     *
     * @param colorType The color type to be used with the contrast.
     */
    void setContrastWithColorType(int colorType);

    /**
     * Returns the color to be used with the contrast value.
     *
     * @return The color to be used with the contrast.
     *
     * @see #setContrastWithColor(int)
     */
    int getContrastWithColor();

    /**
     * Get the contrast ratio.
     *
     * @return The required contrast ratio.
     */
    float getContrastRatio();

    /**
     * Get the background aware data.
     *
     * @return The required background aware data.
     *
     * @see #setBackgroundAware(int)
     */
    int getBackgroundAware();

    /**
     * Provides a general method for applying the theme.
     */
    void apply();
}
