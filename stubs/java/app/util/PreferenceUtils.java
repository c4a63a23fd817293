/*
 * Stand-in for the maker's dynamic support library: its preference and layout helpers.
 */
package app.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Preference and layout helpers.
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

    /**
     * @param parent The view whose context inflates the layout.
     * @param layoutRes The layout.
     * @param root The parent of the new view.
     * @param attachToRoot {@code true} to add the new view to the root.
     *
     * @return The new view.
     */
    public static View inflate(@NonNull ViewGroup parent, @LayoutRes int layoutRes,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, root, attachToRoot);
    }
}
