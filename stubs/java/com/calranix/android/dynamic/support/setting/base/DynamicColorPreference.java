/*
 * Stand-in for the maker's dynamic support library: its color preference row, which stores a
 * color under its key and an alternative color (the one shown on it) under its alternative key,
 * shows both, and picks a new color from a palette on a click. -3 (AUTO) follows the theme; its
 * resolvers tell what that color is.
 */
package com.calranix.android.dynamic.support.setting.base;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.calranix.android.dynamic.support.R;

import color.ColorProvider;

/**
 * A preference row with a color and an alternative color.
 */
public class DynamicColorPreference extends DynamicSimplePreference {

    /**
     * Value of a color that follows the theme.
     */
    public static final int AUTO = -3;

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
        getPreferenceView().setOnClickListener(v -> showColors());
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
     * Pick a new color: the theme's, or one of the palette.
     */
    public void showColors() {
        final int[] colors = getResources().getIntArray(R.array.ads_colors);
        CharSequence[] entries = new CharSequence[colors.length + 1];
        entries[0] = getContext().getString(R.string.ads_color_auto);
        for (int i = 0; i < colors.length; i++) {
            entries[i + 1] = String.format("#%08X", colors[i]);
        }
        new AlertDialog.Builder(getContext()).setTitle(getTitle())
                .setItems(entries, (dialog, which) ->
                        setColor(which == 0 ? AUTO : colors[which - 1])).show();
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
