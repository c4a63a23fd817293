/*
 * Stand-in for Google Mobile Ads: the size of a banner.
 */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * The size of a banner in dp.
 */
public class AdSize {

    /**
     * A size that cannot be used.
     */
    public static final AdSize INVALID = new AdSize(0, 0);

    /**
     * A size that follows the banner's content.
     */
    public static final AdSize FLUID = new AdSize(-3, -4);

    private final int width;
    private final int height;

    /**
     * @param width The width in dp.
     * @param height The height in dp.
     */
    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * An anchored banner as wide as given, 15% of the screen height high, from 50 to 90 dp.
     *
     * @param context The context to read the screen height.
     * @param width The width in dp.
     *
     * @return The size, or {@link #INVALID} for a width of 0 or less.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context,
            int width) {
        if (width <= 0) {
            return INVALID;
        }
        int screenHeight = context.getResources().getConfiguration().screenHeightDp;
        return new AdSize(width, Math.max(50, Math.min(90, Math.round(screenHeight * 0.15f))));
    }

    /**
     * @param context The context to read the density.
     *
     * @return The height in pixels.
     */
    public int getHeightInPixels(Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }
}
