package shape;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

import com.calranix.android.dynamic.support.model.DynamicAppTheme;
import com.calranix.calendar.R;
import com.calranix.calendar.controller.ThemeUtils;

import java.time.Month;
import java.time.ZonedDateTime;
import java.time.format.TextStyle;
import java.util.Calendar;
import java.util.Locale;

/**
 * Helpers shared by the app's views and utilities.
 */
public final class ShapeHelper {

    private ShapeHelper() {
    }

    /**
     * @return {@code true} if the package manager tells an instant app (API 26).
     */
    public static boolean canCheckInstantApp() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * @param cornerSize The corner size of the widget in dips.
     *
     * @return A white shape with corners that suit the size, to be tinted.
     */
    public static @DrawableRes int getCornerDrawable(int cornerSize) {
        return cornerSize < 8 ? R.drawable.ads_widget_corner_square
                : R.drawable.ads_widget_corner_round;
    }

    /**
     * @param color The color of the background.
     * @param cornerSize The corner size in dips.
     * @param strokeColor The color of the outline.
     *
     * @return The background of a widget preview, rounded on all corners.
     */
    public static MaterialShapeDrawable createBackgroundShape(@ColorInt int color,
            int cornerSize, @ColorInt int strokeColor) {
        MaterialShapeDrawable drawable = createAccentShape(cornerSize, color, true, true);
        drawable.setStroke(Resources.getSystem().getDisplayMetrics().density, strokeColor);
        return drawable;
    }

    /**
     * @param cornerSize The corner size in dips.
     * @param color The color of the shape.
     * @param top {@code true} to round the top corners.
     * @param bottom {@code true} to round the bottom corners.
     *
     * @return A shape in the color, e.g. the header of a widget preview.
     */
    public static MaterialShapeDrawable createAccentShape(int cornerSize, @ColorInt int color,
            boolean top, boolean bottom) {
        float corner = cornerSize * Resources.getSystem().getDisplayMetrics().density;
        MaterialShapeDrawable drawable = new MaterialShapeDrawable(ShapeAppearanceModel.builder()
                .setTopLeftCornerSize(top ? corner : 0).setTopRightCornerSize(top ? corner : 0)
                .setBottomLeftCornerSize(bottom ? corner : 0)
                .setBottomRightCornerSize(bottom ? corner : 0).build());
        drawable.setFillColor(android.content.res.ColorStateList.valueOf(color));
        return drawable;
    }

    /**
     * @param view The view to be set, or {@code null} to do nothing.
     * @param drawable The background, or {@code null} for none.
     */
    public static void setBackgroundShape(@Nullable View view, @Nullable Drawable drawable) {
        if (view != null) {
            view.setBackground(drawable);
        }
    }

    /**
     * @param calendar The calendar set to the month.
     * @param locale The locale of the name.
     * @param style The style of the name, e.g. {@link TextStyle#FULL_STANDALONE}.
     *
     * @return The name of the month.
     */
    public static String formatMonth(@NonNull Calendar calendar, @NonNull Locale locale,
            @NonNull TextStyle style) {
        return Month.of(calendar.get(Calendar.MONTH) + 1).getDisplayName(style, locale);
    }

    /**
     * @param calendar The calendar to be converted; equal calendars give equal results.
     *
     * @return The time of the calendar in its time zone.
     */
    public static ZonedDateTime toZonedDateTime(@NonNull Calendar calendar) {
        return calendar.toInstant().atZone(calendar.getTimeZone().toZoneId());
    }

    /**
     * @param resolve {@code true} to resolve the day or night variant; the colors are always
     *                those of the current variant.
     *
     * @return The app theme that is shown now.
     */
    public static DynamicAppTheme getThemeData(boolean resolve) {
        return ThemeUtils.getAppTheme();
    }

    /**
     * @return The app theme setting that the color rows follow: "-3" while it follows the
     *         system's day and night.
     */
    public static String getColorSetting() {
        return ThemeUtils.getAppThemeValue(false);
    }
}
