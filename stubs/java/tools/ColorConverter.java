/*
 * Stand-in for the maker's dynamic support library: its color conversions.
 */
package tools;

import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

/**
 * Color conversions.
 */
public class ColorConverter {

    /**
     * @param color A color.
     *
     * @return The color without transparency, darkened when it is too light to show on a light
     *         surface, to tint a view with.
     */
    public static int getTintColor(int color) {
        int opaque = ColorUtils.setAlphaComponent(color, 255);
        return ColorUtils.calculateLuminance(opaque) > 0.8
                ? ColorUtils.blendARGB(opaque, Color.BLACK, 0.4f) : opaque;
    }
}
