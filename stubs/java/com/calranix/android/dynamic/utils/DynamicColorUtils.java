/*
 * Stand-in for the maker's dynamic support library (older build): its color helper.
 */
package com.calranix.android.dynamic.utils;

import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.core.graphics.ColorUtils;

/**
 * Helpers for colors.
 */
public class DynamicColorUtils {

    /**
     * @param color The color to be tinted.
     *
     * @return Black or white, whichever reads better on the color.
     */
    public static @ColorInt int getTintColor(@ColorInt int color) {
        return ColorUtils.calculateLuminance(color) > 0.5 ? Color.BLACK : Color.WHITE;
    }
}
