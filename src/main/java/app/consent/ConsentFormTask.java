/*
 * Shows the consent form held by a ConsentManager over an activity, as a full-screen dialog that
 * cannot be cancelled. The form's atomic showing flag lets one caller show it. A later call, or an
 * activity without a window, builds a ConsentError and hands over to a ConsentFormRetry made from
 * this task. When the form is shown, that retry becomes the form's show callback.
 */
package app.consent;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Window;

import com.google.android.gms.internal.play_billing.w1_2;

import base.ActivityRef;

import consentform.ActivityCallbacks;
import consentform.ConsentConfig;
import consentform.ConsentForm;
import consentform.ConsentShowTask;
import usermessaging.ConsentError;

/**
 * Shows the manager's loaded consent form over an activity, on the main thread.
 */
public final class ConsentFormTask implements Runnable {

    /**
     * The activity the form is shown over.
     */
    public final ActivityRef activity;

    /**
     * The manager that holds the form.
     */
    public final ConsentManager manager;

    /**
     * @param manager The manager that holds the form.
     * @param activity The activity the form is shown over.
     */
    public ConsentFormTask(ConsentManager manager, ActivityRef activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public final void run() {
        ConsentForm form = manager.consentForm;
        Activity activity = (Activity) this.activity;
        ConsentFormRetry retry = new ConsentFormRetry(this);
        // The thread check comes before any form state is touched, so a call off the main thread
        // changes nothing and never reaches the formLoading line.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Method must be call on main thread.");
        }
        // compareAndSet flips false to true for exactly one caller. The message only tells apart a
        // form still loading from one already shown.
        if (!form.showing.compareAndSet(false, true)) {
            String reason = form.loading
                ? "Privacy options form is being loading. Please try again later."
                : "ConsentForm#show can only be invoked once.";
            new ConsentError(reason, 3).toFormError();
            retry.retryShowForm();
        } else {
            ConsentConfig config = form.webView.config;
            Runnable loadTask = new ConsentShowTask(config, 0);
            form.webView.handler.post(loadTask);
            // These callbacks stay registered on the application and are kept on the form, beside
            // the activity it now refers to.
            ActivityCallbacks callbacks = new ActivityCallbacks(form, activity);
            form.application.registerActivityLifecycleCallbacks(callbacks);
            form.activityCallbacks.set(callbacks);
            form.activityRef.activity = activity;
            Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(form.webView);
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            if (window == null) {
                new ConsentError("Activity with null windows is passed in.", 3).toFormError();
                retry.retryShowForm();
            } else {
                // -1 is MATCH_PARENT in both directions, and a ColorDrawable of 0 is fully
                // transparent.
                window.setLayout(-1, -1);
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.setFlags(16777216, 16777216);
                w1_2.Y(window, false);
                // The retry is stored before show(), so it is in place for the dialog's outcome.
                form.showCallback.set(retry);
                dialog.show();
                form.dialog = dialog;
                form.webView.sendEvent("UMP_messagePresented", "");
            }
        }
        manager.formLoading = true;
    }
}
