/*
 * Stand-in for the maker's dynamic support library: its app theme model, the colors of a theme.
 */
package com.calranix.android.dynamic.support.model;

import androidx.annotation.ColorInt;

import java.util.Objects;

/**
 * The colors of an app theme.
 */
public class DynamicAppTheme {

    private int backgroundColor;
    private int tintBackgroundColor;
    private int primaryColor;
    private int tintPrimaryColor;
    private Integer accentColor;

    /**
     * @param backgroundColor The background color.
     * @param tintBackgroundColor The color of the content on the background.
     * @param primaryColor The primary color.
     * @param tintPrimaryColor The color of the content on the primary color.
     */
    public DynamicAppTheme(@ColorInt int backgroundColor, @ColorInt int tintBackgroundColor,
            @ColorInt int primaryColor, @ColorInt int tintPrimaryColor) {
        this.backgroundColor = backgroundColor;
        this.tintBackgroundColor = tintBackgroundColor;
        this.primaryColor = primaryColor;
        this.tintPrimaryColor = tintPrimaryColor;
    }

    public @ColorInt int getBackgroundColor() {
        return backgroundColor;
    }

    public @ColorInt int getTintBackgroundColor() {
        return tintBackgroundColor;
    }

    public @ColorInt int getPrimaryColor() {
        return primaryColor;
    }

    public @ColorInt int getTintPrimaryColor() {
        return tintPrimaryColor;
    }

    /**
     * @return The accent colour, or the primary colour if none is set.
     */
    public @ColorInt int getAccentColor() {
        return accentColor != null ? accentColor : primaryColor;
    }

    /**
     * @param accentColor The accent colour.
     *
     * @return This theme.
     */
    public DynamicAppTheme setAccentColor(@ColorInt int accentColor) {
        this.accentColor = accentColor;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DynamicAppTheme)) {
            return false;
        }
        DynamicAppTheme theme = (DynamicAppTheme) o;
        return backgroundColor == theme.backgroundColor
                && tintBackgroundColor == theme.tintBackgroundColor
                && primaryColor == theme.primaryColor
                && tintPrimaryColor == theme.tintPrimaryColor
                && Objects.equals(accentColor, theme.accentColor);
    }

    @Override
    public int hashCode() {
        return Objects.hash(backgroundColor, tintBackgroundColor, primaryColor, tintPrimaryColor,
                accentColor);
    }
}
