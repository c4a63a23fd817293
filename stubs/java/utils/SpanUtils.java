/*
 * Stand-in for the maker's dynamic support library: its grid span helper.
 */
package utils;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Helpers for grid spans.
 */
public class SpanUtils {

    /**
     * @param context The context of the grid.
     *
     * @return The number of columns: one below 600dp of width, else two.
     */
    public static int getSpanCount(@NonNull Context context) {
        return context.getResources().getConfiguration().screenWidthDp < 600 ? 1 : 2;
    }
}
