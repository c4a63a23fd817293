/*
 * Stand-in for the maker's dynamic support library: its themed linear layout, whose background
 * takes the theme color of its color type.
 */
package com.calranix.android.dynamic.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ui.theme.ThemeColors;

/**
 * A linear layout with a theme color: type 3 the accent color, type 16 the background color,
 * any other type the primary color.
 */
public class DynamicLinearLayout extends LinearLayout implements ThemeColors {

    private int colorType = 16;
    private int backgroundAware;
    private int contrast = 45;
    private int color;
    private int contrastWithColor;

    public DynamicLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        apply();
    }

    @Override
    public int getColorType() {
        return colorType;
    }

    @Override
    public void setColorType(int colorType) {
        this.colorType = colorType;
        apply();
    }

    @Override
    public boolean isBackgroundAware() {
        return backgroundAware != 0;
    }

    @Override
    public void setBackgroundAware(int backgroundAware) {
        this.backgroundAware = backgroundAware;
    }

    @Override
    public int getBackgroundAware() {
        return backgroundAware;
    }

    @Override
    public int getContrast() {
        return contrast;
    }

    @Override
    public void setContrast(int contrast) {
        this.contrast = contrast;
    }

    @Override
    public float getContrastRatio() {
        return contrast / 100f;
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public void setColor(int color) {
        this.color = color;
        setBackgroundColor(color);
    }

    @Override
    public void setContrastWithColor(int color) {
        this.contrastWithColor = color;
    }

    @Override
    public void setContrastWithColorType(int colorType) {
        setContrastWithColor(resolve(colorType));
    }

    @Override
    public int getContrastWithColor() {
        return contrastWithColor;
    }

    /**
     * Take the theme color of the color type.
     */
    @Override
    public void apply() {
        setColor(resolve(colorType));
    }

    private int resolve(int colorType) {
        TypedValue value = new TypedValue();
        getContext().getTheme().resolveAttribute(colorType == 3
                ? androidx.appcompat.R.attr.colorAccent : colorType == 16
                ? android.R.attr.colorBackground : androidx.appcompat.R.attr.colorPrimary,
                value, true);
        return value.data;
    }
}
