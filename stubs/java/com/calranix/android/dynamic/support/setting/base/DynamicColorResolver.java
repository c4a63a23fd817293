/*
 * Stand-in for the maker's dynamic support library (older build): the color resolver of a color
 * preference, under its older names; it is a color.ColorProvider to the preference.
 */
package com.calranix.android.dynamic.support.setting.base;

import androidx.annotation.Nullable;

import color.ColorProvider;

/**
 * Resolver of a color preference: its default color and the color that following the theme
 * stands for.
 */
public interface DynamicColorResolver extends ColorProvider {

    /**
     * @param key The key of the preference.
     *
     * @return The default color of the preference.
     */
    int a(@Nullable String key);

    /**
     * @param key The key of the preference.
     *
     * @return The color that the preference's value stands for when it follows the theme.
     */
    int b(@Nullable String key);

    @Override
    default int getThemeColor() {
        return b(null);
    }

    @Override
    default int getTintColor() {
        return b(null);
    }
}
