package app.consent;

public final class ConsentFormRetry {

    public final ConsentFormTask task;

    public ConsentFormRetry(ConsentFormTask task) {
        this.task = task;
    }

    /**
     * Clears formLoading first, then shows the form again using the task's stored activity and
     * manager.
     */
    public final void retryShowForm() {
        ConsentManager manager = task.manager;
        manager.formLoading = false;
        manager.showConsentForm(task.activity, false);
    }
}
