package app.consent;

import base.ActivityRef;

public final class ConsentFormRetry {

    public final ConsentFormTask request;

    public ConsentFormRetry(ConsentFormTask ti) {
        request = ti;
    }

    /**
     * Clears formLoading first, then shows the form again using the request's stored activity and
     * manager.
     */
    public final void retryShowForm() {
        ConsentManager manager = (ConsentManager) request.second;
        manager.formLoading = false;
        manager.showConsentForm((ActivityRef) request.first, false);
    }
}
