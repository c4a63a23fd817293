/*
 * Stand-in for the maker's dynamic support library: the widget layout checks and the contrast
 * helper that the widgets call, and view helpers that skip a null view.
 */
package app.attrs;

import android.graphics.Color;
import android.os.Build;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;

import com.calranix.android.dynamic.support.model.DynamicWidgetTheme;

/**
 * Widget layout checks and colors.
 */
public class ViewUtils2 {

    /**
     * @return {@code true} to use the latest widget layouts (Android 12 and above).
     */
    public static boolean isDefaultLayout() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    /**
     * @return {@code true} to use the third generation of widget layouts (Android 8 and above).
     */
    public static boolean isLayoutV3() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * @see #isDefaultLayout()
     */
    public static boolean supportsLatestLayout() {
        return isDefaultLayout();
    }

    /**
     * @see #isLayoutV3()
     */
    public static boolean supportsV3Layout() {
        return isLayoutV3();
    }

    /**
     * Move a color away from its background until their contrast reaches the theme's contrast.
     *
     * @param color The color to be shown on the background.
     * @param background The background color.
     * @param theme The theme with the contrast in percent.
     *
     * @return The color that stands out from the background.
     */
    public static @ColorInt int adjustForBackground(@ColorInt int color,
            @ColorInt int background, @NonNull DynamicWidgetTheme theme) {
        int contrast = theme.getContrast(false);
        double needed = 1 + 3 * (contrast == DynamicWidgetTheme.AUTO ? 45 : contrast) / 100.0;
        int opaque = ColorUtils.setAlphaComponent(background, 255);
        int target = ColorUtils.calculateLuminance(opaque) > 0.5 ? Color.BLACK : Color.WHITE;
        int adjusted = ColorUtils.setAlphaComponent(color, 255);
        for (float i = 0.1f; ColorUtils.calculateContrast(adjusted, opaque) < needed && i <= 1;
                i += 0.1f) {
            adjusted = ColorUtils.blendARGB(ColorUtils.setAlphaComponent(color, 255), target, i);
        }
        return ColorUtils.setAlphaComponent(adjusted, Color.alpha(color));
    }

    /**
     * @see #adjustForBackground(int, int, DynamicWidgetTheme)
     */
    public static @ColorInt int getContrastColor(@ColorInt int color, @ColorInt int background,
            @NonNull DynamicWidgetTheme theme) {
        return adjustForBackground(color, background, theme);
    }

    /**
     * Set the click listener of a view.
     */
    public static void setClickListener(@Nullable View view,
            @Nullable View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * Set the shared element transition name of a view.
     */
    public static void setTransitionName(@Nullable View view, @Nullable String name) {
        if (view != null) {
            ViewCompat.setTransitionName(view, name);
        }
    }

    /**
     * Set the visibility of views.
     */
    public static void setVisibility(int visibility, @Nullable View... views) {
        if (views != null) {
            for (View view : views) {
                if (view != null) {
                    view.setVisibility(visibility);
                }
            }
        }
    }

    /**
     * Set whether a view is enabled and takes clicks.
     */
    public static void setViewEnabled(@Nullable View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
            view.setClickable(enabled);
        }
    }
}
