/*
 * Stand-in for the maker's library: the interface of an activity that shows interstitial ads.
 */
package adhost;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import base.ActivityRef;

/**
 * An activity that shows interstitial ads after enough counted events.
 */
public interface InterstitialHost extends ActivityRef {

    /**
     * @return The number of counted ad events.
     */
    long getEventCount();

    /**
     * Show a loaded interstitial ad.
     *
     * @param ad The ad to show.
     */
    void showInterstitial(InterstitialAd ad);

    /**
     * Called when the interstitial ad is shown.
     */
    void onInterstitialShown();
}
