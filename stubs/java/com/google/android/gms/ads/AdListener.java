/*
 * Stand-in for Google Mobile Ads: the listener of a banner.
 */
package com.google.android.gms.ads;

/**
 * Listener of a banner.
 */
public abstract class AdListener {

    /**
     * Called when the banner has loaded.
     */
    public void onAdLoaded() {
    }

    /**
     * Called when the banner did not load.
     *
     * @param adError The error.
     */
    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
