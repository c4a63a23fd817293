/*
 * Stand-in for the maker's dynamic support library: its widget shape helper.
 */
package shape;

import androidx.annotation.DrawableRes;

import com.calranix.android.dynamic.support.R;

/**
 * Widget shape helper.
 */
public class ShapeHelper {

    /**
     * @param cornerSize The corner size of the widget in dips.
     *
     * @return A white shape with corners that suit the size, to be tinted.
     */
    public static @DrawableRes int getCornerDrawable(int cornerSize) {
        return cornerSize < 8 ? R.drawable.ads_widget_corner_square
                : R.drawable.ads_widget_corner_round;
    }
}
