/*
 * Stand-in for Google Mobile Ads: a banner view. It holds its settings; no ad is requested.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A banner view.
 */
public class AdView extends FrameLayout {

    private String adUnitId;
    private AdListener adListener;
    private AdSize adSize;

    /**
     * @param context The context of the view.
     */
    public AdView(Context context) {
        super(context);
    }

    /**
     * @param adUnitId The ad unit id.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * @param adListener The listener of the banner.
     */
    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * @param adSize The size of the banner.
     */
    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * Resume the banner.
     */
    public void resume() {
    }

    /**
     * Pause the banner.
     */
    public void pause() {
    }

    /**
     * Destroy the banner: its content and listener go.
     */
    public void destroy() {
        removeAllViews();
        adListener = null;
    }
}
