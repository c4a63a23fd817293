/*
 * Stand-in for the maker's dynamic support library: its options-menu helpers.
 */
package app.menu;

import android.graphics.drawable.Drawable;
import android.view.Menu;

import androidx.annotation.NonNull;

import com.calranix.android.dynamic.support.theme.DynamicTheme;

/**
 * Helpers for options menus.
 */
public class MenuUtils {

    /**
     * Tint the icons of a menu with the tint colour of the app theme's primary colour, the colour
     * of the app bar that shows them.
     *
     * @param menu The menu to tint.
     */
    public static void tintMenu(@NonNull Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            Drawable icon = menu.getItem(i).getIcon();
            if (icon != null) {
                icon.mutate().setTint(
                        DynamicTheme.getInstance().getAppTheme().getTintPrimaryColor());
            }
        }
    }
}
