/*
 * Stand-in for the maker's dynamic support library: its color helpers.
 */
package color;

import android.graphics.Color;

import androidx.annotation.ColorInt;

/**
 * Color helpers.
 */
public class ColorUtils {

    /**
     * @param color The color.
     * @param alpha The alpha, 0 to 255.
     *
     * @return The color with the alpha.
     */
    public static @ColorInt int withAlpha(@ColorInt int color, int alpha) {
        return (color & 0x00FFFFFF) | (Math.max(0, Math.min(255, alpha)) << 24);
    }

    /**
     * @param factor The factor to scale the alpha with, 0 to 1.
     * @param color The color.
     *
     * @return The color with its alpha scaled, e.g. dimmed by 0.7.
     */
    public static @ColorInt int blend(float factor, @ColorInt int color) {
        return withAlpha(color, Math.round(Color.alpha(color) * factor));
    }
}
