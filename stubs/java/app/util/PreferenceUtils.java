/*
 * Stand-in for the maker's dynamic support library: its preference helpers.
 */
package app.util;

import androidx.annotation.Nullable;

/**
 * Preference helpers.
 */
public class PreferenceUtils {

    /**
     * @param value The value to check.
     *
     * @return {@code true} if the value is set.
     */
    public static boolean isPresent(@Nullable Object value) {
        return value != null;
    }
}
