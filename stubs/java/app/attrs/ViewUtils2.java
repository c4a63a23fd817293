/*
 * Stand-in for the maker's dynamic support library: its view helpers, which skip a null view.
 */
package app.attrs;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
     * Set the colour type of a theme-aware view; other views keep their colours.
     */
    public static void setColorType(int colorType, @Nullable View view) {
        if (view instanceof ThemeColors) {
            ((ThemeColors) view).setColorType(colorType);
        }
    }
}
