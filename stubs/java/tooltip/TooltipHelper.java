/*
 * Stand-in for the maker's dynamic support library: its tinted button helper.
 */
package tooltip;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.TooltipCompat;
import androidx.core.view.ViewCompat;

/**
 * Colours a button and gives it a tooltip.
 */
public class TooltipHelper {

    /**
     * @param backgroundColor The colour of the button.
     * @param text The tooltip of the button.
     * @param tintColor The colour of the button's icon.
     * @param extra Unused by the callers.
     * @param view The button.
     */
    public static void setup(@ColorInt int backgroundColor, @Nullable CharSequence text,
            @ColorInt int tintColor, @Nullable Object extra, View view) {
        ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(backgroundColor));
        if (view instanceof ImageView) {
            ((ImageView) view).setColorFilter(tintColor);
        }
        TooltipCompat.setTooltipText(view, text);
    }
}
