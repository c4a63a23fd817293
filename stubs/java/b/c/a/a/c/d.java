/*
 * Stand-in for the maker's dynamic support library: its drawable color utilities.
 */
package b.c.a.a.c;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

/**
 * Drawable color utilities.
 */
public class d {

    /**
     * Colorize a drawable.
     *
     * @param drawable The drawable to colorize.
     * @param color The color to apply.
     *
     * @return The colorized drawable.
     */
    public static @Nullable Drawable a(@Nullable Drawable drawable, @ColorInt int color) {
        if (drawable != null) {
            drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        return drawable;
    }
}
