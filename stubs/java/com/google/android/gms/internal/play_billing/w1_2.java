/*
 * Stand-in for the maker's dynamic support library (its helpers stand under this scrambled name):
 * the unit conversion the month widget calls.
 */
package com.google.android.gms.internal.play_billing;

import android.content.res.Resources;

/**
 * Unit helpers.
 */
public class w1_2 {

    /**
     * @param dp The size in dips.
     *
     * @return The size in pixels.
     */
    public static int i(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
