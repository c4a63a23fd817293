/*
 * Stand-in for the maker's dynamic support library: the listener of its color pickers.
 */
package app.colors;

/**
 * Listener called with the color chosen in a color picker.
 */
public interface ColorListener {

    /**
     * Called when a color has been chosen.
     *
     * @param position The position of the color or of the button that chose it.
     * @param color The chosen color, or -3 to follow the theme.
     */
    void onColorSelected(int position, int color);
}
