/*
 * Stand-in for the maker's library: the interface of an activity that holds a banner container.
 */
package adhost;

import android.view.ViewGroup;

/**
 * An activity that holds a banner container.
 */
public interface BannerContainerHost {

    /**
     * @return The view group that holds the banner, or {@code null}.
     */
    ViewGroup getBannerContainer();
}
