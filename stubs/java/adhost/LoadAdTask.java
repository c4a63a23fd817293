/*
 * Stand-in for the maker's ads library: the task that lets an ad manager load its ad once ads
 * have started.
 */
package adhost;

import app.consent.ConsentResultCallback;

/**
 * Lets an ad manager load its ad.
 */
public class LoadAdTask implements Runnable {

    private final ConsentResultCallback callback;

    /**
     * @param manager The consent manager.
     * @param kind The kind of task, 21.
     * @param callback The ad manager.
     */
    public LoadAdTask(Object manager, int kind, ConsentResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.load();
    }
}
