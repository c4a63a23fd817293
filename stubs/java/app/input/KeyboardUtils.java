/*
 * Stand-in for the maker's dynamic support library: its soft keyboard helper.
 */
package app.input;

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
     * @param view The view to type into, skipped if {@code null}.
     */
    public static void showKeyboard(@Nullable View view) {
        if (view != null && view.requestFocus()) {
            ((InputMethodManager) view.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE)).showSoftInput(view,
                    InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Hide the keyboard shown for a view.
     *
     * @param view The view that has the keyboard, or {@code null} to do nothing.
     */
    public static void hideKeyboard(@Nullable View view) {
        if (view != null) {
            ((InputMethodManager) view.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
