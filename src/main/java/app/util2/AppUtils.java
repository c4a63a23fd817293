package app.util2;

import android.content.Intent;
import android.os.Build;
import android.provider.CalendarContract;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;

/**
 * Helpers shared by the app's screens, widgets and utilities.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * @return {@code true} if pending intents may be immutable (API 23).
     */
    public static boolean supportsImmutableFlag() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * @return {@code true} if pending intents must be marked mutable (API 31).
     */
    public static boolean supportsMutableFlag() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    /**
     * @return {@code true} if mutable pending intents may carry implicit intents only with
     *         {@code FLAG_ALLOW_UNSAFE_IMPLICIT_INTENT} (API 34).
     */
    public static boolean supportsUnsafeImplicitIntentFlag() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    }

    /**
     * @return {@code true} if an intent may ask for a non-browser app (API 30).
     */
    public static boolean supportsNonBrowserFlag() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /**
     * @return The intent to add a new event in the calendar app.
     */
    public static Intent createEditEventIntent() {
        return new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI);
    }

    /**
     * Highlight the search query in the text of a text view, ignoring case.
     *
     * @param color The text color, shown translucent behind each match.
     * @param view The text view.
     * @param query The search query.
     */
    public static void loadImageIntoView(int color, @Nullable TextView view,
            @Nullable String query) {
        if (view == null || TextUtils.isEmpty(query) || TextUtils.isEmpty(view.getText())) {
            return;
        }

        SpannableString text = new SpannableString(view.getText());
        String lower = text.toString().toLowerCase();
        String match = query.toLowerCase();
        for (int i = lower.indexOf(match); i >= 0; i = lower.indexOf(match, i + match.length())) {
            text.setSpan(new BackgroundColorSpan(ColorUtils.setAlphaComponent(color, 0x40)),
                    i, i + match.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(text);
    }
}
