/*
 * Stand-in for Google Mobile Ads: the SDK's entry point. Starting it reaches nothing: it reports
 * done on the main thread; the request settings are kept.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * The SDK's entry point.
 */
public class MobileAds {

    private static RequestConfiguration configuration = new RequestConfiguration.Builder().build();

    /**
     * Start the SDK.
     *
     * @param context The context to start with.
     * @param listener The listener of the start.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onInitializationComplete(new InitializationStatus() { }));
    }

    /**
     * @return The settings that apply to every ad request.
     */
    public static RequestConfiguration getRequestConfiguration() {
        return configuration;
    }

    /**
     * @param requestConfiguration The settings that apply to every ad request.
     */
    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
        configuration = requestConfiguration;
    }
}
