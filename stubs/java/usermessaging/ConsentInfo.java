/*
 * Stand-in for the consent SDK (User Messaging Platform): the consent info, kept in its
 * preferences, with the requester that updates it and the loader of the consent form.
 */
package usermessaging;

import android.content.Context;

import request.ConsentRequester;

/**
 * The consent info.
 */
public class ConsentInfo {

    /**
     * The stored consent status.
     */
    public final ConsentPrefs prefs;

    /**
     * Guards {@link #loaded}.
     */
    public final Object lock = new Object();

    /**
     * {@code true} once the info has been requested.
     */
    public boolean loaded;

    /**
     * Updates the info.
     */
    public final ConsentRequester requester;

    /**
     * Loader of the consent form; it never holds one here.
     */
    public final FormLoader formHolder = new FormLoader();

    /**
     * @param context The application context.
     */
    public ConsentInfo(Context context) {
        prefs = new ConsentPrefs(context);
        requester = new ConsentRequester(prefs);
    }
}
