/*
 * Stand-in for the consent SDK (User Messaging Platform): the listener of the updated consent
 * info and of the loaded form.
 */
package listener;

import consentform.ConsentForm;

/**
 * Listener of the updated consent info and of the loaded form.
 */
public interface ConsentInfoListener {

    /**
     * Called when the consent info is updated.
     */
    void onConsentInfoUpdateSuccess();

    /**
     * Called when the form is loaded.
     *
     * @param form The form.
     */
    void onFormReady(ConsentForm form);
}
