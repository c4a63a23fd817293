/*
 * Stand-in for the maker's dynamic support library: its splash activity, which shows the splash
 * layout, does the app's work behind it and finishes after the splash time.
 */
package com.calranix.android.dynamic.support.splash.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;

import com.calranix.android.dynamic.support.DynamicApplication;

import java.util.Locale;

/**
 * Base splash activity.
 */
public abstract class DynamicSplashActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(DynamicApplication.createLocaleContext(base, getLocale()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isSplashEnabled()) {
            setContentView(getLayoutRes());
            onViewCreated(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        }

        doBehindSplash();
        onSplashStarted();
        new Handler(Looper.getMainLooper()).postDelayed(this::onPostSplash,
                isSplashEnabled() ? getSplashTime() : 0);
    }

    /**
     * @return {@code true} to show the splash layout, {@code false} to go on at once.
     */
    protected boolean isSplashEnabled() {
        return true;
    }

    /**
     * An option that the app sets; this stand-in does not act on it.
     *
     * @return The option's value.
     */
    protected boolean L() {
        return false;
    }

    /**
     * @return The layout of the splash.
     */
    public abstract @LayoutRes int getLayoutRes();

    /**
     * Called when the splash layout has been set.
     *
     * @param view The root view of the layout.
     */
    public void onViewCreated(View view) {
    }

    /**
     * Do the work behind the splash.
     */
    public void doBehindSplash() {
    }

    /**
     * Called when the splash starts.
     */
    public void onSplashStarted() {
    }

    /**
     * @return The time in milliseconds to show the splash.
     */
    public long getSplashTime() {
        return 0;
    }

    /**
     * Called when the splash time has passed.
     */
    public abstract void onPostSplash();

    /**
     * @return The locale of the splash, or {@code null} to follow the system.
     */
    public Locale getLocale() {
        return null;
    }

    /**
     * @return The locales that the app supports.
     */
    public String[] getLocaleTags() {
        return null;
    }
}
