/*
 * Stand-in for the maker's library: the interface of an activity that hosts ads and the consent
 * form.
 */
package base;

import android.content.Context;

/**
 * An activity that hosts ads and the consent form.
 */
public interface ActivityRef {

    /**
     * @return The context of the activity.
     */
    Context getContext();

    /**
     * @return {@code true} if the activity shows ads.
     */
    boolean isAdsEnabled();

    /**
     * @return {@code true} if the activity offers the consent form.
     */
    boolean isConsentEnabled();
}
