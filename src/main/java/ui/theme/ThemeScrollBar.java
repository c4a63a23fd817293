package ui.theme;

/**
 * Interface to provide support for theme aware scroll bar.
 */
public interface ThemeScrollBar extends ThemeColors {

    /**
     * Sets the scroll bar color.
     *
     * @param scrollBarColor The scroll bar color to be set.
     */
    void setScrollBarColor(int scrollBarColor);
}
