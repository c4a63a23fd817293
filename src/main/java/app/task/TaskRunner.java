package app.task;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;

import com.google.android.gms.internal.play_billing.w1_2;

import base.ActivityRef;

import app.consent.ConsentFormRetry;
import app.consent.ConsentManager;

import consentform.ActivityCallbacks;
import consentform.ConsentConfig;
import usermessaging.ConsentError;
import consentform.ConsentForm;
import consentform.ConsentShowTask;
import usermessaging.ConsentUtils;
import consentform.JavascriptSupport;
import consentform.ScriptWebView;

/**
 * Runnable that performs one of several small tasks, chosen by {@code kind}.
 */
public final class TaskRunner implements Runnable {
    /**
     * kind selects the branch in run(). first and second are cast to whatever that branch expects,
     * so a mismatched pairing throws ClassCastException when run() is called.
     */
    public final int kind;
    public final Object second;
    public Object first;

    public TaskRunner(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * This constructor stores holder in second and executor in first, the reverse of the argument
     * order. flag is ignored.
     */
    public TaskRunner(Object holder, Object executor, int kind, boolean flag) {
        this.kind = kind;
        this.second = holder;
        this.first = executor;
    }

    private final void evaluateScript() {
        ScriptWebView view = (ScriptWebView) this.first;
        String script = (String) this.second;
        boolean built = false;
        // Support for evaluateJavascript is probed once per process with a no-op script under the
        // class lock, and the result is cached in a static field. IllegalStateException marks it
        // unsupported, and every later script then goes through a javascript: URL.
        synchronized (JavascriptSupport.class) {
            if (JavascriptSupport.supportsEvaluate == null) {
                try {
                    view.evaluateJavascript("(function(){})()", null);
                    JavascriptSupport.supportsEvaluate = true;
                } catch (IllegalStateException e) {
                    JavascriptSupport.supportsEvaluate = false;
                }
            }
            built = JavascriptSupport.supportsEvaluate.booleanValue();
        }
        if (built) {
            view.evaluateJavascript(script, null);
        } else {
            view.loadUrl("javascript:".concat(script));
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 23: {
                ConsentManager manager = (ConsentManager) this.second;
                ConsentForm form = manager.consentForm;
                Activity activity = (Activity) (ActivityRef) this.first;
                ConsentFormRetry retry = new ConsentFormRetry(this);
                Handler mainHandler = ConsentUtils.mainHandler;
                // The thread check throws before any state changes, so formLoading stays untouched
                // off the main thread.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    throw new IllegalStateException("Method must be call on main thread.");
                }
                // showing is claimed atomically, so only one caller presents the form. Any later
                // caller gets an error whose text depends on whether the form is still loading,
                // and then the retry path.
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
                        // -1 is MATCH_PARENT for both dimensions, and 16777216 is
                        // FLAG_HARDWARE_ACCELERATED.
                        window.setLayout(-1, -1);
                        window.setBackgroundDrawable(new ColorDrawable(0));
                        window.setFlags(16777216, 16777216);
                        w1_2.Y(window, false);
                        form.showCallback.set(retry);
                        dialog.show();
                        form.dialog = dialog;
                        form.webView.sendEvent("UMP_messagePresented", "");
                    }
                }
                // formLoading is set on every path past the thread check, including when showing
                // was refused or the window was null.
                manager.formLoading = true;
                return;
            }
            case 25:
                evaluateScript();
                return;
        }
    }
}
