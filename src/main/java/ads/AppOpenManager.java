/*
 * Keeps at most one app open ad for an AdHost and shows it only when the host can take it. The
 * constructor starts consent through ConsentManager when ads are enabled. load shows an ad that is
 * already held, or otherwise starts a request with an AppOpenLoadCallback, which stores the new ad
 * and calls showAd. After the ad is dismissed, FullScreenCallback resets and reloads. formShown
 * blocks a second show while one ad is on screen.
 */
package ads;

import app.consent.AdManagerBase;
import app.consent.ConsentManager;
import app.ui.AdHost;
import com.PinkiePie;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import app.recycler.util.ActivityStateUtil;

public final class AppOpenManager extends AdManagerBase {

    public AppOpenAd ad;
    public final AdHost activity;

    public AppOpenManager(AdHost activity) {
        this.activity = activity;

        if (activity.isAdsEnabled()) {
            ConsentManager.initialize(activity);
            ConsentManager.getInstance().requestConsent(this, activity);
        }
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void reset() {
        formShown = false;
        ad = null;
    }

    public final void showAd() {
        // formShown is set by FullScreenCallback once the ad is displayed, so repeated calls do
        // nothing until reset clears it.
        if (ad == null || formShown) {
            return;
        }
        // Skips while the activity is finishing, destroyed, paused, busy or changing
        // configuration. The ad stays held, so a later load can still show it through its ad !=
        // null branch.
        if (ActivityStateUtil.isFinishing(activity)
                || ActivityStateUtil.isDestroyed(activity)
                || activity.paused
                || activity.isBusy()
                || activity.isChangingConfigurations()) {
            return;
        }
        PinkiePie.DianePie();
    }

    @Override
    public final void load() {
        if (!activity.isAdsEnabled()) {
            reset();
            return;
        }
        if (ConsentManager.getInstance().isConsentNotRequired()) {
            return;
        }

        if (ad != null) {
            showAd();
            return;
        }
        try {
            new AdRequest.Builder().build();
            new AppOpenLoadCallback(this);
            PinkiePie.DianePie();
        } catch (Exception ignored) {
        }
    }
}
