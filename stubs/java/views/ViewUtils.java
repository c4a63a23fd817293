/*
 * Stand-in for the maker's dynamic support library: its view helpers for the theme screens and
 * the widget previews (header texts, bottom sheet, menu, messages, and the colors of a preview's
 * views, kept readable on their background when the widget theme asks for it). A null view is
 * skipped.
 */
package views;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.calranix.android.dynamic.support.R;
import com.calranix.android.dynamic.support.model.DynamicWidgetTheme;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.attrs.ViewUtils2;

/**
 * Helpers for views.
 */
public class ViewUtils {

    /**
     * Show a layout in the bottom sheet of the activity, the frame {@code ads_bottom_sheet}.
     */
    public static void setBottomSheet(@Nullable Activity activity, @LayoutRes int layoutRes) {
        ViewGroup sheet = activity != null ? activity.findViewById(R.id.ads_bottom_sheet) : null;
        if (sheet != null) {
            sheet.removeAllViews();
            LayoutInflater.from(activity).inflate(layoutRes, sheet, true);
            sheet.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set the state of the bottom sheet of the activity: hidden, or shown with its layout whole.
     *
     * @param state A state of {@link BottomSheetBehavior}.
     */
    public static void setBottomSheetState(@Nullable Activity activity, int state) {
        View sheet = activity != null ? activity.findViewById(R.id.ads_bottom_sheet) : null;
        if (sheet != null) {
            sheet.setVisibility(state == BottomSheetBehavior.STATE_HIDDEN
                    ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Build the options menu of the activity again.
     */
    public static void invalidateMenu(@Nullable Activity activity) {
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }

    /**
     * Show a short message over the activity.
     */
    public static void showMessage(@Nullable Activity activity, @StringRes int message) {
        if (activity != null) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * @see ViewUtils2#setTransitionName(View, String)
     */
    public static void setTransitionName(@Nullable View view, @Nullable String name) {
        ViewUtils2.setTransitionName(view, name);
    }

    /**
     * @see ViewUtils2#setOnClickListener(View, View.OnClickListener)
     */
    public static void setOnClickListener(@Nullable View view,
            @Nullable View.OnClickListener listener) {
        ViewUtils2.setOnClickListener(view, listener);
    }

    /**
     * @see ViewUtils2#setVisibility(int, View)
     */
    public static void setVisibility(int visibility, @Nullable View view) {
        ViewUtils2.setVisibility(visibility, view);
    }

    public static void setIcon(@Nullable ImageView view, @Nullable Drawable icon) {
        if (view != null) {
            view.setImageDrawable(icon);
            view.setVisibility(icon != null ? View.VISIBLE : View.GONE);
        }
    }

    public static void setTitle(@Nullable TextView view, @Nullable CharSequence title) {
        if (view != null) {
            view.setText(title);
        }
    }

    public static void setSubtitle(@Nullable TextView view, @Nullable CharSequence subtitle) {
        if (view != null) {
            view.setText(subtitle);
            view.setVisibility(subtitle != null ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Set the icon of an action view; other views are left as they are.
     */
    public static void setActionIcon(@DrawableRes int drawableRes, @Nullable View view) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(drawableRes);
        }
    }

    public static void setImageResource(@DrawableRes int drawableRes, @Nullable ImageView view) {
        if (view != null) {
            view.setImageResource(drawableRes);
        }
    }

    public static void setBackgroundShape(@Nullable View view, @Nullable Drawable drawable) {
        if (view != null) {
            view.setBackground(drawable);
        }
    }

    /**
     * Give a view the widget theme, whose background aware setting and contrast decide how its
     * tint is kept readable.
     */
    public static void applyWidgetSettings(@Nullable View view,
            @Nullable DynamicWidgetTheme theme) {
        if (view != null) {
            view.setTag(R.id.ads_tag_widget_theme, theme);
        }
    }

    /**
     * Set the color that a view is drawn on; its tint stands out from it.
     */
    public static void setBackgroundColor(@ColorInt int color, @Nullable View view) {
        if (view != null) {
            view.setTag(R.id.ads_tag_contrast_with, color);
        }
    }

    /**
     * Set the text color of a text view or the tint of an image view, moved away from the color
     * it is drawn on when its widget theme is background aware.
     */
    public static void setTintColor(@ColorInt int color, @Nullable View view) {
        if (view == null) {
            return;
        }
        Object theme = view.getTag(R.id.ads_tag_widget_theme);
        Object background = view.getTag(R.id.ads_tag_contrast_with);
        if (theme instanceof DynamicWidgetTheme && background instanceof Integer
                && ((DynamicWidgetTheme) theme).isBackgroundAware()) {
            color = ViewUtils2.adjustForBackground(color, (Integer) background,
                    (DynamicWidgetTheme) theme);
        }
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        } else if (view instanceof ImageView) {
            ((ImageView) view).setColorFilter(color);
        } else {
            view.setBackground(new ColorDrawable(color));
        }
    }
}
