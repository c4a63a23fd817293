/*
 * Sets the consent manager's adsInitialized flag once the Mobile Ads SDK reports that startup is
 * complete, so later initializeAds calls skip MobileAds.initialize.
 */
package app.consent;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdsInitListener implements OnInitializationCompleteListener {

    public final ConsentManager manager;

    public AdsInitListener(ConsentManager cm) {
        manager = cm;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        manager.adsInitialized = true;
    }
}
