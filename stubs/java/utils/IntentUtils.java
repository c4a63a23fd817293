/*
 * Stand-in for the maker's dynamic support library: its intent helpers.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

/**
 * Helpers to start other apps.
 */
public class IntentUtils {

    /**
     * Open the store page of a package.
     *
     * @param context The context to start the store.
     * @param packageName The package to show.
     */
    public static void openMarket(@NonNull Context context, @NonNull String packageName) {
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Open a link in the app that views it.
     *
     * @param context The context to start the app.
     * @param url The link.
     */
    public static void openUrl(@NonNull Context context, @NonNull String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
