/*
 * Stand-in for Google Mobile Ads: an app-open ad.
 */
package com.google.android.gms.ads.appopen;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * An app-open ad.
 */
public abstract class AppOpenAd {

    /**
     * @param callback The callback of the shown ad.
     */
    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    /**
     * Callback of an app-open ad load.
     */
    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
