/*
 * Stand-in for Google Mobile Ads: the view of a native ad, which holds the ad and the views
 * that show its parts.
 */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The view of a native ad.
 */
public class NativeAdView extends FrameLayout {

    private NativeAd nativeAd;
    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private View storeView;
    private View advertiserView;
    private View starRatingView;
    private MediaView mediaView;

    /**
     * @param context The context of the view.
     * @param attrs The attributes from the layout.
     */
    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param view The view of the headline.
     */
    public void setHeadlineView(View view) {
        headlineView = view;
    }

    /**
     * @param view The view of the body.
     */
    public void setBodyView(View view) {
        bodyView = view;
    }

    /**
     * @param view The view of the call to action.
     */
    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    /**
     * @param view The view of the store.
     */
    public void setStoreView(View view) {
        storeView = view;
    }

    /**
     * @param view The view of the advertiser.
     */
    public void setAdvertiserView(View view) {
        advertiserView = view;
    }

    /**
     * @param view The view of the star rating.
     */
    public void setStarRatingView(View view) {
        starRatingView = view;
    }

    /**
     * @param view The view of the media.
     */
    public void setMediaView(MediaView view) {
        mediaView = view;
    }

    /**
     * @param nativeAd The ad that this view shows.
     */
    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    /**
     * Destroy the view: it lets go of its ad.
     */
    public void destroy() {
        nativeAd = null;
    }
}
