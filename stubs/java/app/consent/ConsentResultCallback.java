/*
 * Stand-in for the maker's ads library: the callback of an ad manager, which follows its host's
 * life and loads its ad once consent allows it.
 */
package app.consent;

/**
 * Callback of an ad manager.
 */
public interface ConsentResultCallback {

    /**
     * Called when the host resumes.
     */
    void onResume();

    /**
     * Called when the host pauses.
     */
    void onPause();

    /**
     * Drop the held ad.
     */
    void reset();

    /**
     * Load an ad, once consent allows ads.
     */
    void load();

    /**
     * Called when the consent form succeeds.
     */
    default void onSuccess() {
    }

    /**
     * Called when the consent form fails.
     */
    default void onFailure() {
    }

    /**
     * Called when the consent form is dismissed.
     */
    default void onDismissed() {
    }
}
