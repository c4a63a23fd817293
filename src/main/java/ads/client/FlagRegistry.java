/*
 * Holds the lists that ConfigFlag constructors append to: all flags, plus a separate
 * experiment-flag list.
 */
package ads.client;

import java.util.ArrayList;

public final class FlagRegistry {

    public final ArrayList flags;
    public final ArrayList experimentFlags;


    public FlagRegistry() {
        this.flags = new ArrayList();
        this.experimentFlags = new ArrayList();
        new ArrayList();
    }

}
