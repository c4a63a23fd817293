/*
 * Passes banner load events to BannerAdManager. A successful load puts the banner on screen
 * through showAd, and a failed load destroys and detaches the view through reset.
 */
package ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class BannerAdListener extends AdListener {

    public final BannerAdManager manager;

    public BannerAdListener(BannerAdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdLoaded() {
        manager.showAd();
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        manager.reset();
    }
}
