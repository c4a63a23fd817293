/*
 * Stand-in for Google Mobile Ads: a native ad and its parts.
 */
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

/**
 * A native ad.
 */
public abstract class NativeAd {

    /**
     * An image of the ad.
     */
    public abstract static class Image {

        /**
         * @return The image.
         */
        public abstract Drawable getDrawable();
    }

    /**
     * Listener of a native ad load.
     */
    public interface OnNativeAdLoadedListener {

        /**
         * @param nativeAd The loaded ad.
         */
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    /**
     * Destroy the ad.
     */
    public abstract void destroy();

    /**
     * @return The store of the advertised app, or {@code null}.
     */
    public abstract String getStore();

    /**
     * @return The advertiser, or {@code null}.
     */
    public abstract String getAdvertiser();

    /**
     * @return The headline.
     */
    public abstract String getHeadline();

    /**
     * @return The body, or {@code null}.
     */
    public abstract String getBody();

    /**
     * @return The call to action, or {@code null}.
     */
    public abstract String getCallToAction();

    /**
     * @return The star rating, or {@code null}.
     */
    public abstract Double getStarRating();

    /**
     * @return The icon, or {@code null}.
     */
    public abstract Image getIcon();
}
