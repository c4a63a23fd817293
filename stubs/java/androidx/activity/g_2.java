/*
 * Stand-in for the maker's ads library: the task that lets an ad manager load its ad once ads
 * have started.
 */
package androidx.activity;

import app.consent.ConsentResultCallback;

/**
 * Lets an ad manager load its ad.
 */
public class g_2 implements Runnable {

    private final Object callback;

    /**
     * @param manager The consent manager.
     * @param kind The kind of task, 21.
     * @param callback The ad manager.
     */
    public g_2(Object manager, int kind, Object callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ((ConsentResultCallback) callback).load();
    }
}
