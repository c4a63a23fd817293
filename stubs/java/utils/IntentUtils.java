/*
 * Stand-in for the maker's dynamic support library: its intent helpers.
 */
package utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import app.attrs.ViewUtils2;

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
     * Open a link in the app that handles it, or show an error toast if none does.
     *
     * @param context The context to start the app.
     * @param url The link to open.
     */
    public static void openExternal(@NonNull Context context, @NonNull String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            ViewUtils2.showToast(context, com.calranix.android.dynamic.support.R.string.ads_error);
        }
    }

    /**
     * Open a link in the app that handles it ({@link #openExternal(Context, String)}).
     *
     * @param context The context to start the app.
     * @param url The link to open.
     */
    public static void openUrl(@NonNull Context context, @NonNull String url) {
        openExternal(context, url);
    }
}
