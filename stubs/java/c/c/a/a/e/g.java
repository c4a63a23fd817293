/*
 * Stand-in for the maker's dynamic support library (older build): its sharing helpers.
 */
package c.c.a.a.e;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Helpers to share texts.
 */
public class g {

    /**
     * Copy a text to the clipboard.
     *
     * @param context The context of the app.
     * @param label The label of the text.
     * @param text The text to copy.
     */
    public static void a(@NonNull Context context, CharSequence label, String text) {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText(label, text));
    }
}
