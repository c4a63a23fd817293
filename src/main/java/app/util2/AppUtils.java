package app.util2;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.CalendarContract;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

/**
 * Helpers shared by the app's screens, widgets and utilities.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * @return {@code true} if pending intents may be immutable (API 23).
     */
    public static boolean supportsImmutableFlag() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * @return {@code true} if pending intents must be marked mutable (API 31).
     */
    public static boolean supportsMutableFlag() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    /**
     * @return {@code true} if mutable pending intents may carry implicit intents only with
     *         {@code FLAG_ALLOW_UNSAFE_IMPLICIT_INTENT} (API 34).
     */
    public static boolean supportsUnsafeImplicitIntentFlag() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    }

    /**
     * @return {@code true} if an intent may ask for a non-browser app (API 30).
     */
    public static boolean supportsNonBrowserFlag() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /**
     * @param context The context to load the drawable.
     * @param drawableRes The drawable resource, a vector drawable included.
     *
     * @return The drawable, or {@code null} if it is missing.
     */
    public static @Nullable Drawable getVectorDrawable(@NonNull Context context,
            @DrawableRes int drawableRes) {
        return AppCompatResources.getDrawable(context, drawableRes);
    }

    /**
     * @return The intent to add a new event in the calendar app.
     */
    public static Intent createEditEventIntent() {
        return new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI);
    }

    /**
     * @return The intent to open the calendar app.
     */
    public static Intent getCalendarIntent() {
        return Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALENDAR);
    }
}
