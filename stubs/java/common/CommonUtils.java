/*
 * Stand-in for the maker's dynamic support library: its document picker helper and the color
 * pickers' memory of the last chosen color.
 */
package common;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;

import prefs.PreferenceManager;

/**
 * Common helpers.
 */
public class CommonUtils {

    /**
     * Let the user pick a document.
     *
     * @param context The context.
     * @param launcher The launcher that receives the picked document.
     * @param mimeTypes The document types, separated by commas.
     */
    public static void pickFile(@NonNull Context context,
            @NonNull ActivityResultLauncher<Intent> launcher, @NonNull String mimeTypes) {
        launcher.launch(new Intent(Intent.ACTION_OPEN_DOCUMENT)
                .addCategory(Intent.CATEGORY_OPENABLE).setType("*/*")
                .putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.split(",")));
    }

    /**
     * @return The color chosen last in a color picker, or {@code null} if none.
     */
    public static Integer getLastColor() {
        String color = PreferenceManager.getInstance().loadString(null,
                "ads_pref_color_picker_last", null);
        return color != null ? Integer.valueOf(color) : null;
    }

    /**
     * Keep the color chosen last in a color picker.
     *
     * @param color The chosen color.
     */
    public static void saveLastColor(int color) {
        PreferenceManager.getInstance().putString(null, "ads_pref_color_picker_last",
                String.valueOf(color));
    }
}
