/*
 * Stand-in for the maker's dynamic support library: its icon helpers.
 */
package icons;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.calranix.android.dynamic.support.theme.DynamicTheme;

/**
 * Helpers for icons.
 */
public class IconUtils {

    /**
     * @param context The context of the app.
     *
     * @return The icon of the app.
     */
    public static @NonNull Drawable getAppIcon(@NonNull Context context) {
        return context.getApplicationInfo().loadIcon(context.getPackageManager());
    }

    /**
     * @param context The context to load the drawable.
     * @param drawableRes The drawable resource.
     *
     * @return The drawable, vector drawables included, or {@code null} if it is missing.
     */
    public static @Nullable Drawable getIcon(@NonNull Context context,
            @DrawableRes int drawableRes) {
        return AppCompatResources.getDrawable(context, drawableRes);
    }

    /**
     * @param context The context of the app.
     *
     * @return The icon of the app for its app bar.
     */
    public static @NonNull Drawable getAppBarIcon(@NonNull Context context) {
        return getAppIcon(context);
    }

    /**
     * @param context The context of the app.
     *
     * @return The background behind the app's icon: the app theme's primary colour.
     */
    public static @NonNull Drawable getAppIconBackground(@NonNull Context context) {
        return new ColorDrawable(DynamicTheme.getInstance().getAppTheme().getPrimaryColor());
    }
}
