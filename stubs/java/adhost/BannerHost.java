/*
 * Stand-in for the maker's library: the interface of an activity that shows a banner ad.
 */
package adhost;

import android.view.View;

import base.ActivityRef;

/**
 * An activity that shows a banner ad.
 */
public interface BannerHost extends ActivityRef {

    /**
     * Show a loaded banner.
     *
     * @param adView The banner view.
     */
    void showBanner(View adView);
}
