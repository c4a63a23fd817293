/*
 * Handles full screen ad events for both the app open manager and the interstitial manager, using
 * kind to choose which type to cast the manager to. A dismissal resets the manager and loads
 * again, so a fresh ad is fetched. A failure to show only resets. A successful show sets formShown
 * so showAd refuses a second show, and for interstitials it also notifies the InterstitialHost.
 */
package ads;

import adhost.InterstitialHost;
import app.consent.AdManagerBase;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class FullScreenCallback extends FullScreenContentCallback {

    // 0 for an app open ad, anything else for an interstitial ad.
    public final int kind;

    public final AdManagerBase manager;

    /**
     * kind must match the manager's type: 0 needs an AppOpenManager and any other value needs an
     * InterstitialAdManager, otherwise the casts in the handlers throw ClassCastException.
     */
    public FullScreenCallback(AdManagerBase manager, int kind) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        switch (kind) {
            case 0:
                super.onAdDismissedFullScreenContent();
                ((AppOpenManager) manager).reset();
                ((AppOpenManager) manager).load();
                break;
            default:
                super.onAdDismissedFullScreenContent();
                ((InterstitialAdManager) manager).reset();
                ((InterstitialAdManager) manager).load();
                break;
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        switch (kind) {
            case 0:
                super.onAdFailedToShowFullScreenContent(adError);
                ((AppOpenManager) manager).reset();
                break;
            default:
                super.onAdFailedToShowFullScreenContent(adError);
                ((InterstitialAdManager) manager).reset();
                break;
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        switch (kind) {
            case 0:
                super.onAdShowedFullScreenContent();
                ((AppOpenManager) manager).formShown = true;
                break;
            default:
                super.onAdShowedFullScreenContent();
                ((InterstitialAdManager) manager).formShown = true;
                ((InterstitialHost) ((InterstitialAdManager) manager).host).onInterstitialShown();
                break;
        }
    }
}
