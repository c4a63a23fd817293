/*
 * Stand-in for the consent SDK (User Messaging Platform): a consent form. This stand-in never has
 * one to load.
 */
package consentform;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A consent form.
 */
public class ConsentForm {

    /**
     * The activity that shows the form.
     */
    public static class ActivityRef {

        /**
         * The activity, or {@code null}.
         */
        public Activity activity;
    }

    /**
     * {@code true} once the form is claimed for showing.
     */
    public final AtomicBoolean showing = new AtomicBoolean();

    /**
     * {@code true} while the form loads.
     */
    public boolean loading;

    /**
     * The web view of the form.
     */
    public ScriptWebView webView;

    /**
     * The application.
     */
    public Application application;

    /**
     * The callbacks that follow the activity showing the form.
     */
    public final AtomicReference<ActivityCallbacks> activityCallbacks = new AtomicReference<>();

    /**
     * The activity that shows the form.
     */
    public final ActivityRef activityRef = new ActivityRef();

    /**
     * The callback of the shown form.
     */
    public final AtomicReference<Object> showCallback = new AtomicReference<>();

    /**
     * The dialog that shows the form.
     */
    public Dialog dialog;

    /**
     * Load the form.
     *
     * @param successListener The listener of the loaded form.
     * @param failureListener The listener of a failure.
     */
    public void load(Object successListener, Object failureListener) {
        throw new UnsupportedOperationException("No consent form can be built.");
    }
}
