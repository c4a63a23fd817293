/*
 * Stand-in for the maker's dynamic support library (older build): its theme link helper.
 */
package c.c.a.a.d.g;

import androidx.annotation.Nullable;

import com.calranix.android.dynamic.support.model.DynamicAppTheme;

/**
 * Reads the theme of a shared link.
 */
public class a {

    /**
     * @param data The "theme" parameter of a shared link.
     *
     * @return The theme (JSON), or {@code null} if the data is no theme.
     */
    public static @Nullable String a(@Nullable String data) {
        try {
            return new DynamicAppTheme(data).toJsonString();
        } catch (IllegalArgumentException | NullPointerException e) {
            return null;
        }
    }
}
