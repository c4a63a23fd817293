/*
 * Builds a native ad view for a PreviewHost and places it in the preview header frame. load either
 * requests a native ad through an AdLoader whose NativeAdLoadedListener stores the ad, or, when an
 * ad is already held, rebuilds and reattaches the view. populateAdView inflates the layout and
 * fills its text, rating and icon; attachToHeader then binds the ad and adds the layout. reset
 * destroys the ad and the view and removes them from the ad frame.
 */
package ads;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import base.PreviewHost;
import app.consent.AdManagerBase;
import app.consent.ConsentManager;
import app.tagged.DrawableUtils;
import com.PinkiePie;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.calranix.calendar.R;
import widget.TextViewUtil;

public final class NativeAdManager extends AdManagerBase {

    public NativeAd nativeAd;
    public View adLayout;
    public NativeAdView nativeAdView;

    public final PreviewHost host;

    public NativeAdManager(PreviewHost host) {
        this.host = host;

        if (host.isAdsEnabled()) {
            ConsentManager.initialize(host);
            ConsentManager.getInstance().requestConsent(this, host);
        }
    }

    @Override
    public final void onResume() {
        // Until a first load has produced a view, resume does nothing. Once a view exists, load
        // takes the held-ad path and rebuilds it from the same ad.
        if (nativeAdView == null) {
            return;
        }
        if (!host.isAdsEnabled()) {
            reset();
            return;
        }
        load();
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void reset() {
        formShown = false;
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        if (nativeAdView != null) {
            nativeAdView.destroy();
        } else if (adLayout == null) {
            return;
        }

        try {
            if (host.adFrame != null && host.adFrame.getChildCount() > 0) {
                // Prefers removing the inflated root layout, falling back to the inner
                // NativeAdView when there is no layout.
                host.adFrame.removeView(adLayout == null ? nativeAdView : adLayout);
            }
        } catch (Exception ignored) {
        } finally {
            // nativeAdView is cleared even when the removal throws, so onResume stops reloading
            // until a new view is built.
            nativeAdView = null;
        }
    }

    public final void populateAdView() {
        if (nativeAd == null) {
            return;
        }

        // A fresh layout is inflated on every call, so a reload replaces adLayout and nativeAdView
        // instead of reusing them.
        adLayout = LayoutInflater.from(host).inflate(R.layout.ada_native, null);
        nativeAdView = adLayout.findViewById(R.id.ada_native_ad);
        // If the layout lacks the ad view id, the method stops here and nativeAdView stays null,
        // so attachToHeader does nothing.
        if (nativeAdView == null) {
            return;
        }

        final TextView primaryView = adLayout.findViewById(R.id.ada_native_primary);
        final TextView secondaryView = adLayout.findViewById(R.id.ada_native_secondary);
        final TextView bodyView = adLayout.findViewById(R.id.ada_native_body);
        final RatingBar ratingBar = adLayout.findViewById(R.id.ada_native_rating_bar);
        if (ratingBar != null) {
            ratingBar.setEnabled(false);
        }
        final Button ctaButton = adLayout.findViewById(R.id.ada_native_cta);
        final ImageView iconView = adLayout.findViewById(R.id.ada_native_icon);
        final MediaView mediaView = adLayout.findViewById(R.id.ada_native_media);

        String store = nativeAd.getStore();
        String advertiser = nativeAd.getAdvertiser();
        String headline = nativeAd.getHeadline();
        String body = nativeAd.getBody();
        String callToAction = nativeAd.getCallToAction();
        Double starRating = nativeAd.getStarRating();
        NativeAd.Image icon = nativeAd.getIcon();

        nativeAdView.setCallToActionView(ctaButton);
        nativeAdView.setHeadlineView(primaryView);
        nativeAdView.setMediaView(mediaView);

        nativeAdView.setBodyView(bodyView);
        TextViewUtil.setText(bodyView, body);

        if (secondaryView != null) {
            secondaryView.setVisibility(View.VISIBLE);
        }

        // The secondary line shows the store, or the advertiser when there is one.
        if (nativeAd != null && !TextUtils.isEmpty(nativeAd.getStore())
                && TextUtils.isEmpty(nativeAd.getAdvertiser())) {
            // When both a store and an advertiser are present, the advertiser wins, because this
            // branch requires an empty advertiser. With neither present, store becomes null and
            // the line gets no text.
            nativeAdView.setStoreView(secondaryView);
        } else if (!TextUtils.isEmpty(advertiser)) {
            store = advertiser;
            nativeAdView.setAdvertiserView(secondaryView);
        } else {
            store = null;
        }

        TextViewUtil.setText(primaryView, headline);
        TextViewUtil.setText(ctaButton, callToAction);
        // A positive rating takes the place of the secondary line. For example, 4.5 hides the line
        // and shows the bar at 4.5, while null or 0 shows the store or advertiser text and hides
        // the bar.
        if (starRating != null && starRating > 0) {
            if (secondaryView != null) {
                secondaryView.setVisibility(View.GONE);
            }
            if (ratingBar != null) {
                ratingBar.setVisibility(View.VISIBLE);
            }
            float rating = starRating.floatValue();
            if (ratingBar != null) {
                ratingBar.setRating(rating);
            }
            nativeAdView.setStarRatingView(ratingBar);
        } else {
            TextViewUtil.setText(secondaryView, store);
            if (ratingBar != null) {
                ratingBar.setVisibility(View.GONE);
            }
        }

        // The icon view is hidden whenever there is no usable drawable, whether the icon itself or
        // its drawable is missing.
        if (icon != null) {
            Drawable drawable = icon.getDrawable();
            if (iconView != null) {
                if (drawable != null) {
                    iconView.setImageDrawable(drawable);
                    iconView.setVisibility(View.VISIBLE);
                } else {
                    iconView.setVisibility(View.GONE);
                }
            }
        } else if (iconView != null) {
            iconView.setVisibility(View.GONE);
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
            // An ad that is already held is reused instead of requesting another, so repeated
            // loads rebuild the view from the same ad.
            boolean shouldUpdate = nativeAd != null;
            if (!shouldUpdate) {
                new AdLoader.Builder(host, "")
                        .forNativeAd(new NativeAdLoadedListener(this)).build();

                new AdRequest.Builder().build();
                PinkiePie.DianePie();
            } else {
                populateAdView();
                attachToHeader();
            }
        } catch (Exception ignored) {
        }
    }

    public final void attachToHeader() {
        // setNativeAd binds the ad to the views registered in populateAdView, so it must come
        // before the layout is added to the header.
        if (nativeAd == null || nativeAdView == null) {
            return;
        }
        nativeAdView.setNativeAd(nativeAd);
        DrawableUtils.addView((ViewGroup) host.findViewById(R.id.ads_preview_header_frame),
                adLayout, true);
        // formShown records that the ad is in the header, and reset clears it again.
        formShown = true;
    }
}
