/*
 * Process-wide coordinator that fetches consent information, loads and shows the consent form, and
 * starts the Mobile Ads SDK once the stored consent allows it. initialize creates a single
 * instance around the application context, and getInstance returns it. requestConsent is the entry
 * point. Without consent info, it queues the callback and requests info. ConsentInfoHandler then
 * either loads the form through showConsentForm or calls flushPendingCallbacks. With info present,
 * it may repost the form and then calls initializeAds when the status permits. Its state lives in
 * public mutable fields that the handler and task classes read and write directly.
 */
package app.consent;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.MobileAds;

import java.util.HashSet;
import java.util.concurrent.Executor;

import adhost.LoadAdTask;

import base.ActivityRef;

import consentform.ConsentForm;

import callbacks.ConsentCallbackHolder;

import errors.ConsentListener;

import holder.ContextHolder;

import inject.ComponentFactory;
import inject.FormFactory;

import prefs.PreferenceManager;

import request.ConsentRequester;

import tagged.LinkedFactory;

import usermessaging.ConsentConfig;
import usermessaging.ConsentError;
import usermessaging.ConsentInfo;
import usermessaging.ConsentModule;
import usermessaging.ConsentPrefs;
import usermessaging.ConsentRequest;
import usermessaging.ConsentRequestParameters;
import usermessaging.ConsentUtils;
import usermessaging.FormLoader;
import usermessaging.FormResource;
import usermessaging.Provider;

public final class ConsentManager {

    /**
     * Handler on the main looper; form display tasks and ad load tasks are posted here so they run
     * on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public ConsentInfo consentInformation;
    /**
     * Callbacks waiting for consent info; requestConsent creates the set lazily and
     * flushPendingCallbacks drains it. Adding the same callback twice keeps one entry.
     */
    public HashSet pendingCallbacks;
    /**
     * Singleton assigned by initialize; initialize and getInstance both synchronize on the class
     * object when touching it.
     */
    public static ConsentManager instance;
    /**
     * Set by AdsInitListener when SDK startup completes; until then every initializeAds call
     * invokes MobileAds.initialize again.
     */
    public boolean adsInitialized;
    public final Context context;
    /**
     * Form most recently delivered to ConsentInfoHandler.onFormReady.
     */
    public ConsentForm consentForm;
    /**
     * requestConsent checks this together with consentForm to repost the form; ConsentFormRetry
     * clears it before retrying.
     */
    public boolean formLoading;

    public ConsentManager(Context c) {
        context = c;
    }

    /**
     * Reads the counter from the dynamic_ads preference group, giving 0 when no value is stored.
     */
    public static long getAdEventCount() {
        return PreferenceManager.getInstance().getPreferences("dynamic_ads").getLong("ada_key_event_count", 0L);
    }

    /**
     * Read-then-write increment: a stored 4 is read and 5 is written back, and with nothing stored
     * the result is 1.
     */
    public static void incrementAdEventCount() {
        long value = getAdEventCount();
        PreferenceManager.getInstance().putLong("dynamic_ads", "ada_key_event_count", value + 1);
    }

    /**
     * Throws IllegalStateException instead of returning null when initialize has not run yet.
     */
    public static ConsentManager getInstance() {
        synchronized (ConsentManager.class) {
            if (instance == null)
                throw new IllegalStateException(
                    ConsentManager.class.getSimpleName()
                        + " is not initialized, call initializeInstance(...) method first.");
            return instance;
        }
    }

    /**
     * Later calls keep the first instance. An Application is kept as is, while any other Context
     * is replaced by its application context, so the singleton never holds an Activity.
     */
    public static void initialize(Context c) {
        synchronized (ConsentManager.class) {
            if (c == null) throw new NullPointerException("Context should not be null.");
            if (ConsentManager.instance == null)
                ConsentManager.instance = new ConsentManager(
                    c instanceof Application ? c : c.getApplicationContext());
        }
    }

    public final void requestConsent(AdManagerBase manager, ActivityRef activity) {
        ConsentInfo info = consentInformation;
        if (info != null) {
            // The display task is posted only when a load is flagged and a form is already stored.
            if (formLoading && consentForm != null) {
                mainHandler.post(new ConsentFormTask(this, activity));
            }
            // Status 2 ends the call here, so neither ads nor the given callback are started.
            if (isConsentNotRequired())
                return;
            info = consentInformation;
            if (info != null) {
                ConsentPrefs prefs = info.prefs;
                // Ads start when the publisher is misconfigured or the stored status is 1 or 3.
                if (!prefs.store.getBoolean("is_pub_misconfigured", false)) {
                    boolean loaded;
                    // loaded is guarded by info.lock; while it is false the status counts as 0,
                    // which blocks ads.
                    synchronized (info.lock) {
                        loaded = info.loaded;
                    }
                    // Example: loaded info with stored status 3 reaches initializeAds, while
                    // status 0 or 2 returns without starting ads.
                    int status = loaded ? prefs.store.getInt("consent_status", 0) : 0;
                    if (status != 1 && status != 3)
                        return;
                }
                initializeAds(manager);
            }
        } else {
            if (pendingCallbacks == null)
                pendingCallbacks = new HashSet();
            pendingCallbacks.add(manager);
            // requestConsentInfo assigns consentInformation at once, so later calls take the
            // branch above even before the request finishes.
            requestConsentInfo(activity, false);
        }
    }

    /**
     * True only when consent info exists, is marked loaded and the stored consent_status equals 2;
     * missing info, unloaded info or any other status gives false.
     */
    public final boolean isConsentNotRequired() {
        ConsentInfo info = consentInformation;
        int v = 0;
        boolean result = false;
        if (info != null) {
            boolean ok = false;
            synchronized (info.lock) {
                ok = info.loaded;
            }
            v = ok ? info.prefs.store.getInt("consent_status", 0) : 0;
        }
        if (v == 2)
            result = true;
        return result;
    }

    /**
     * A null activity returns first, and any thread other than main throws IllegalStateException.
     * The form's provider graph is built from the ConsentConfig of this.context, then the form is
     * loaded and reports to a ConsentInfoHandler that takes afterView as forceDisplay.
     */
    public final void showConsentForm(ActivityRef activity, boolean afterView) {
        if (activity == null)
            return;
        ConsentInfoHandler handler = new ConsentInfoHandler(this, afterView, activity);
        ConsentListener errorListener = new ConsentListener(14);
        FormLoader loader = (FormLoader) ((Provider) ConsentConfig.from(this.context).formLoaderProvider).get();
        loader.getClass();
        Handler uiHandler = ConsentUtils.mainHandler;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Method must be call on main thread.");
        }
        FormResource form = (FormResource) loader.formReference.get();
        // Returning here calls no handler, so pending callbacks stay queued.
        if (form == null) {
            new ConsentError("No available form can be built.", 3).toFormError();
            return;
        }
        // Wires up the form's dependencies before loading it.
        ComponentFactory factory = (ComponentFactory) loader.factoryProvider.get();
        factory.getClass();
        ConsentConfig config = (ConsentConfig) factory.component;
        ContextHolder contextHolder = (ContextHolder) config.contextHolder;
        Provider formProvider = Provider.cached(new ComponentFactory(8, contextHolder));
        ContextHolder formHolder = new ContextHolder(form);
        // Created empty and pointed at formFactory later, so presenterFactory can take it before
        // the cached factory, which itself depends on presenterFactory, exists.
        DelegateProvider formDelegate = new DelegateProvider();
        ContextHolder appHolder = (ContextHolder) config.contextHolder;
        Provider handlerProvider = (Provider) config.handlerProvider;
        ConsentModule module = (ConsentModule) config.module;
        Provider executorProvider = (Provider) config.executorProvider;
        FormFactory presenterFactory = new FormFactory(appHolder, formProvider, handlerProvider, module, formDelegate, executorProvider, 3);
        LinkedFactory linkedFactory = new LinkedFactory(formProvider, 13, presenterFactory);
        Provider appProvider = (Provider) config.appProvider;
        Provider formFactory = Provider.cached(new FormFactory(appHolder, appProvider, formProvider, executorProvider, formHolder, linkedFactory, 2));
        // Guards the single assignment of the delegate's target.
        if (formDelegate.target != null) {
            throw new IllegalStateException();
        }
        formDelegate.target = formFactory;
        ((ConsentForm) formDelegate.provide()).load(handler, errorListener);
    }

    /**
     * Stores the fetched ConsentInfo before anything else, even when context is not an Activity
     * and no request is sent.
     */
    public final void requestConsentInfo(final ActivityRef context, final boolean forceDisplay) {
        ConsentInfo info = (ConsentInfo) ((Provider) ConsentConfig
            .from(this.context)
            .infoProvider)
            .get();
        this.consentInformation = info;
        if (info != null) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                // The parameters always tag the user as under the age of consent; the first object
                // only carries that flag into params.
                ConsentRequestParameters debug = new ConsentRequestParameters();
                debug.tagForUnderAgeOfConsent = true;
                ConsentRequestParameters params = new ConsentRequestParameters();
                params.tagForUnderAgeOfConsent = debug.tagForUnderAgeOfConsent;
                ConsentInfoHandler listener =
                    new ConsentInfoHandler(this, context, forceDisplay);
                ConsentCallbackHolder errorListener = new ConsentCallbackHolder(14);
                // loaded is set under the lock before the request is queued, so
                // isConsentNotRequired and requestConsent start reading the stored status
                // immediately.
                synchronized (info.lock) {
                    info.loaded = true;
                }
                ConsentRequester requester = info.requester;
                requester.getClass();
                // The request runs on the requester's executor and reports to listener or
                // errorListener.
                ConsentRequest request =
                    new ConsentRequest(requester, activity, params, listener, errorListener);
                ((Executor) requester.executor).execute(request);
            }
        }
    }

    /**
     * Null callbacks are ignored. The request configuration is applied again on every call, and
     * any exception from these SDK calls is swallowed.
     */
    public final void initializeAds(ConsentResultCallback c) {
        if (c == null)
            return;
        try {
            if (!adsInitialized)
                MobileAds.initialize(context, new AdsInitListener(this));
            // Tags every ad request for child-directed treatment and under-age consent, with a
            // maximum content rating of G.
            MobileAds.setRequestConfiguration(
                MobileAds.getRequestConfiguration()
                    .toBuilder()
                    .setTagForChildDirectedTreatment(1)
                    .setTagForUnderAgeOfConsent(1)
                    .setMaxAdContentRating("G")
                    .build());
        } catch (Exception ignored) {}
        // Posted whether or not the SDK calls above threw.
        mainHandler.post(new LoadAdTask(this, 21, c));
    }

    /**
     * Iterates over a copy so that each callback can be removed from the live set inside the loop;
     * every removed callback then goes to initializeAds. A null set does nothing.
     */
    public final void flushPendingCallbacks() {
        if (pendingCallbacks != null)
            for (Object callback : new HashSet<Object>(pendingCallbacks)) {
                pendingCallbacks.remove(callback);
                initializeAds((ConsentResultCallback)callback);
            }
    }

    /**
     * Null-safe forwarders: a null callback is ignored, otherwise the matching callback method
     * runs.
     */
    public static void notifySuccess(ConsentResultCallback callback) {
        if (callback != null)
            callback.onSuccess();
    }

    public static void notifyFailure(ConsentResultCallback callback) {
        if (callback != null)
            callback.onFailure();
    }

    public static void notifyDismissed(ConsentResultCallback callback) {
        if (callback != null)
            callback.onDismissed();
    }
}
