/*
 * Stand-in for Google Mobile Ads: an interstitial ad.
 */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * An interstitial ad.
 */
public abstract class InterstitialAd {

    /**
     * @param callback The callback of the shown ad.
     */
    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);
}
