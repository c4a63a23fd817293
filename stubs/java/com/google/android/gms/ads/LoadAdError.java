/*
 * Stand-in for Google Mobile Ads: the error of an ad that did not load.
 */
package com.google.android.gms.ads;

/**
 * The error of an ad that did not load.
 */
public class LoadAdError extends AdError {
}
