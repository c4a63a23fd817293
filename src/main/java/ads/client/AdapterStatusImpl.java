/*
 * Immutable AdapterStatus value: each getter returns the field the constructor set, with no checks
 * on a null state or description.
 */
package ads.client;

import com.google.android.gms.ads.initialization.AdapterStatus;

public final class AdapterStatusImpl implements AdapterStatus {
    public final AdapterStatus.State initializationState;
    public final String description;
    /**
     * Stored as given; no unit or range is enforced.
     */
    public final int latency;

    public AdapterStatusImpl(AdapterStatus.State initializationState, String description, int latency) {
        this.initializationState = initializationState;
        this.description = description;
        this.latency = latency;
    }

    @Override
    public final String getDescription() {
        return this.description;
    }

    @Override
    public final AdapterStatus.State getInitializationState() {
        return this.initializationState;
    }

    @Override
    public final int getLatency() {
        return this.latency;
    }
}
