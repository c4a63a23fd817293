/*
 * Stand-in for the maker's dynamic support library: its soft keyboard helpers.
 */
package input;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;

/**
 * Helpers for the soft keyboard.
 */
public class KeyboardUtils {

    /**
     * Focus a view and show the soft keyboard for it.
     *
     * @param view The view that takes the input, or {@code null} to do nothing.
     */
    public static void showKeyboard(@Nullable View view) {
        if (view != null && view.requestFocus()) {
            InputMethodManager manager = (InputMethodManager) view.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }
}
