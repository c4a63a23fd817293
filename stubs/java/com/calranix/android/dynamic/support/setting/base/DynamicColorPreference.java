/*
 * Stand-in for the maker's dynamic support library: its color preference row, which stores a
 * color under its key and an alternative color (the one shown on it) under its alternative key,
 * shows both, and picks a new color on a click: the row picks the color, the alternative color's
 * swatch the alternative color, in a popup of colors or a color dialog. -3 (AUTO) follows the
 * theme; its resolvers tell what that color is.
 */
package com.calranix.android.dynamic.support.setting.base;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.calranix.android.dynamic.support.R;

import ads.client.PickerResultCallback;
import app.colors.AltColorListener;
import app.colors.ColorListener;
import app.listeners.MultiClickListener;
import color.ColorProvider;
import options.OptionsDialog;
import palette.ColorGridDialog;

/**
 * A preference row with a color and an alternative color.
 */
public class DynamicColorPreference extends DynamicSimplePreference {

    /**
     * Value of a color that follows the theme.
     */
    public static final int AUTO = -3;

    /**
     * {@code true} to pick in a popup of colors first, {@code false} in the color dialog.
     */
    public boolean U = true;

    /**
     * The color and the alternative color as the row shows them.
     */
    public int Q = AUTO;
    public int S = AUTO;

    private DynamicSpinnerPreference.OnPromptListener onPromptListener;
    private ColorProvider dynamicColorResolver;
    private ColorProvider altDynamicColorResolver;
    private final View colorView;
    private final View altColorView;

    public DynamicColorPreference(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                getResources().getDisplayMetrics());
        LinearLayout colors = new LinearLayout(context);
        colorView = new View(context);
        altColorView = new View(context);
        colors.addView(colorView, new LinearLayout.LayoutParams(size, size));
        colors.addView(altColorView, new LinearLayout.LayoutParams(size, size));
        FrameLayout frame = findViewById(R.id.ads_preference_frame);
        frame.addView(colors);
        frame.setVisibility(View.VISIBLE);
        altColorView.setVisibility(getAltPreferenceKey() != null ? View.VISIBLE : View.GONE);
        getPreferenceView().setOnClickListener(
                new MultiClickListener(this, 7, new PickerResultCallback(7, this)));
        altColorView.setOnClickListener(
                new MultiClickListener(this, 8, new AltColorListener(this)));
    }

    /**
     * @return The stored color, or {@link #AUTO}.
     */
    public int getColor() {
        return getPreferenceKey() == null ? AUTO
                : getSharedPreferences().getInt(getPreferenceKey(), AUTO);
    }

    /**
     * @return The stored alternative color, or {@link #AUTO}.
     */
    public int getAltColor() {
        return getAltPreferenceKey() == null ? AUTO
                : getSharedPreferences().getInt(getAltPreferenceKey(), AUTO);
    }

    public void setColor(int color) {
        if (getPreferenceKey() != null) {
            getSharedPreferences().edit().putInt(getPreferenceKey(), color).apply();
        }
        l();
    }

    public void setAltColor(int color) {
        if (getAltPreferenceKey() != null) {
            getSharedPreferences().edit().putInt(getAltPreferenceKey(), color).apply();
        }
        l();
    }

    /**
     * @param resolver The resolver of the color when it follows the theme, asked on the next
     *                 update of the row.
     */
    public void setDynamicColorResolver(@Nullable ColorProvider resolver) {
        dynamicColorResolver = resolver;
    }

    /**
     * @param resolver The resolver of the alternative color when it follows the theme.
     */
    public void setAltDynamicColorResolver(@Nullable ColorProvider resolver) {
        altDynamicColorResolver = resolver;
    }

    /**
     * @return The listener asked before a color is picked, or {@code null}.
     */
    public @Nullable DynamicSpinnerPreference.OnPromptListener getOnPromptListener() {
        return onPromptListener;
    }

    public void setOnPromptListener(
            @Nullable DynamicSpinnerPreference.OnPromptListener onPromptListener) {
        this.onPromptListener = onPromptListener;
    }

    /**
     * @return The colors offered for the color: the library's palette.
     */
    public Integer[] getPopupColors() {
        int[] colors = getResources().getIntArray(R.array.ads_colors);
        Integer[] popupColors = new Integer[colors.length];
        for (int i = 0; i < colors.length; i++) {
            popupColors[i] = colors[i];
        }
        return popupColors;
    }

    /**
     * @return The colors offered for the alternative color.
     */
    public Integer[] getAltPopupColors() {
        return getPopupColors();
    }

    /**
     * @return The default color, offered first: {@link #AUTO}.
     */
    public int getDefaultColor() {
        return AUTO;
    }

    /**
     * @return The default alternative color.
     */
    public int getAltDefaultColor() {
        return AUTO;
    }

    /**
     * @return The title of the alternative color: the row's title.
     */
    public @Nullable CharSequence getAltTitle() {
        return getTitle();
    }

    /**
     * Pick a color in a popup of colors shown at a view.
     *
     * @param preference The row the color is picked for.
     * @param anchor The view to show the popup at.
     * @param title The title of the popup.
     * @param colors The colors to offer.
     * @param defaultColor The default color.
     * @param previousColor The color as the row shows it.
     * @param color The color chosen now.
     * @param listener Called with the picked color.
     */
    public static void showColorPopup(@NonNull DynamicColorPreference preference,
            @NonNull View anchor, @Nullable CharSequence title, @NonNull Integer[] colors,
            int defaultColor, int previousColor, int color, @Nullable ColorListener listener) {
        new ColorGridDialog(preference, anchor, title, colors, defaultColor, previousColor,
                color, listener).show();
    }

    /**
     * Pick a color in the color dialog.
     *
     * @param preference The row the color is picked for.
     * @param title The title of the dialog.
     * @param colors The colors to offer, or {@code null} for the library's palette.
     * @param color The color chosen now.
     * @param listener Called with the picked color.
     */
    public static void showColorDialog(@NonNull DynamicColorPreference preference,
            @Nullable CharSequence title, @Nullable Integer[] colors, int color,
            @Nullable ColorListener listener) {
        Context context = preference.getContext();
        while (!(context instanceof FragmentActivity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        OptionsDialog dialog = new OptionsDialog();
        dialog.title = title;
        dialog.colors = colors;
        dialog.color = color;
        dialog.listener = listener;
        dialog.showDialog((FragmentActivity) context);
    }

    private static int resolve(int color, @Nullable ColorProvider resolver, boolean tint) {
        return color != AUTO || resolver == null ? color
                : tint ? resolver.getTintColor() : resolver.getThemeColor();
    }

    private static void show(@Nullable View view, int color) {
        if (view != null) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(color);
            drawable.setStroke(2, 0x61000000);
            view.setBackground(drawable);
        }
    }

    /**
     * The resolvers are asked once the row is shown, when what they resolve against is ready.
     */
    @Override
    public void l() {
        super.l();
        boolean shown = isAttachedToWindow();
        Q = getColor();
        S = getAltColor();
        show(colorView, resolve(getColor(), shown ? dynamicColorResolver : null, false));
        show(altColorView, resolve(getAltColor(), shown ? altDynamicColorResolver : null, true));
    }

    /**
     * @param resolve {@code true} to give the color that {@link #AUTO} stands for.
     *
     * @return The stored color; with the older build's name.
     */
    public int d(boolean resolve) {
        return resolve(getColor(), resolve ? dynamicColorResolver : null, false);
    }

    /**
     * @param resolve {@code true} to give the color that {@link #AUTO} stands for.
     *
     * @return The stored alternative color; with the older build's name.
     */
    public int b(boolean resolve) {
        return resolve(getAltColor(), resolve ? altDynamicColorResolver : null, true);
    }
}
