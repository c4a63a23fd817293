/*
 * Shows a splash screen while the dynamic key is read from CalendarController and animates the
 * splash image during it. Afterwards it opens the main screen, copying the key and the launching
 * intent's action onto the main intent. It then finishes itself with a fade, so the splash does
 * not stay on the back stack.
 */
package com.calranix.calendar.activity;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.calranix.android.dynamic.support.splash.activity.DynamicSplashActivity;
import com.calranix.calendar.R;
import com.calranix.calendar.controller.CalendarController;
import com.calranix.calendar.controller.LocaleUtils;
import com.calranix.calendar.util.IntentHelper;

import java.util.Locale;

public class CalendarActivity extends DynamicSplashActivity {

    /**
     * Dynamic key read from the settings and passed to the launched activity.
     */
    private int dynamicKey;

    /**
     * Imageview to show the splash screen image.
     */
    private AppCompatImageView splashImage;

    @Override
    protected boolean isSplashEnabled() {
        return CalendarController.getInstance().isSplashEnabled();
    }

    @Override
    public void doBehindSplash() {
        // The key is read once here and sent as "extra_dynamic_key" in onPostSplash().
        dynamicKey = CalendarController.getInstance().getDynamicKey();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_splash;
    }

    @Override
    public void onViewCreated(View view) {
        splashImage = view.findViewById(R.id.splash_image);
    }

    @Override
    public long getSplashTime() {
        return getResources().getInteger(R.integer.animation_duration_splash);
    }

    @Override
    protected boolean L() {
        return true;
    }

    @Override
    public void onSplashStarted() {
        // The splash drawable must implement Animatable or the cast fails. The null check covers
        // onViewCreated not finding the view.
        if (splashImage != null) {
            ((Animatable) splashImage.getDrawable()).start();
        }
    }

    @Override
    public void onPostSplash() {
        final Intent intent = IntentHelper.getMainIntent(CalendarActivity.this);
        intent.putExtra("extra_dynamic_key", dynamicKey);
        // The action is copied only when one is present, so a plain launch leaves the main
        // intent's action unchanged.
        if (getIntent() != null && getIntent().getAction() != null) {
            intent.setAction(getIntent().getAction());
        }

        if (splashImage != null) {
            ((Animatable) splashImage.getDrawable()).stop();
        }

        finish();
        startActivity(intent);
    }

    @Override
    public Locale getLocale() {
        return LocaleUtils.getLocale();
    }

    @Override
    public String[] getLocaleTags() {
        return LocaleUtils.getSupportedLocales();
    }

    @Override
    public void finish() {
        super.finish();
        // The fade is set right after super.finish() because overridePendingTransition applies to
        // the transition that was just requested.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
