/*
 * Stand-in for Google Mobile Ads: the error of an ad.
 */
package com.google.android.gms.ads;

/**
 * The error of an ad.
 */
public class AdError {
}
