/*
 * Stand-in for Google Mobile Ads: the callback of a shown full-screen ad.
 */
package com.google.android.gms.ads;

/**
 * Callback of a shown full-screen ad.
 */
public abstract class FullScreenContentCallback {

    /**
     * Called when the ad is dismissed.
     */
    public void onAdDismissedFullScreenContent() {
    }

    /**
     * Called when the ad could not be shown.
     *
     * @param adError The error.
     */
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    /**
     * Called when the ad is shown.
     */
    public void onAdShowedFullScreenContent() {
    }
}
