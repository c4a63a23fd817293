/*
 * Stand-in for the maker's dynamic support library: the listener that stores the alternative
 * color chosen for its color preference row.
 */
package app.colors;

import androidx.annotation.NonNull;

import com.calranix.android.dynamic.support.setting.base.DynamicColorPreference;

/**
 * Stores a chosen color as the alternative color of a color row.
 */
public class AltColorListener implements ColorListener {

    /**
     * The row whose alternative color is chosen.
     */
    public final DynamicColorPreference preference;

    public AltColorListener(@NonNull DynamicColorPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onColorSelected(int position, int color) {
        preference.setAltColor(color);
    }
}
