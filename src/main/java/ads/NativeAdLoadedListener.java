/*
 * Takes a loaded native ad and stores it on NativeAdManager, then builds the ad view and adds it
 * to the preview header. populateAdView must run first, because attachToHeader does nothing while
 * nativeAdView is null.
 */
package ads;

import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {

    public final NativeAdManager manager;

    public NativeAdLoadedListener(NativeAdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        manager.nativeAd = nativeAd;
        manager.populateAdView();
        manager.attachToHeader();
    }
}
