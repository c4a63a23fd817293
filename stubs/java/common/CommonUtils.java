/*
 * Stand-in for the maker's dynamic support library: its document picker helper.
 */
package common;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;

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
}
