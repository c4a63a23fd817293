package app.tagged;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calranix.calendar.util.KeyChecker;

/**
 * Helpers shared by the app's views and widgets.
 */
public final class DrawableUtils {

    private DrawableUtils() {
    }

    /**
     * @return {@code true} if the extra features are unlocked by the key app.
     */
    public static boolean isUnlocked() {
        return KeyChecker.isKeyInstalled(false);
    }

    /**
     * @param width The width in dips.
     * @param height The height in dips.
     * @param cornerSize The corner size in dips.
     * @param color The color of the background.
     * @param header {@code true} to round the top corners only, for a header.
     *
     * @return The background of a widget or its header, at its size in pixels.
     */
    public static GradientDrawable createBackground(int width, int height, int cornerSize,
            @ColorInt int color, boolean header) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        float corner = cornerSize * density;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadii(header ? new float[] { corner, corner, corner, corner, 0, 0, 0, 0 }
                : new float[] { corner, corner, corner, corner, corner, corner, corner, corner });
        drawable.setSize(Math.round(width * density), Math.round(height * density));
        return drawable;
    }

    /**
     * @param views The views of a widget.
     * @param id The id of the text view.
     * @param color The color of the text.
     * @param linkColor The color of the links in the text.
     */
    public static void setTextColor(@NonNull RemoteViews views, @IdRes int id,
            @ColorInt int color, @ColorInt int linkColor) {
        views.setTextColor(id, color);
        views.setInt(id, "setLinkTextColor", linkColor);
    }

    /**
     * @param views The views of a widget.
     * @param id The id of the text view.
     * @param text The text to be shown.
     * @param hideEmpty {@code true} to show the view only when there is a text.
     */
    public static void setText(@NonNull RemoteViews views, @IdRes int id,
            @Nullable CharSequence text, boolean hideEmpty) {
        views.setTextViewText(id, text);
        if (hideEmpty) {
            views.setViewVisibility(id, TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Open the system's info screen of the app.
     *
     * @param context The context to start the screen.
     */
    public static void showInfo(Context context) {
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null)));
    }

    /**
     * Add a view to a parent, after removing it from its old parent.
     *
     * @param parent The parent, or {@code null} to do nothing.
     * @param child The view to add, or {@code null} to add none.
     * @param removeOthers {@code true} to remove the parent's other children first.
     */
    public static void addView(@Nullable ViewGroup parent, @Nullable View child,
            boolean removeOthers) {
        if (parent == null) {
            return;
        }
        if (child != null && child.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        if (removeOthers) {
            parent.removeAllViews();
        }
        if (child != null) {
            parent.addView(child);
        }
    }
}
