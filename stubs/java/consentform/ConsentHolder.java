/*
 * Stand-in for the consent SDK (User Messaging Platform): the holder of a loaded form.
 */
package consentform;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds a loaded form.
 */
public class ConsentHolder {

    /**
     * The loaded form.
     */
    public final AtomicReference<ConsentForm> reference = new AtomicReference<>();
}
