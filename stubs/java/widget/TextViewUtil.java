/*
 * Stand-in for the maker's library: its text view utility.
 */
package widget;

import android.widget.TextView;

/**
 * Text view utility.
 */
public class TextViewUtil {

    /**
     * Set the text of a view; a {@code null} view is skipped.
     *
     * @param view The view.
     * @param text The text.
     */
    public static void setText(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text);
        }
    }
}
