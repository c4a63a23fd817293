/*
 * Stand-in for the maker's dynamic support library (older build): its color helper.
 */
package c.c.a.a.e;

import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.core.graphics.ColorUtils;

/**
 * Helpers for colors.
 */
public class b_2 {

    /**
     * @param color The color to be tinted.
     *
     * @return Black or white, whichever reads better on the color.
     */
    public static @ColorInt int f(@ColorInt int color) {
        return ColorUtils.calculateLuminance(color) > 0.5 ? Color.BLACK : Color.WHITE;
    }
}
