/*
 * Stand-in for the maker's dynamic support library: the resolver that a color preference asks
 * for the color that a value following the theme stands for.
 */
package color;

/**
 * Resolver of a color preference.
 */
public interface ColorProvider {

    /**
     * @return The color that the preference's value stands for when it follows the theme.
     */
    int getThemeColor();

    /**
     * @return The color shown on {@link #getThemeColor()}.
     */
    int getTintColor();
}
