/*
 * Stand-in for the maker's dynamic theme library: the theme contract that widget and app themes
 * implement (colours, font scale, corners, background awareness, contrast and opacity).
 */
package app.theme.contract;

/**
 * A source of theme values.
 */
public interface ThemeSource {

    /**
     * @param resolve {@code true} to resolve an auto value.
     * @param inverse {@code true} to return the inverse value.
     *
     * @return The background color.
     */
    int getBackgroundColor(boolean resolve, boolean inverse);

    /**
     * @return The primary color.
     */
    int getPrimaryColor(boolean resolve, boolean inverse);

    /**
     * @return The dark primary color.
     */
    int getPrimaryColorDark(boolean resolve, boolean inverse);

    /**
     * @return The accent color.
     */
    int getAccentColor(boolean resolve, boolean inverse);

    /**
     * @return The tint color for the background.
     */
    int getTintBackgroundColor(boolean resolve, boolean inverse);

    /**
     * @return The tint color for the primary color.
     */
    int getTintPrimaryColor(boolean resolve, boolean inverse);

    /**
     * @return The tint color for the accent color.
     */
    int getTintAccentColor(boolean resolve, boolean inverse);

    /**
     * @return The primary text color.
     */
    int getTextPrimaryColor(boolean resolve, boolean inverse);

    /**
     * @return The secondary text color.
     */
    int getTextSecondaryColor(boolean resolve, boolean inverse);

    /**
     * @return The inverse primary text color.
     */
    int getTextPrimaryColorInverse(boolean resolve, boolean inverse);

    /**
     * @return The inverse secondary text color.
     */
    int getTextSecondaryColorInverse(boolean resolve, boolean inverse);

    /**
     * @param resolve {@code true} to resolve an auto value.
     *
     * @return The font scale in percent.
     */
    int getFontScale(boolean resolve);

    /**
     * @return The corner size in dips.
     */
    int getCornerSize(boolean resolve);

    /**
     * @return The background aware value.
     */
    int getBackgroundAware(boolean resolve);

    /**
     * @return The contrast in percent.
     */
    int getContrast(boolean resolve);

    /**
     * @return The opacity, 0 to 255.
     */
    int getOpacity(boolean resolve);
}
