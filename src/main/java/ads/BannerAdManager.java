/*
 * Owns one AdView banner for a host and follows the host's lifecycle. load creates the view, sizes
 * it and attaches a BannerAdListener, whose callbacks call showAd or reset; a later load with a
 * view already present just shows it again. onResume and onPause forward to the AdView. reset
 * destroys the view, detaches it from the banner container and clears the field.
 */
package ads;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

import adhost.BannerContainerHost;
import adhost.BannerHost;
import app.consent.AdManagerBase;
import app.consent.ConsentManager;
import display.ScreenUtil;
import app.ui.AdHost;
import com.PinkiePie;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public final class BannerAdManager extends AdManagerBase {

    public AdView adView;

    public final AdHost host;

    public BannerAdManager(BannerHost host) {
        // The BannerHost is cast to AdHost, and later code casts it to BannerContainerHost, so the
        // object passed in must implement all three types.
        this.host = (AdHost) host;

        if (host.isAdsEnabled()) {
            ConsentManager.initialize(host.getContext());
            ConsentManager.getInstance().requestConsent(this, host);
        }
    }

    @Override
    public final void onResume() {
        if (!hasAdView()) {
            return;
        }
        // If ads were turned off while the app was paused, the banner is torn down instead of
        // resumed.
        if (!host.isAdsEnabled()) {
            reset();
            return;
        }
        adView.resume();
    }

    @Override
    public final void onPause() {
        if (!hasAdView()) {
            return;
        }
        adView.pause();
    }

    @Override
    public final void reset() {
        formShown = false;

        if (!hasAdView()) {
            return;
        }
        adView.destroy();
        // The removal is guarded and wrapped so that a missing container or a failed remove still
        // reaches the finally block. That block always clears adView, so hasAdView then reports
        // false.
        try {
            if (((BannerContainerHost) host).getBannerContainer() != null
                    && ((BannerContainerHost) host).getBannerContainer().getChildCount() > 0) {
                ((BannerContainerHost) host).getBannerContainer().removeView(adView);
            }
        } catch (Exception ignored) {
        } finally {
            adView = null;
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

        try {
            if (hasAdView()) {
                showAd();
                return;
            }

            adView = new AdView(host.getContext());
            adView.setAdUnitId("");

            updateAdSize();
            adView.setAdListener(new BannerAdListener(this));
            new AdRequest.Builder().build();
            PinkiePie.DianePie();
        } catch (Exception ignored) {
        }
    }

    public final boolean hasAdView() {
        return adView != null;
    }

    public final void updateAdSize() {
        if (!hasAdView()) {
            return;
        }
        final Context context = host.getContext();

        final View bannerView = ((BannerContainerHost) host).getBannerContainer();
        final float density = context.getResources().getDisplayMetrics().density;
        final Point screenSize = ScreenUtil.getScreenSize(context);
        // The width in pixels comes from the container. It falls back to the screen width while
        // the container has no width yet, and is 0 when there is no container. Dividing by density
        // gives dp: for example, 1080 px at density 3 gives 360 dp.
        final float bannerWidth = bannerView != null
                ? (bannerView.getWidth() <= 0 ? screenSize.x : bannerView.getWidth()) : 0;

        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context,
                (int) (bannerWidth / density));
        // Use a fluid size when the adaptive size is invalid or too tall.
        if (adSize == AdSize.INVALID
                || !(adSize.getHeightInPixels(context) < (screenSize.y / (density * 4)))) {
            // Example: with a screen height of 2400 px and density 3, the limit is 2400 / 12 =
            // 200. An adaptive height of 150 px is kept, while 200 or more switches to FLUID.
            adSize = AdSize.FLUID;
        }
        if (adSize != null) {
            adView.setAdSize(adSize);
        }
    }

    public final void showAd() {
        if (!hasAdView()) {
            return;
        }
        ((BannerHost) host).showBanner(adView);
        // formShown records that the banner has been handed to the host, and reset clears it
        // again.
        formShown = true;
    }
}
