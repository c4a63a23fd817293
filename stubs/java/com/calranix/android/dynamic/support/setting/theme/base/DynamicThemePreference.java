/*
 * Stand-in for the maker's dynamic support library: its theme preference row, which stores a
 * theme (JSON) under its key, shows it in a preview and may pick a mode under its alternative
 * key like a spinner.
 */
package com.calranix.android.dynamic.support.setting.theme.base;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calranix.android.dynamic.support.R;
import com.calranix.android.dynamic.support.model.DynamicAppTheme;
import com.calranix.android.dynamic.support.setting.base.DynamicSpinnerPreference;

import capture.CapturableView;

/**
 * A preference row with a theme preview; a click on the preview goes to its theme listener.
 */
public class DynamicThemePreference extends DynamicSpinnerPreference {

    private String defaultTheme;
    private final ThemePreview themePreview;

    public DynamicThemePreference(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        themePreview = new ThemePreview(context);
        FrameLayout frame = findViewById(R.id.ads_preference_frame);
        frame.setVisibility(View.VISIBLE);
        frame.addView(themePreview);
    }

    /**
     * The mode is stored under the alternative key; the theme under the key.
     */
    @Override
    protected @Nullable String getValueKey() {
        return getAltPreferenceKey();
    }

    /**
     * @param defaultTheme The theme (JSON) used while none is stored.
     */
    public void setDefaultTheme(@Nullable String defaultTheme) {
        this.defaultTheme = defaultTheme;
        l();
    }

    /**
     * @return The stored theme, or the default one if none is stored.
     */
    public @Nullable String getTheme() {
        return getSharedPreferences().getString(getPreferenceKey(), defaultTheme);
    }

    public CapturableView<DynamicAppTheme> getThemePreview() {
        return themePreview;
    }

    /**
     * @return The action view of the theme preview.
     */
    public View getActionView() {
        return themePreview.getActionView();
    }

    /**
     * @param listener The listener called on a click of the theme preview.
     */
    public void setOnThemeClickListener(@Nullable View.OnClickListener listener) {
        themePreview.setOnClickListener(listener);
    }

    /**
     * @param enabled {@code true} to let the theme preview be clicked.
     */
    public void setThemePreviewEnabled(boolean enabled) {
        themePreview.setEnabled(enabled);
        themePreview.setAlpha(enabled ? 1f : 0.5f);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (themePreview != null) {
            themePreview.setAlpha(enabled ? 1f : 0.5f);
        }
    }

    @Override
    public void l() {
        super.l();
        if (themePreview == null || getTheme() == null) {
            return;
        }
        try {
            themePreview.setDynamicTheme(new DynamicAppTheme(getTheme()));
        } catch (IllegalArgumentException ignored) {
            themePreview.setDynamicTheme(new DynamicAppTheme(defaultTheme));
        }
    }

    /**
     * A preview of an app theme: a bar in the primary color over the background, and an action
     * view in the primary color.
     */
    public static class ThemePreview extends CapturableView<DynamicAppTheme> {

        private final TextView header;
        private final TextView body;
        private final ImageView action;

        public ThemePreview(@NonNull Context context) {
            super(context, null);
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                    getResources().getDisplayMetrics());
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            header = new TextView(context);
            header.setPadding(size / 3, size / 6, size / 3, size / 6);
            header.setText("Aa");
            body = new TextView(context);
            body.setPadding(size / 3, size / 3, size / 3, size / 3);
            body.setText("Aa");
            content.addView(header);
            content.addView(body);
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));
            action = new ImageView(context);
            LayoutParams params = new LayoutParams(size, size);
            params.gravity = Gravity.BOTTOM | Gravity.END;
            params.setMargins(0, 0, size / 3, size / 6);
            addView(action, params);
        }

        @Override
        public ImageView getActionView() {
            return action;
        }

        @Override
        protected void onUpdate() {
            DynamicAppTheme theme = getDynamicTheme();
            setBackgroundColor(theme.getBackgroundColor());
            header.setBackgroundColor(theme.getPrimaryColor());
            header.setTextColor(theme.getTintPrimaryColor());
            body.setTextColor(theme.getTintBackgroundColor());
            action.setBackgroundColor(theme.getPrimaryColor());
        }
    }
}
