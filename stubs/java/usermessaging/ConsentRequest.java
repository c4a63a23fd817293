/*
 * Stand-in for the consent SDK (User Messaging Platform): a request of the consent info. No
 * server is asked: the answer is always that consent is not required (status 1), with no form.
 */
package usermessaging;

import android.app.Activity;

import callbacks.ConsentCallbackHolder;
import listener.ConsentInfoListener;
import request.ConsentRequester;

/**
 * A request of the consent info.
 */
public class ConsentRequest implements Runnable {

    private final ConsentRequester requester;
    private final ConsentInfoListener listener;

    /**
     * @param requester The requester.
     * @param activity The activity that asks.
     * @param params The request parameters.
     * @param listener The listener of the updated info.
     * @param errorListener The listener of a failure.
     */
    public ConsentRequest(ConsentRequester requester, Activity activity,
            ConsentRequestParameters params, ConsentInfoListener listener,
            ConsentCallbackHolder errorListener) {
        this.requester = requester;
        this.listener = listener;
    }

    @Override
    public void run() {
        requester.prefs.store.edit().putInt("consent_status", 1).apply();
        listener.onConsentInfoUpdateSuccess();
    }
}
