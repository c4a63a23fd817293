/*
 * Stand-in for the maker's dynamic support library: its drawable utilities.
 */
package com.calranix.android.dynamic.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

/**
 * Drawable utilities.
 */
public class DynamicDrawableUtils {

    /**
     * @param context The context to get the drawable.
     * @param drawableRes The drawable resource.
     *
     * @return The drawable, or {@code null} if it is not found.
     */
    public static @Nullable Drawable getDrawable(@NonNull Context context,
            @DrawableRes int drawableRes) {
        try {
            return AppCompatResources.getDrawable(context, drawableRes);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Draw a drawable at its own size into a bitmap.
     *
     * @param drawable The drawable to draw.
     *
     * @return The bitmap.
     */
    public static Bitmap getBitmap(@NonNull Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Colorize a drawable.
     *
     * @param drawable The drawable to colorize.
     * @param color The color to apply.
     *
     * @return The colorized drawable.
     */
    public static @Nullable Drawable colorizeDrawable(@Nullable Drawable drawable,
            @ColorInt int color) {
        if (drawable != null) {
            drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        return drawable;
    }
}
