/*
 * Stand-in for the maker's dynamic support library: its view helpers, which skip a null view.
 */
package app.attrs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;

import ui.theme.ThemeColors;

/**
 * Helpers for views.
 */
public class ViewUtils2 {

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
     * Set the visibility of a view.
     */
    public static void setVisibility(int visibility, @Nullable View view) {
        if (view != null) {
            view.setVisibility(visibility);
        }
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
     * @return {@code true} to use the default row layouts: the app ships one row layout, which
     *         the v2 and v3 names stand for too.
     */
    public static boolean useDefaultLayout() {
        return true;
    }

    /**
     * @return {@code true} to use the v3 row layouts.
     */
    public static boolean useV3Layout() {
        return false;
    }

    /**
     * Set the background aware value of a themed view.
     */
    public static void setBackgroundAware(int backgroundAware, @Nullable View view) {
        if (view instanceof ThemeColors) {
            ((ThemeColors) view).setBackgroundAware(backgroundAware);
        }
    }

    /**
     * Set the color type of a themed view.
     */
    public static void setColorType(int colorType, @Nullable View view) {
        if (view instanceof ThemeColors) {
            ((ThemeColors) view).setColorType(colorType);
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
}
