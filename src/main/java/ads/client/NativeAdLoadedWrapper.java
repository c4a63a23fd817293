/*
 * Adapts the stub's onAdLoaded callback to the public NativeAd listener, wrapping each delegate in
 * a new NativeAdImpl before forwarding it.
 */
package ads.client;

import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdLoadedWrapper extends NativeAdLoadedListenerStub {
    public final NativeAd.OnNativeAdLoadedListener listener;

    public NativeAdLoadedWrapper(NativeAd.OnNativeAdLoadedListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onAdLoaded(NativeAdDelegate nativeAd) {
        this.listener.onNativeAdLoaded(new NativeAdImpl(nativeAd));
    }
}
