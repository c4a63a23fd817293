/*
 * Stand-in for the maker's dynamic support library: its theme fragment, which edits a theme with
 * preference rows and shows it in a preview; a theme given as text is applied to the rows.
 */
package com.calranix.android.dynamic.support.theme.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.calranix.android.dynamic.support.R;
import com.calranix.android.dynamic.support.fragment.DynamicFragment;
import com.calranix.android.dynamic.support.setting.base.DynamicSliderPreference;
import com.calranix.android.dynamic.support.setting.base.DynamicSpinnerPreference;

import app.theme.contract.ThemeSource;
import capture.CapturableView;

/**
 * Base fragment to edit a theme.
 *
 * @param <T> The type of the theme.
 */
public abstract class ThemeFragment<T> extends DynamicFragment {

    /**
     * The preview of the theme being edited.
     */
    public CapturableView<T> themePreview;

    /**
     * The theme that the default action resets to.
     */
    public T defaultTheme;

    /**
     * The stored theme, shown first.
     */
    public T currentTheme;

    /**
     * {@code true} once the rows hold edits that a new theme must not overwrite.
     */
    public boolean settingsChanged;

    /**
     * The arguments of this fragment, or {@code null}.
     */
    public Bundle arguments;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arguments = getArguments();
        if (savedInstanceState != null) {
            settingsChanged = savedInstanceState.getBoolean("ads_state_settings_changed");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("ads_state_settings_changed", settingsChanged);
    }

    /**
     * @return The layout of the preference rows.
     */
    public abstract @LayoutRes int getLayoutRes();

    @Override
    public @Nullable View createView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container) {
        return inflater.inflate(getLayoutRes(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isPreviewEnabled()) {
            setupPreview();
        }
    }

    /**
     * @return {@code true} to show the preview, set up by {@link #setupPreview()}.
     */
    public boolean isPreviewEnabled() {
        return false;
    }

    /**
     * Show the preview and set {@link #themePreview}.
     */
    public void setupPreview() {
    }

    /**
     * The rows edit the preferences, which this fragment listens to.
     */
    @Override
    public boolean listenToPreferences() {
        return true;
    }

    /**
     * The theme menu: discard the edits, or go back to the default theme.
     */
    @Override
    public void inflateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.ads_menu_theme, menu);
    }

    /**
     * @param theme The theme as text.
     *
     * @return The theme, or {@code null} if the text is not one.
     */
    public abstract @Nullable ThemeSource parseTheme(@NonNull String theme);

    /**
     * Show a theme in the rows, which rebuild the preview.
     *
     * @param theme The theme.
     */
    public abstract void populatePreferences(@NonNull T theme);

    /**
     * Apply a theme given as text, e.g. a picked preset, to the rows.
     *
     * @param theme The theme as text.
     * @param action The request that gave the theme.
     */
    @SuppressWarnings("unchecked")
    public void handleThemeString(@Nullable String theme, int action) {
        ThemeSource source = theme != null ? parseTheme(theme) : null;
        if (source != null) {
            settingsChanged = false;
            populatePreferences((T) source);
        }
    }

    /**
     * Update the action view of the preview.
     *
     * @param preview The preview.
     * @param captureChange {@code true} while the rows hold edits to be saved.
     */
    public void updatePreviewAction(@Nullable CapturableView preview, boolean captureChange) {
    }

    /**
     * @param capture The kind of capture.
     * @param preview The preview to be captured.
     *
     * @return The preview as a bitmap, or {@code null} if there is none.
     */
    public @Nullable Bitmap getBitmap(int capture, @Nullable CapturableView preview) {
        if (preview == null || preview.getWidth() == 0 || preview.getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(),
                Bitmap.Config.ARGB_8888);
        preview.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * @param icon The icon of the host's app bar.
     */
    public void setAppBarIcon(@Nullable Drawable icon) {
        if (getActivity() instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setIcon(icon);
            }
        }
    }

    /**
     * @param preference A spinner of numbers.
     * @param value The value if the spinner holds none.
     *
     * @return The number that the spinner holds.
     */
    public static int getSpinnerProgress(@NonNull DynamicSpinnerPreference preference,
            int value) {
        try {
            return Integer.parseInt(preference.getPreferenceValue());
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /**
     * @param preference A slider whose spinner picks "-2" for its number, or a special value.
     * @param value The value if the slider holds none.
     *
     * @return The number of the slider for "-2", else the special value of the spinner.
     */
    public static int getSliderProgress(@NonNull DynamicSliderPreference preference,
            int value) {
        if ("-2".equals(preference.getPreferenceValue())) {
            return preference.getValueFromProgress();
        }
        return getSpinnerProgress(preference, value);
    }

    /**
     * The older build's name of {@link #populatePreferences(Object)}.
     */
    public void a(@NonNull T theme) {
        populatePreferences(theme);
    }
}
