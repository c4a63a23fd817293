/*
 * Keeps at most one interstitial ad for a host that is also an InterstitialHost, gated by the
 * host's event count. load starts a request only once the count reaches 8.
 * InterstitialLoadCallback then stores the ad and calls showAd, which checks the count again.
 * While the manager is resumed, it listens to the dynamic_ads preferences, so a change to the
 * event count key calls ConsentManager.initializeAds.
 */
package ads;

import android.content.Context;
import android.content.SharedPreferences;

import adhost.InterstitialHost;
import app.consent.AdManagerBase;
import app.consent.ConsentManager;
import app.ui.AdHost;
import com.PinkiePie;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class InterstitialAdManager extends AdManagerBase
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    public InterstitialAd ad;

    public final AdHost host;

    public InterstitialAdManager(InterstitialHost host) {
        this.host = (AdHost) host;

        if (host.isAdsEnabled()) {
            ConsentManager.initialize(host.getContext());
            ConsentManager.getInstance().requestConsent(this, host);
        }
    }

    @Override
    public final void onResume() {
        // onResume and onPause must run in pairs: the listener is registered only between them, so
        // count changes made while paused are not seen.
        host.getContext().getSharedPreferences(
                "dynamic_ads", Context.MODE_PRIVATE)
                .registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onPause() {
        host.getContext().getSharedPreferences("dynamic_ads", Context.MODE_PRIVATE)
                .unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void reset() {
        formShown = false;
        ad = null;
    }

    public final void showAd() {
        if (ad == null || formShown) {
            return;
        }

        // Shown only after enough events have been counted.
        final InterstitialHost host = (InterstitialHost) this.host;
        // Example: with a count of 7 nothing is shown and the ad stays held; at 8 or more the host
        // displays it.
        if (host.getEventCount() >= 8) {
            host.showInterstitial(ad);
        }
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // SharedPreferences reports a null key when the preferences are cleared, so that case is
        // ignored.
        if (key == null) {
            return;
        }
        if ("ada_key_event_count".equals(key)) {
            ConsentManager.getInstance().initializeAds(this);
        }
    }

    @Override
    public final void load() {
        if (!host.isAdsEnabled()) {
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
        // Below the threshold no request is made at all, so no ad is fetched before it could be
        // shown.
        if (((InterstitialHost) host).getEventCount() < 8) {
            return;
        }
        try {
            host.getContext();
            new AdRequest.Builder().build();
            new InterstitialLoadCallback(this);
            PinkiePie.DianePie();
        } catch (Exception ignored) {
        }
    }
}
