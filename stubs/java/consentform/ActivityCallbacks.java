/*
 * Stand-in for the consent SDK (User Messaging Platform): the callbacks that follow the activity
 * showing a form.
 */
package consentform;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Follows the activity that shows a form, and lets go of it when it is destroyed.
 */
public class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {

    private final ConsentForm form;
    private final Activity activity;

    /**
     * @param form The form.
     * @param activity The activity that shows it.
     */
    public ActivityCallbacks(ConsentForm form, Activity activity) {
        this.form = form;
        this.activity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity == this.activity) {
            form.application.unregisterActivityLifecycleCallbacks(this);
            form.activityRef.activity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
