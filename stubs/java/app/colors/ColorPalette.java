/*
 * Stand-in for the maker's dynamic support library: the colors a color picker offers.
 */
package app.colors;

import androidx.annotation.Nullable;

/**
 * The colors of a palette.
 */
public class ColorPalette {

    /**
     * The colors, or {@code null} for the picker's own ones.
     */
    public final Integer[] colors;

    public ColorPalette(@Nullable Integer[] colors) {
        this.colors = colors;
    }
}
