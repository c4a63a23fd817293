/*
 * Stand-in for the maker's dynamic support library: its theme manager, which holds the app theme,
 * passes theme changes on to the application and recreates the open screens to show them.
 */
package com.calranix.android.dynamic.support.theme;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.calranix.android.dynamic.support.DynamicApplication;
import com.calranix.android.dynamic.support.model.DynamicAppTheme;

import java.util.ArrayList;
import java.util.List;

/**
 * Theme manager singleton.
 */
public class DynamicTheme {

    private static DynamicTheme sInstance;

    /**
     * Application that receives the theme callbacks.
     */
    private final DynamicApplication application;

    /**
     * The app theme.
     */
    private DynamicAppTheme appTheme;

    /**
     * {@code true} if the app theme follows the system's day and night.
     */
    private boolean autoTheme;

    /**
     * The open screens, which add and remove themselves.
     */
    public final List<Activity> screens = new ArrayList<>();

    private DynamicTheme(@NonNull DynamicApplication application,
            @NonNull DynamicAppTheme appTheme) {
        this.application = application;
        this.appTheme = appTheme;
    }

    /**
     * Initialize the theme manager; called once when the application starts.
     *
     * @param application The application that receives the theme callbacks.
     * @param appTheme The app theme.
     */
    public static synchronized void initializeInstance(@NonNull DynamicApplication application,
            @NonNull DynamicAppTheme appTheme) {
        sInstance = new DynamicTheme(application, appTheme);
    }

    /**
     * @return The theme manager.
     */
    public static synchronized DynamicTheme getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException(DynamicTheme.class.getSimpleName()
                    + " is not initialized, call initializeInstance(..) method first.");
        }
        return sInstance;
    }

    /**
     * @return The app theme.
     */
    public DynamicAppTheme getAppTheme() {
        return appTheme;
    }

    /**
     * Set the app theme.
     *
     * @param appTheme The new app theme.
     */
    public void setAppTheme(@NonNull DynamicAppTheme appTheme) {
        this.appTheme = appTheme;
    }

    /**
     * Tell the application that the locale or the theme has changed, then recreate the open
     * screens if they should show it.
     *
     * @param contextChanged {@code true} if the locale has changed.
     * @param recreate {@code true} if the screens should show the change.
     */
    public void onDynamicChanged(boolean contextChanged, boolean recreate) {
        application.onDynamicChanged(contextChanged, recreate);
        if (recreate) {
            for (Activity screen : new ArrayList<>(screens)) {
                screen.recreate();
            }
        }
    }

    /**
     * Tell the application that the navigation bar theme has changed.
     */
    public void onNavigationBarThemeChanged() {
        application.onNavigationBarThemeChanged();
    }

    /**
     * Set whether the app theme follows the system's day and night.
     *
     * @param autoTheme {@code true} to follow the system.
     */
    public void setAutoTheme(boolean autoTheme) {
        this.autoTheme = autoTheme;
    }

    /**
     * @return {@code true} if the app theme follows the system's day and night.
     */
    public boolean isAutoTheme() {
        return autoTheme;
    }
}
