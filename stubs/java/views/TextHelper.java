/*
 * Stand-in for the maker's dynamic support library: the line setting of a preview's event text.
 */
package views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * Helper for the texts of the widget previews.
 */
public class TextHelper {

    /**
     * Show a text the way a line setting asks: "-2" with at most the given lines, "0" hidden,
     * any other value without a line limit.
     *
     * @param maxLines The lines shown for "-2".
     * @param view The text view, or {@code null} to do nothing.
     * @param alt The line setting.
     */
    public static void setTextWithAlt(int maxLines, @Nullable TextView view,
            @Nullable String alt) {
        if (view == null) {
            return;
        }
        view.setMaxLines("-2".equals(alt) ? Math.max(1, maxLines) : Integer.MAX_VALUE);
        view.setVisibility("0".equals(alt) || ("-2".equals(alt) && maxLines <= 0)
                ? View.GONE : View.VISIBLE);
    }
}
