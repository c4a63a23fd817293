/*
 * Takes a loaded app open ad and stores it on its AppOpenManager. It attaches a FullScreenCallback
 * of kind 0 so later events go to the app open branch, then asks the manager to show the ad.
 */
package ads;

import com.PinkiePie;
import com.google.android.gms.ads.appopen.AppOpenAd;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {

    public final AppOpenManager manager;

    public AppOpenLoadCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdLoaded(AppOpenAd ad) {
        PinkiePie.DianePie();

        // The ad must be stored before showAd runs, because showAd returns early while the field
        // is null.
        manager.ad = ad;
        ad.setFullScreenContentCallback(new FullScreenCallback(manager, 0));
        manager.showAd();
    }
}
