/*
 * Stand-in for the maker's dynamic support library: its checks of entered texts.
 */
package validation;

import android.util.Patterns;

import androidx.annotation.Nullable;

/**
 * Checks of entered texts.
 */
public class ValidationUtils {

    /**
     * @param email An entered e-mail address.
     *
     * @return {@code true} if it is an e-mail address.
     */
    public static boolean isValidEmail(@Nullable String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /**
     * @param text The text entered in an e-mail field.
     *
     * @return {@code true} if it can be taken: an e-mail address.
     */
    public static boolean isValid(@Nullable String text) {
        return isValidEmail(text);
    }
}
