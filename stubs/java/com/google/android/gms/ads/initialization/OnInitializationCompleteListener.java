/*
 * Stand-in for Google Mobile Ads: the listener of the SDK's start.
 */
package com.google.android.gms.ads.initialization;

/**
 * Listener of the SDK's start.
 */
public interface OnInitializationCompleteListener {

    /**
     * @param initializationStatus The status of the start.
     */
    void onInitializationComplete(InitializationStatus initializationStatus);
}
