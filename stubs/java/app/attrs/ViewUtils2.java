/*
 * Stand-in for the maker's dynamic support library: its view helpers, which skip a null view, and
 * the widget layout checks and the contrast helper that the widgets call.
 */
package app.attrs;

import android.app.Activity;
import android.content.Context;
import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.MovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;

import com.calranix.android.dynamic.support.model.DynamicWidgetTheme;
import com.google.android.material.snackbar.Snackbar;

import app.ui.AdHost;

import ui.theme.ThemeColors;

/**
 * Helpers for views, widget layouts and colors.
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
     * @param color A color of the theme, or -3 (AUTO) if it follows the app.
     * @param theme The theme of the widget.
     *
     * @return The color as the widget shows it: moved away from the theme's background when the
     *         theme is background aware; AUTO as it is.
     */
    public static @ColorInt int resolveColor(@ColorInt int color,
            @NonNull DynamicWidgetTheme theme) {
        int background = theme.getBackgroundColor(false, false);
        return color == DynamicWidgetTheme.AUTO || background == DynamicWidgetTheme.AUTO
                || !theme.isBackgroundAware() ? color
                : adjustForBackground(color, background, theme);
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
     * Set the click listener of a view.
     */
    public static void setOnClickListener(@Nullable View view,
            @Nullable View.OnClickListener listener) {
        setClickListener(view, listener);
    }

    /**
     * Set whether a view takes clicks.
     */
    public static void setClickable(@Nullable View view, boolean clickable) {
        if (view != null) {
            view.setClickable(clickable);
        }
    }

    /**
     * Set the drawable of an image view.
     */
    public static void setImageDrawable(@Nullable ImageView view, @Nullable Drawable drawable) {
        if (view != null) {
            view.setImageDrawable(drawable);
        }
    }

    /**
     * Set the text of a text view.
     */
    public static void setText(@Nullable TextView view, @Nullable CharSequence text) {
        if (view != null) {
            view.setText(text);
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
     * Set the colour type of a theme-aware view; other views keep their colours.
     */
    public static void setColorType(int colorType, @Nullable View view) {
        if (view instanceof ThemeColors) {
            ((ThemeColors) view).setColorType(colorType);
        }
    }

    /**
     * Set the alpha of a view.
     */
    public static void setAlpha(@Nullable View view, float alpha) {
        if (view != null) {
            view.setAlpha(alpha);
        }
    }

    /**
     * Set the visibility of a view.
     */
    public static void setVisibility(int visibility, @Nullable View view) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * @return {@code true} if the view is a theme-aware view that keeps its colours apart from
     *         its background.
     */
    public static boolean isContrastEnabled(@Nullable View view) {
        return view instanceof ThemeColors && ((ThemeColors) view).isBackgroundAware();
    }

    /**
     * @return The colour, or black or white if it does not stand out enough from the background
     *         for the view's contrast ratio.
     */
    public static @ColorInt int getContrastColor(@ColorInt int color, @ColorInt int background,
            @NonNull View view) {
        int opaque = ColorUtils.setAlphaComponent(background, 255);
        if (!(view instanceof ThemeColors) || ColorUtils.calculateContrast(
                ColorUtils.setAlphaComponent(color, 255), opaque)
                >= ((ThemeColors) view).getContrastRatio()) {
            return color;
        }
        return ColorUtils.calculateLuminance(opaque) > 0.5 ? Color.BLACK : Color.WHITE;
    }

    /**
     * @return The colour as a theme-aware view shows it on the colour it contrasts with.
     */
    public static @ColorInt int getThemedColor(@ColorInt int color, @NonNull View view) {
        return isContrastEnabled(view) ? getContrastColor(color,
                ((ThemeColors) view).getContrastWithColor(), view) : color;
    }

    /**
     * @see #getThemedColor(int, View)
     */
    public static @ColorInt int getThemedTintColor(@ColorInt int color, @NonNull View view) {
        return getThemedColor(color, view);
    }

    /**
     * @see #isDefaultLayout()
     */
    public static boolean useDefaultLayout() {
        return isDefaultLayout();
    }

    /**
     * @see #isLayoutV3()
     */
    public static boolean useV3Layout() {
        return isLayoutV3();
    }

    /**
     * Show a short toast.
     */
    public static void showToast(@Nullable Context context, int stringRes) {
        if (context != null) {
            Toast.makeText(context, stringRes, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Set the background aware value of a theme-aware view.
     */
    public static void setBackgroundAware(int backgroundAware, @Nullable View view) {
        if (view instanceof ThemeColors) {
            ((ThemeColors) view).setBackgroundAware(backgroundAware);
        }
    }

    /**
     * Set the color that a view must stay readable on: a plain text view takes a dark or light
     * text color.
     */
    public static void setContrastWithColor(int color, @Nullable View view) {
        if (view instanceof ThemeColors) {
            ((ThemeColors) view).setContrastWithColor(color);
        } else if (view instanceof TextView) {
            ((TextView) view).setTextColor(ColorUtils.calculateLuminance(color) > 0.5
                    ? 0xDE000000 : Color.WHITE);
        }
    }

    /**
     * Set the color of a view: a plain image view is tinted with it.
     */
    public static void setColor(int color, @Nullable View view) {
        if (view instanceof ThemeColors) {
            ((ThemeColors) view).setColor(color);
        } else if (view instanceof ImageView) {
            ((ImageView) view).setColorFilter(color);
        }
    }

    /**
     * Show a text in a text view, or the empty text when it has none; a view with neither is
     * hidden.
     */
    public static void bindText(@Nullable TextView view, @Nullable CharSequence text,
            @Nullable CharSequence emptyText) {
        if (view != null) {
            view.setText(TextUtils.isEmpty(text) ? emptyText : text);
            view.setVisibility(TextUtils.isEmpty(view.getText()) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Set whether a view is enabled.
     */
    public static void setEnabled(@Nullable View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    /**
     * Set the text color of a text view.
     */
    public static void setTextColor(@ColorInt int color, @Nullable View view) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        }
    }

    /**
     * Show a short message over an activity.
     */
    public static void showMessage(@Nullable Activity activity, @Nullable CharSequence text) {
        if (activity != null) {
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Show a short message over an activity.
     */
    public static void showMessage(@Nullable Activity activity, @StringRes int textId) {
        if (activity != null) {
            showMessage(activity, activity.getText(textId));
        }
    }

    /**
     * Set the colour type that a theme-aware view keeps its contrast with.
     */
    public static void setContrastWithColorType(int colorType, @Nullable View view) {
        if (view instanceof ThemeColors) {
            ((ThemeColors) view).setContrastWithColorType(colorType);
        }
    }

    /**
     * Set the text of a text view and how it moves, such as links that take clicks.
     */
    public static void setTextAndMovement(@Nullable TextView view, @Nullable CharSequence text,
            @Nullable MovementMethod movement) {
        if (view != null) {
            view.setText(text);
            view.setMovementMethod(movement);
        }
    }

    /**
     * Set the drawable of an image view.
     */
    public static void setImage(@Nullable ImageView view, @Nullable Drawable drawable) {
        setImageDrawable(view, drawable);
    }

    /**
     * Set the secondary text of a text view; an empty text hides it.
     */
    public static void setSecondaryText(@Nullable TextView view, @Nullable CharSequence text) {
        if (view != null) {
            view.setText(text);
            view.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Show a short message at the bottom of a screen; a screen of the app sets it up first.
     */
    public static void showSnackbar(@NonNull Activity activity, @StringRes int text) {
        Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), text,
                Snackbar.LENGTH_SHORT);
        if (activity instanceof AdHost) {
            ((AdHost) activity).onSetupFab(snackbar);
        } else {
            snackbar.show();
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

    /**
     * Tint the background of a view, such as the line of a text field.
     */
    public static void setTint(@ColorInt int color, @Nullable View view) {
        if (view != null) {
            ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(color));
        }
    }
}
