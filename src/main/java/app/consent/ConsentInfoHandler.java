/*
 * Receives the outcome of a consent-info request and of a form load for ConsentManager. It then
 * decides whether the form is shown or the queued ad callbacks are released. After an info update
 * it asks the manager to load the form. When the form is ready it stores it on the manager and may
 * post a display task on the main handler.
 */
package app.consent;

import android.app.Activity;

import base.ActivityRef;

import listener.ConsentInfoListener;

import consentform.ConsentForm;

public final class ConsentInfoHandler implements ConsentInfoListener {

    public final ConsentManager manager;
    public final ActivityRef activity;
    public final boolean forceDisplay;

    public ConsentInfoHandler(ConsentManager cm, ActivityRef activity, boolean forceDisplay) {
        manager = cm;
        this.activity = activity;
        this.forceDisplay = forceDisplay;
    }

    /**
     * Sets the same fields as the other constructor, with the last two arguments in reverse order;
     * showConsentForm uses this one.
     */
    public ConsentInfoHandler(ConsentManager cm, boolean forceDisplay, ActivityRef activity) {
        manager = cm;
        this.forceDisplay = forceDisplay;
        this.activity = activity;
    }

    /**
     * Loads the form when the updated info holds one; otherwise releases the waiting callbacks.
     */
    @Override
    public void onConsentInfoUpdateSuccess() {
        if (manager.consentInformation.formHolder.formReference.get() != null) {
            manager.showConsentForm(activity, forceDisplay);
        } else {
            manager.flushPendingCallbacks();
        }
    }

    @Override
    public void onFormReady(ConsentForm form) {
        manager.consentForm = form;
        // Stored status 2 or a forced display leads to showing the form; any other status sends
        // every pending callback to initializeAds.
        if (manager.isConsentNotRequired() || forceDisplay) {
            // With a null form or a reference that is not an Activity, nothing is posted and the
            // pending callbacks stay queued.
            if (manager.consentForm != null
                && activity instanceof Activity) {
                manager.mainHandler.post(new ConsentFormTask(manager, activity));
            }
        } else
            manager.flushPendingCallbacks();
    }
}
