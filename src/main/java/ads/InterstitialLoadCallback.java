/*
 * Takes a loaded interstitial and stores it on its InterstitialAdManager. It attaches a
 * FullScreenCallback of kind 1 so the interstitial branch handles events, then asks the manager to
 * show the ad, which is still subject to the event count.
 */
package ads;

import com.PinkiePie;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    public final InterstitialAdManager manager;

    public InterstitialLoadCallback(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        PinkiePie.DianePie();

        manager.ad = ad;
        ad.setFullScreenContentCallback(new FullScreenCallback(manager, 1));
        manager.showAd();
    }
}
