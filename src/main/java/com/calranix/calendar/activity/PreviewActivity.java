package com.calranix.calendar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;

import com.calranix.android.dynamic.support.model.DynamicAppTheme;
import com.calranix.android.dynamic.support.setting.theme.base.DynamicThemePreference;
import com.calranix.calendar.R;
import com.calranix.calendar.util.KeyChecker;

import ads.NativeAdManager;
import base.PreviewHost;

/**
 * Theme editor: previews the theme it is given, lets a preset replace it and returns the edited
 * theme (JSON) in the extra {@link #EXTRA_THEME}.
 */
public class PreviewActivity extends PreviewHost {

    /**
     * Action to edit a theme.
     */
    public static final String ACTION_THEME =
            "com.calranix.android.dynamic.support.intent.action.THEME";

    /**
     * The theme to edit, and the edited theme of the result.
     */
    public static final String EXTRA_THEME =
            "com.calranix.android.dynamic.support.intent.extra.THEME";

    /**
     * The theme used when the given one is missing or malformed.
     */
    public static final String EXTRA_THEME_DEFAULT =
            "com.calranix.android.dynamic.support.intent.extra.THEME_DEFAULT";

    private DynamicThemePreference.ThemePreview preview;

    @Override
    public int getContentLayout() {
        return R.layout.activity_preview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra(Intent.EXTRA_TITLE)) {
            setTitle(getIntent().getStringExtra(Intent.EXTRA_TITLE));
        }

        preview = new DynamicThemePreference.ThemePreview(this);
        ((ViewGroup) findViewById(R.id.preview_frame)).addView(preview);
        ViewCompat.setTransitionName(preview.getActionView(), "ads_name:theme_preview:action");
        String theme = savedInstanceState != null ? savedInstanceState.getString(EXTRA_THEME)
                : getIntent().getStringExtra(EXTRA_THEME);
        try {
            preview.setDynamicTheme(new DynamicAppTheme(theme));
        } catch (IllegalArgumentException | NullPointerException e) {
            preview.setDynamicTheme(new DynamicAppTheme(
                    getIntent().getStringExtra(EXTRA_THEME_DEFAULT)));
        }

        ViewGroup presets = findViewById(R.id.preview_presets);
        for (String preset : getResources().getStringArray(R.array.theme_presets)) {
            final DynamicThemePreference.ThemePreview presetView =
                    new DynamicThemePreference.ThemePreview(this);
            presetView.setDynamicTheme(new DynamicAppTheme(preset));
            presetView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    preview.setDynamicTheme(presetView.getDynamicTheme());
                }
            });
            presets.addView(presetView, new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }

        setActionButton(R.drawable.ads_ic_save, R.string.ads_save, actionView,
                new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_THEME,
                        preview.getDynamicTheme().toJsonString()));
                supportFinishAfterTransition();
            }
        });
        // The native ad in the header of the preview.
        adManager = new NativeAdManager(this);
    }

    /**
     * @return {@code true} while the key app is not installed: ads are shown until then.
     */
    @Override
    public boolean isAdsEnabled() {
        return !KeyChecker.isKeyInstalled(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_THEME, preview.getDynamicTheme().toJsonString());
    }
}
