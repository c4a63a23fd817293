/*
 * Stand-in for the maker's library: its screen utility.
 */
package display;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * Screen utility.
 */
public class ScreenUtil {

    /**
     * @param context The context to read the display from.
     *
     * @return The screen size in pixels.
     */
    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
