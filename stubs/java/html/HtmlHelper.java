/*
 * Stand-in for the maker's dynamic support library: its HTML helper.
 */
package html;

import android.text.Html;
import android.text.Spanned;

import androidx.annotation.NonNull;

/**
 * HTML helper.
 */
public class HtmlHelper {

    /**
     * @param html The text, which may hold HTML.
     *
     * @return The styled text.
     */
    public static Spanned fromHtml(@NonNull String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }
}
