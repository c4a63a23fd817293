/*
 * Stand-in for Google Mobile Ads: the status of the SDK's start.
 */
package com.google.android.gms.ads.initialization;

/**
 * Status of the SDK's start.
 */
public interface InitializationStatus {
}
