/*
 * Runs one of 29 small jobs, chosen by kind in run(), on two loosely typed slots, first and
 * second, whose meaning depends on kind. Each case casts the slots to the types it needs, so a
 * caller must pair a kind with matching objects or run() throws ClassCastException. The jobs cover
 * activity lifecycle hand-offs, work caching and scheduling, draining a task queue, billing
 * listener callbacks and timeouts, API client connection, font and text-highlight delivery, popup
 * menu styling, showing a consent form, evaluating a script in a web view, starting measurement
 * and sending to channels. The longer jobs live in the private helpers that run() calls.
 */
package app.task;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.lifecycle.e0_2;
import androidx.transition.k0;

import com.google.android.gms.ads.internal.client.zzbe;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.client.zzr;
import com.google.android.gms.ads.internal.util.client.zzs;
import com.google.android.gms.ads.internal.util.client.zzu;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.play_billing.w1_2;
import com.google.android.gms.internal.play_billing.y_2;
import com.google.android.gms.internal.play_billing.z_2;
import com.calranix.android.dynamic.support.widget.DynamicTextInputLayout;
import com.calranix.calendar.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Future;

import activities.ActivityRef;

import ads.client.BinderProxyBase;
import ads.client.MeasurementCallback;
import ads.client.MeasurementConfig;
import ads.client.ParcelUtil;
import ads.client.RemoteCall;
import ads.client.PickerResultCallback;
import ads.client.RemoteMeasurementManager;

import apiclient.ApiBroker;

import app.attrs.ViewUtils2;
import app.consent.ConsentFormRetry;
import app.consent.ConsentManager;
import app.scan.TypedDelegate;
import app.tagged.CacheConfig;
import app.tagged.WorkCache;
import app.tagged.WorkSpec;
import app.tagged.WorkStore;
import app.util.WorkLog;

import billing.BillingClient;
import billing.BillingConstants;
import billing.BillingResult;
import billing.BillingStateListener;
import billing.BroadcastListener;
import billing.ProductListener;
import billing.PurchaseHistoryListener;
import billing.PurchaseListener;
import billing.SetupHolder;

import broadcast.BroadcastHolder;
import broadcast.BroadcastKey;

import cards.MenuCardView;

import channels.Payload;

import common.AdsLog;
import common.ConsentListener;
import common.ServiceConfig;

import compat.ViewCompat;

import consentform.ActivityCallbacks;
import consentform.ConsentConfig;
import consentform.ConsentError;
import consentform.ConsentForm;
import consentform.ConsentHolder;
import consentform.ConsentShowTask;
import consentform.ConsentUtils;
import consentform.JavascriptSupport;
import consentform.ScriptWebView;

import constraints.CacheEntryFactory;

import coroutinecontext.LogTag;

import coroutines.CacheEntry;
import coroutines.Channel;
import coroutines.Dispatcher;
import coroutines.Logger2;
import coroutines.Message2;

import dispatch.TaskQueue;

import executor.DataStoreHolder;

import fonts.FontCallback;

import foreground.CacheWriter;

import functions.Consumer;

import googleapi.ApiCallback;
import googleapi.ApiClientTask;
import googleapi.ApiKey;
import googleapi.ApiManager;

import listeners.ListenerHolder;
import listeners.PurchaseListenerHolder;

import measurement.MeasurementManager;

import menus.CardWrapper;

import results.ErrorListener;

import theme.ThemeHolder;

import ui.theme.BackgroundTinted;

import wrappers.ContextWrapper2;

/**
 * Runnable that performs one of several small tasks, chosen by {@code kind}.
 */
public final class TaskRunner implements Runnable {
    /**
     * Picks the case in run(); values 0 to 27 have their own branch and any other value falls
     * through to the default channel send.
     */
    public final int kind;
    public final Object second;
    /**
     * Not final because kind 5 overwrites it with the next queued task before handing this runner
     * back to the dispatcher.
     */
    public Object first;

    /**
     * Stores the slots in the order given; most kinds are built this way.
     */
    public TaskRunner(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Argument order differs from the other constructor: holder becomes second and executor
     * becomes first. Only kind, holder and executor are kept.
     */
    public TaskRunner(Object holder, Object executor, int kind, boolean flag) {
        this.kind = kind;
        this.second = holder;
        this.first = executor;
    }

    /**
     * Kind 8: looks up the work spec named by first and, if it is present and valid, records it
     * with a new cache entry in the CacheWriter held in second.
     */
    private final void putAndStart() {
        WorkSpec spec = ((CacheWriter) this.second).workCache.config.find((String) this.first);
        // A missing or invalid spec leaves both maps untouched.
        if (spec == null || !spec.isValid()) {
            return;
        }
        // Both puts use the same key from w1_2.t(spec) under the writer's lock, so another thread
        // holding that lock never sees the spec without its cache entry.
        synchronized (((CacheWriter) this.second).lock) {
            ((CacheWriter) this.second).workSpecs.put(w1_2.t(spec), spec);
            CacheWriter writer = (CacheWriter) this.second;
            CacheEntry entry = CacheEntryFactory.create(writer.context, spec, (Dispatcher) ((CacheConfig) writer.config).dispatcher, writer);
            ((CacheWriter) this.second).cache.put(w1_2.t(spec), entry);
        }
    }

    /**
     * Kind 12: runs the Runnable in second, then releases the DataStoreHolder in first.
     */
    private final void runAndRelease() {
        try {
            ((Runnable) this.second).run();
        } finally {
            // The release sits in finally, so it happens even when the task throws, and it takes
            // the holder's lock first.
            synchronized (((DataStoreHolder) this.first).lock) {
                ((DataStoreHolder) this.first).release();
            }
        }
    }

    /**
     * Kind 21: sets up measurement for the Context in first, with the app id in second, then
     * registers a callback with a remote manager.
     */
    private final void initMeasurement() {
        Context ctx = (Context) this.first;
        MeasurementConfig.init(ctx);
        // When the skip flag reads true, nothing is created or contacted.
        if (((Boolean) zzbe.zzc().read(MeasurementConfig.SKIP_INIT)).booleanValue()) {
            return;
        }
        Bundle consents = new Bundle();
        consents.putBoolean("measurementEnabled", (Boolean) zzbe.zzc().read(MeasurementConfig.MEASUREMENT_ENABLED));
        // The denial strings are only added when the deny flag is set; otherwise the bundle
        // carries just measurementEnabled.
        if (((Boolean) zzbe.zzc().read(MeasurementConfig.DENY_STORAGE)).booleanValue()) {
            consents.putString("ad_storage", "denied");
            consents.putString("analytics_storage", "denied");
        }
        String appId = (String) this.second;
        AdsLog.initialize(ctx);
        // Double-checked creation: only the first caller's context, app id and consents build the
        // shared instance, and later calls reuse it even if their arguments differ.
        if (MeasurementManager.instance == null) {
            synchronized (MeasurementManager.class) {
                if (MeasurementManager.instance == null) {
                    MeasurementManager.instance = new MeasurementManager(ctx, appId, consents);
                }
            }
        }
        TypedDelegate factories = MeasurementManager.instance.delegate;
        try {
            // Loading the remote manager or the binder call may fail; the zzr,
            // NullPointerException and RemoteException failures are logged and the method returns
            // without retrying.
            RemoteMeasurementManager client = (RemoteMeasurementManager) zzs.zzb(
                ctx,
                "com.google.android.gms.ads.measurement.DynamiteMeasurementManager",
                new listener.ThemePromptListener());
            ContextWrapper2 wrappedContext = new ContextWrapper2(ctx);
            MeasurementCallback callback = new MeasurementCallback(factories);
            // Passes the context and the callback to the remote manager over binder.
            BinderProxyBase proxy = (RemoteCall) client;
            // The context wrapper is written before the callback; the remote side reads them in
            // that order, then the parcel is sent with transaction code 2.
            Parcel data = proxy.obtainData();
            ParcelUtil.writeBinder(data, wrappedContext);
            ParcelUtil.writeBinder(data, callback);
            proxy.transact(data, 2);
        } catch (zzr | NullPointerException | RemoteException e) {
            zzo.zzl("#007 Could not call remote method.", e);
        }
    }

    /**
     * Kind 25: runs the script in second inside the ScriptWebView in first.
     */
    private final void evaluateScript() {
        ScriptWebView view = (ScriptWebView) this.first;
        String script = (String) this.second;
        boolean built = false;
        synchronized (JavascriptSupport.class) {
            // The probe runs once per process: the result is cached in a static under the class
            // lock, so later calls skip the trial evaluation.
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
        // The cached flag is copied out of the lock so the actual evaluation runs unlocked.
        if (built) {
            view.evaluateJavascript(script, null);
        } else {
            // Fallback path: a script "foo()" is loaded as the URL "javascript:foo()".
            view.loadUrl("javascript:".concat(script));
        }
    }

    @Override
    public final void run() {
        int i2;
        ArrayList arrayList;
        // Each case returns on its own; no case falls into the next.
        switch (this.kind) {
            // Kind 0: hands the object in second to the lifecycle handler as its activity.
            case 0:
                ((ActivityLifecycleHandler) this.first).activity = this.second;
                return;
            // Kind 1: detaches the lifecycle handler in first from the Application in second.
            case 1:
                ((Application) this.second).unregisterActivityLifecycleCallbacks((ActivityLifecycleHandler) this.first);
                return;
            // Kind 2: stops an activity through reflection, second being the target of the call
            // and first its first argument; stopWithReason is used when it was found, with the
            // reason string, otherwise stopActivity without one.
            case 2: {
                Object obj = this.first;
                Object obj2 = this.second;
                try {
                    Method method = ActivityRecreator.stopWithReason;
                    if (method != null) {
                        method.invoke(obj2, obj, Boolean.FALSE, "AppCompat recreation");
                        return;
                    } else {
                        ActivityRecreator.stopActivity.invoke(obj2, obj, Boolean.FALSE);
                        return;
                    }
                } catch (RuntimeException e) {
                    // Only a plain RuntimeException whose message starts with "Unable to stop" is
                    // rethrown; subclasses and other messages are swallowed, and any other
                    // Throwable is logged.
                    if (e.getClass() == RuntimeException.class && e.getMessage() != null && e.getMessage().startsWith("Unable to stop")) {
                        throw e;
                    }
                    return;
                } catch (Throwable th) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", th);
                    return;
                }
            }
            // Kind 3: removes the holder's key from the work store under the holder's lock.
            case 3:
                synchronized (((BroadcastHolder) this.second).lock) {
                    WorkCache w = ((BroadcastHolder) this.second).workCache;
                    ((Map) ((WorkStore) w.store).entries).remove((BroadcastKey) w.key);
                }
                return;
            // Kind 4: logs the spec id, then passes the spec to the scheduler's delegate.
            case 4:
                WorkLog.getInstance().log(Scheduler.TAG, "Scheduling work " + ((WorkSpec) this.first).id);
                ((Scheduler) this.second).delegate.schedule((WorkSpec) this.first);
                return;
            case 5: {
                // Runs queued tasks; after 16 in a row the dispatcher may take the thread back.
                TaskQueue queue = (TaskQueue) this.second;
                Dispatcher dispatcher = queue.dispatcher;
                // Counts tasks run after the first. Trace: the first task runs, poll gives task 2
                // and i2 becomes 1; once 16 tasks have run and a 17th is polled, i2 is 16 and the
                // yield check starts.
                i2 = 0;
                Object current = this.first;
                while (true) {
                    // A throwing task is logged and the loop goes on, so one failure does not stop
                    // the queue.
                    try {
                        ((Runnable) current).run();
                    } catch (Throwable local) {
                        Logger2.logError(LogTag.TAG, local);
                    }
                    current = queue.poll();
                    if (current == null) {
                        return;
                    }
                    // The pending task is saved in first before a possible yield, so the
                    // re-enqueued runner starts with it and no task is lost.
                    this.first = current;
                    i2 = i2 + 1;
                    // Below 16, or when the dispatcher declines, the loop keeps running on this
                    // thread; from then on the check repeats after every task.
                    if (i2 < 16 || !dispatcher.shouldYield(queue)) continue;
                    dispatcher.enqueue(queue, (Runnable) this);
                    return;
                }
            }
            case 6:
                // Kinds 6 and 7 notify every billing listener with the result in first. The size
                // is read once, so a listener added during the loop is not called in this pass.
                arrayList = ((ListenerHolder) this.second).holder.listeners;
                i2 = arrayList.size();
                for (int i = 0; i < i2; i++) {
                    ((BillingStateListener) arrayList.get(i)).onBillingSetupFinished((BillingResult) this.first);
                }
                return;
            case 7:
                arrayList = ((PurchaseListenerHolder) this.second).holder.listeners;
                i2 = arrayList.size();
                for (int i = 0; i < i2; i++) {
                    ((PurchaseListener) arrayList.get(i)).onPurchasesUpdated((BillingResult) this.first);
                }
                return;
            case 8:
                putAndStart();
                return;
            // Kind 9: handles a connection result for an API client task; with no callback
            // registered for the task's key, nothing happens.
            case 9: {
                ConnectionResult connectionResult = (ConnectionResult) this.first;
                ApiClientTask task = (ApiClientTask) this.second;
                ApiBroker client = (ApiBroker) task.broker;
                ApiCallback callback = (ApiCallback) ((ApiManager) task.manager).callbacks.get((ApiKey) task.key);
                if (callback == null) {
                    return;
                }
                // A nonzero d goes to the callback unchanged and the client is not touched.
                if (connectionResult.d != 0) {
                    callback.onConnectionResult(connectionResult, null);
                    return;
                }
                // Set before connecting so the check further down passes once the client is
                // connected.
                task.connected = true;
                // An unconnected client is connected and the method returns; a SecurityException
                // is logged, reported to the client and turned into a new ConnectionResult with
                // code 10 for the callback.
                if (!client.isConnected()) {
                    try {
                        client.connect(null, client.getScopes());
                        return;
                    } catch (SecurityException e2) {
                        Log.e("GoogleApiManager", "Failed to get service from broker. ", e2);
                        client.reportError("Failed to get service from broker.");
                        callback.onConnectionResult(new ConnectionResult(10), null);
                        return;
                    }
                }
                // Only a connected client whose task has both the flag and a config connects with
                // that config and the scopes.
                if (!task.connected || task.config == null) {
                    return;
                }
                ((ApiBroker) task.broker).connect((ServiceConfig) task.config, (Set) task.scopes);
                return;
            }
            // Kind 10: delivers the typeface in second to the font callback held by first, if one
            // is set.
            case 10: {
                e0_2 frag = (e0_2) this.first;
                Typeface face = (Typeface) this.second;
                FontCallback cb = (FontCallback) frag.d;
                if (cb != null) {
                    cb.onFontRetrieved(face);
                }
                return;
            }
            // Kind 11: gives second to the Consumer in first.
            case 11:
                ((Consumer) this.first).accept(this.second);
                return;
            case 12:
                runAndRelease();
                return;
            // Kind 13: restyles a popup menu item view from attributes; a null view or attribute
            // set does nothing.
            case 13: {
                View v = (View) this.first;
                AttributeSet attribute = (AttributeSet) this.second;
                // Any exception inside leaves the view partly styled and returns quietly; a view
                // with no parent ends here when content.getParent() is reached.
                if (v != null && attribute != null) {
                    try {
                        MenuCardView cardView = new MenuCardView(v.getContext(), attribute);
                        int color = cardView.getColor();
                        int tintColor = ThemeHolder.current().resolve(true).getTintSurfaceColor();
                        ViewUtils2.applyTint(tintColor, v.findViewById(android.R.id.icon));
                        ViewUtils2.applyTint(tintColor, v.findViewById(R.id.icon));
                        ViewUtils2.applyTint(tintColor, v.findViewById(R.id.submenuarrow));
                        ViewUtils2.applyTint(tintColor, v.findViewById(R.id.group_divider));
                        View divider = v.findViewById(R.id.group_divider);
                        if (divider instanceof BackgroundTinted) {
                            ((BackgroundTinted) divider).setBackgroundColor(tintColor);
                        } else if (divider != null) {
                            divider.setBackgroundColor(tintColor);
                        }
                        ViewUtils2.applyAlpha(v.findViewById(R.id.group_divider), 0.16f);
                        ViewUtils2.applyIconColor(color, v.findViewById(android.R.id.icon));
                        ViewUtils2.applyIconColor(color, v.findViewById(android.R.id.title));
                        ViewUtils2.applyIconColor(color, v.findViewById(android.R.id.checkbox));
                        ViewUtils2.applyIconColor(color, v.findViewById(R.id.icon));
                        ViewUtils2.applyIconColor(color, v.findViewById(R.id.title));
                        ViewUtils2.applyIconColor(color, v.findViewById(R.id.shortcut));
                        ViewUtils2.applyIconColor(color, v.findViewById(R.id.radio));
                        ViewUtils2.applyIconColor(color, v.findViewById(R.id.checkbox));
                        ViewUtils2.applyIconColor(color, v.findViewById(R.id.submenuarrow));
                        ViewUtils2.applyIconColor(color, v.findViewById(R.id.group_divider));
                        // content is the item's parent and frame its grandparent.
                        ViewGroup content = (ViewGroup) v.getParent();
                        ViewGroup frame = (ViewGroup) content.getParent();
                        ViewUtils2.applyBackgroundColor(content, color);
                        if (frame != null) {
                            // A frame that is not a CardWrapper has its children removed and
                            // receives a new flat, transparent MenuCardView that then holds
                            // content; the frame takes the card background and content loses its
                            // own. A CardWrapper frame is left as it is.
                            if (!(frame instanceof CardWrapper)) {
                                WeakHashMap viewMap = ViewCompat.viewMap;
                                content.setBackground(null);
                                frame.setBackground(cardView.getBackground());
                                MenuCardView wrapper = new MenuCardView(v.getContext(), attribute);
                                wrapper.setCardElevation(0.0f);
                                wrapper.setCardBackgroundColor(0);
                                frame.removeAllViews();
                                frame.addView(wrapper);
                                wrapper.addView(content);
                            }
                        } else {
                            // Without a frame, content itself takes the card background.
                            Drawable background = cardView.getBackground();
                            WeakHashMap viewMap = ViewCompat.viewMap;
                            content.setBackground(background);
                        }
                        return;
                    } catch (Exception e3) {
                        return;
                    }
                }
                return;
            }
            case 14: {
                // Kind 14: highlights each occurrence of the query in the TextView held weakly by
                // first and posts the result to the Handler in second.
                Message message = Message.obtain();
                k0 highlighter = (k0) this.first;
                Object target = ((WeakReference) highlighter.b).get();
                TextView view = (TextView) target;
                String text = view != null ? view.getText().toString().toLowerCase() : "";
                String query = ((String) highlighter.c).toLowerCase();
                CharSequence highlighted = null;
                // Matching runs on lowercased copies, so it ignores case, while spans go on a copy
                // of the view's original text; the view itself is not changed here.
                if (!TextUtils.isEmpty((CharSequence) highlighter.c) && !TextUtils.isEmpty(text) && text.contains(query)) {
                    CharSequence charSequence = view.getText();
                    SpannableStringBuilder builder = new SpannableStringBuilder(charSequence);
                    int index = 0;
                    // Trace: text "Meeting at noon", query "NO": the match at 11 gets spans over
                    // 11 to 13 and index moves to 13, then indexOf finds nothing and index steps
                    // by one until it reaches 15.
                    while (index < text.length()) {
                        int start = text.indexOf(query, index);
                        if (start != -1) {
                            // Each span covers the query's length from the match start, and the
                            // search resumes after it, so matches do not overlap.
                            index = start + ((String) highlighter.c).length();
                            int c = highlighter.a;
                            builder.setSpan(new ForegroundColorSpan(c), start, index, 18);
                            builder.setSpan(new StyleSpan(1), start, index, 18);
                        } else {
                            index++;
                        }
                    }
                    highlighted = builder;
                }
                // The handler always gets a message. obj is null when the view is gone, the query
                // or text is empty or nothing matches.
                message.obj = highlighted;
                ((Handler) this.second).sendMessage(message);
                return;
            }
            // Kind 15: logs the event, then reports the default result to the purchase listener.
            case 15: {
                ((BillingClient) this.first).logEvent(24, 3, BillingConstants.DEFAULT_RESULT);
                PurchaseListener listener = (PurchaseListener) this.second;
                BillingResult result = BillingConstants.DEFAULT_RESULT;
                listener.onPurchasesUpdated(result);
                return;
            }
            // Kind 16: passes the result to the client's broadcast listener, or logs when none is
            // set.
            case 16: {
                BillingClient client = (BillingClient) this.first;
                BillingResult result = (BillingResult) this.second;
                if (client.broadcastHolder.listener != null) {
                    ((BroadcastListener) client.broadcastHolder.listener).onResult(result, null);
                } else {
                    y_2.h("BillingClient", "No valid listener is set in BroadcastManager");
                }
                return;
            }
            // Kind 17: a timeout check; a future that has already finished or been cancelled is
            // left alone.
            case 17: {
                Future<?> future = (Future<?>) this.first;
                if (future.isDone() || future.isCancelled()) {
                    return;
                }
                Runnable runnable = (Runnable) this.second;
                // Cancels with interruption, logs, then runs the optional fallback in second.
                future.cancel(true);
                y_2.h("BillingClient", "Async task is taking too long, cancel it!");
                if (runnable != null) {
                    runnable.run();
                }
                return;
            }
            // Kind 18: logs the event, then gives the product listener the default result and a
            // new ErrorListener with code 23.
            case 18: {
                ((BillingClient) this.first).logEvent(24, 7, BillingConstants.DEFAULT_RESULT);
                ProductListener listener = (ProductListener) this.second;
                BillingResult result = BillingConstants.DEFAULT_RESULT;
                com.google.android.gms.internal.play_billing.s_2 empty = com.google.android.gms.internal.play_billing.u_2.d;
                listener.onProductDetails(result, new ErrorListener(23, z_2.g));
                return;
            }
            // Kind 19: logs the event, then gives the history listener the default result and
            // z_2.g.
            case 19: {
                ((BillingClient) this.first).logEvent(24, 9, BillingConstants.DEFAULT_RESULT);
                PurchaseHistoryListener listener = (PurchaseHistoryListener) this.second;
                BillingResult result = BillingConstants.DEFAULT_RESULT;
                com.google.android.gms.internal.play_billing.s_2 empty = com.google.android.gms.internal.play_billing.u_2.d;
                listener.onPurchaseHistoryResponse(result, z_2.g);
                return;
            }
            case 20: {
                SetupHolder holder = (SetupHolder) this.first;
                BillingResult result = (BillingResult) this.second;
                // Kind 20: calls the setup listener; anything it throws is logged instead of
                // reaching the caller.
                try {
                    holder.client.setupListener.onBillingSetupFinished(result);
                    return;
                } catch (Throwable e4) {
                    y_2.i("BillingClient", "Exception calling onBillingSetupFinished.", e4);
                    return;
                }
            }
            case 21:
                initMeasurement();
                return;
            case 22:
                ((zzu) this.first).zza((String) this.second);
                return;
            // Kind 23: shows the consent form for the activity in first; any failure is reported
            // and sent to the retry helper.
            case 23: {
                ConsentManager manager = (ConsentManager) this.second;
                ConsentForm form = manager.consentForm;
                Activity activity = (Activity) (ActivityRef) this.first;
                ConsentFormRetry retry = new ConsentFormRetry(this);
                Handler mainHandler = ConsentUtils.mainHandler;
                // Throws off the main thread before any form state is changed.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    throw new IllegalStateException("Method must be call on main thread.");
                }
                // The compare-and-set lets only one call through per form; a later call gets the
                // loading message if the form is still loading, otherwise the show-once message.
                if (!form.showing.compareAndSet(false, true)) {
                    String reason = form.loading
                        ? "Privacy options form is being loading. Please try again later."
                        : "ConsentForm#show can only be invoked once.";
                    new ConsentError(reason, 3).report();
                    retry.retryShowForm();
                } else {
                    // Posts the load task to the web view's handler, registers lifecycle callbacks
                    // tied to this activity, and keeps them and the activity on the form.
                    ConsentConfig config = form.webView.config;
                    Runnable loadTask = new ConsentShowTask(config, 0);
                    form.webView.handler.post(loadTask);
                    ActivityCallbacks callbacks = new ActivityCallbacks(form, activity);
                    form.application.registerActivityLifecycleCallbacks(callbacks);
                    form.activityCallbacks.set(callbacks);
                    form.activityRef.activity = activity;
                    // A translucent, non-cancelable dialog hosts the web view.
                    Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
                    dialog.setContentView(form.webView);
                    dialog.setCancelable(false);
                    Window window = dialog.getWindow();
                    // A null window is reported as an error and the dialog is never shown.
                    if (window == null) {
                        new ConsentError("Activity with null windows is passed in.", 3).report();
                        retry.retryShowForm();
                    } else {
                        window.setLayout(-1, -1);
                        window.setBackgroundDrawable(new ColorDrawable(0));
                        window.setFlags(16777216, 16777216);
                        w1_2.Y(window, false);
                        // The retry helper is stored as the show callback before the dialog
                        // appears, then the dialog is kept on the form and the presented event is
                        // sent to the page.
                        form.showCallback.set(retry);
                        dialog.show();
                        form.dialog = dialog;
                        form.webView.sendEvent("UMP_messagePresented", "");
                    }
                }
                // Set in both branches, including after a failed show.
                manager.formLoading = true;
                return;
            }
            // Kind 24: loads the form in second with a picker callback bound to the holder's
            // reference and a ConsentListener built with 15.
            case 24:
                ((ConsentForm) this.second).load(new PickerResultCallback(7, ((ConsentHolder) this.first).reference), new ConsentListener(15));
                return;
            case 25:
                evaluateScript();
                return;
            // Kind 26: applies the radius in first only to corners that are already rounded. With
            // radius 8 and corner radii 4, 0, 4, 0 the result is 8, 0, 8, 0.
            case 26: {
                Float radius = (Float) this.first;
                DynamicTextInputLayout layout = (DynamicTextInputLayout) this.second;
                float rTL = layout.getBoxCornerRadiusTopStart() > 0.0f ? radius : 0.0f;
                float rTR = layout.getBoxCornerRadiusTopEnd() > 0.0f ? radius : 0.0f;
                float rBL = layout.getBoxCornerRadiusBottomStart() > 0.0f ? radius : 0.0f;
                float rBR = layout.getBoxCornerRadiusBottomEnd() > 0.0f ? radius : 0.0f;
                layout.setBoxCornerRadii(rTL, rTR, rBL, rBR);
                return;
            }
            // Kind 27: sends the message in first to the channel in second.
            case 27:
                ((Channel) this.second).send((Message2) this.first);
                return;
            // Any other kind: the slots swap roles, and the payload in second goes to the channel
            // in first.
            default:
                ((Channel) this.first).send((Payload) this.second);
        }
    }
}
