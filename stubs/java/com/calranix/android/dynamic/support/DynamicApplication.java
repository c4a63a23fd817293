/*
 * Stand-in for the maker's dynamic support library: its base application, which sets up the
 * preferences and the theme manager, applies the app's locale and theme and passes the theme
 * and preference callbacks on to the app.
 */
package com.calranix.android.dynamic.support;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calranix.android.dynamic.support.model.DynamicAppTheme;
import com.calranix.android.dynamic.support.theme.DynamicTheme;

import app.holder.ThemeHolder;
import app.theme.contract.ThemeSource;

import java.util.Locale;

/**
 * Base application that sets up the library and calls the app's hooks.
 */
public abstract class DynamicApplication extends Application
        implements SharedPreferences.OnSharedPreferenceChangeListener, ThemeHolder.Source {

    /**
     * Application context with the app's locale.
     */
    private Context context;

    /**
     * Night mode of the last configuration, to tell a day/night change.
     */
    private int nightMode;

    @Override
    public void onCreate() {
        super.onCreate();
        prefs.PreferenceManager.initializeInstance(this);
        prefs.PreferenceManager.getInstance().getPreferences(null)
                .registerOnSharedPreferenceChangeListener(this);
        context = createLocaleContext(this, getLocale());
        nightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

        ThemeHolder.getInstance().themeSource = this;
        l();
        DynamicTheme.initializeInstance(this, getAppTheme());
        DynamicTheme.getInstance().setAutoTheme(isAutoTheme());
        // The app theme is set up: the app applies it like a change of theme.
        onDynamicChanged(false, false);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int night = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (night != nightMode) {
            nightMode = night;
            if (DynamicTheme.getInstance().isAutoTheme()) {
                onAutoThemeChanged();
            }
        }
    }

    /**
     * Wrap a context so that it uses a locale.
     *
     * @param context The context to wrap.
     * @param locale The locale to use, or {@code null} to keep the system one.
     *
     * @return The context with the locale.
     */
    public static Context createLocaleContext(@NonNull Context context, @Nullable Locale locale) {
        if (locale == null) {
            return context;
        }
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }

    /**
     * @return The application context with the app's locale.
     */
    public Context e() {
        return context;
    }

    /**
     * Initialize the app's own singletons; called once the library is set up.
     */
    protected void l() {
    }

    /**
     * @return The app theme that the theme manager holds.
     */
    protected abstract DynamicAppTheme getAppTheme();

    /**
     * @return {@code true} if the app theme follows the system's day and night.
     */
    protected boolean isAutoTheme() {
        return false;
    }

    /**
     * Called when the system changes between day and night while the auto theme is on.
     */
    protected void onAutoThemeChanged() {
    }

    /**
     * Called by the theme manager when the locale or the theme has changed: updates the context
     * and the app theme.
     *
     * @param contextChanged {@code true} if the locale has changed.
     * @param recreate {@code true} if the screens should show the change.
     */
    public void onDynamicChanged(boolean contextChanged, boolean recreate) {
        if (contextChanged) {
            context = createLocaleContext(this, getLocale());
        }
        DynamicTheme.getInstance().setAppTheme(getAppTheme());
    }

    /**
     * Hook for a change of a theme flag; this stand-in has no source for it yet.
     *
     * @param value The new value of the flag.
     */
    public void a(boolean value) {
    }

    /**
     * Called by the theme manager when the navigation bar theme has changed.
     */
    public void onNavigationBarThemeChanged() {
    }

    /**
     * Hook for a change of the dynamic colors; this stand-in has no source for it yet.
     */
    public void onDynamicColorsChanged() {
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    }

    /**
     * @return The app's locale, also for its widgets, or {@code null} to follow the system.
     */
    @Override
    public @Nullable Locale getLocale() {
        return null;
    }

    /**
     * @return The locales that the app supports, also for its widgets.
     */
    @Override
    public @Nullable String[] getLocaleTags() {
        return null;
    }

    /**
     * @return The system font scale: the widgets keep it.
     */
    @Override
    public float getFontScale() {
        return getResources().getConfiguration().fontScale;
    }

    /**
     * @return The app's style from the manifest: the widgets are drawn in it.
     */
    @Override
    public int getStyleRes(@Nullable ThemeSource theme) {
        return getApplicationInfo().theme;
    }
}
