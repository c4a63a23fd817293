/*
 * Stand-in for the consent SDK (User Messaging Platform): the requester of the consent info,
 * which runs its requests on the main thread.
 */
package request;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import usermessaging.ConsentPrefs;

/**
 * Requester of the consent info.
 */
public class ConsentRequester {

    /**
     * Runs the requests.
     */
    public final Object executor;

    /**
     * The preferences that the requests update.
     */
    public final ConsentPrefs prefs;

    /**
     * @param prefs The preferences that the requests update.
     */
    public ConsentRequester(ConsentPrefs prefs) {
        this.prefs = prefs;
        Handler handler = new Handler(Looper.getMainLooper());
        executor = (Executor) handler::post;
    }
}
