/*
 * Stand-in for Google Mobile Ads: the callback of a full-screen ad load.
 */
package com.google.android.gms.ads;

/**
 * Callback of a full-screen ad load.
 *
 * @param <T> The type of the ad.
 */
public abstract class AdLoadCallback<T> {

    /**
     * Called when the ad has loaded.
     *
     * @param ad The ad.
     */
    public void onAdLoaded(T ad) {
    }

    /**
     * Called when the ad did not load.
     *
     * @param adError The error.
     */
    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
