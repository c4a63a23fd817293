/*
 * Stand-in for Google Mobile Ads: the loader of native ads.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Loader of native ads.
 */
public class AdLoader {

    /**
     * Builder of a loader.
     */
    public static class Builder {

        private NativeAd.OnNativeAdLoadedListener listener;

        /**
         * @param context The context of the loader.
         * @param adUnitId The ad unit id.
         */
        public Builder(Context context, String adUnitId) {
        }

        /**
         * @param listener The listener of a loaded native ad.
         *
         * @return This builder.
         */
        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * @return The loader.
         */
        public AdLoader build() {
            return new AdLoader();
        }
    }
}
