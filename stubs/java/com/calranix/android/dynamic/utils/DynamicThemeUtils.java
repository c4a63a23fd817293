/*
 * Stand-in for the maker's dynamic support library (older build): its theme link helper.
 */
package com.calranix.android.dynamic.utils;

import androidx.annotation.Nullable;

import com.calranix.android.dynamic.support.model.DynamicAppTheme;

/**
 * Reads the theme of a shared link.
 */
public class DynamicThemeUtils {

    /**
     * @param data The "theme" parameter of a shared link.
     *
     * @return The theme (JSON), or {@code null} if the data is no theme.
     */
    public static @Nullable String getThemeJson(@Nullable String data) {
        try {
            return new DynamicAppTheme(data).toJsonString();
        } catch (IllegalArgumentException | NullPointerException e) {
            return null;
        }
    }
}
