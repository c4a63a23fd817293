/*
 * Stand-in for the maker's dynamic support library: its intent helpers.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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
     * Write an e-mail in the user's mail app.
     *
     * @param context The context to start the mail app.
     * @param email The address.
     * @param subject The subject.
     * @param text The text, or {@code null}.
     */
    public static void sendEmail(@NonNull Context context, @NonNull String email,
            @Nullable String subject, @Nullable String text) {
        context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email))
                .putExtra(Intent.EXTRA_SUBJECT, subject).putExtra(Intent.EXTRA_TEXT, text)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Write a report about the app in the user's mail app.
     *
     * @param context The context to start the mail app.
     * @param email The address of the support.
     * @param keyInstalled {@code true} if the app's key is installed.
     * @param logs The state of the app and the device.
     */
    public static void sendReport(@NonNull Context context, @NonNull String email,
            boolean keyInstalled, @Nullable String logs) {
        sendEmail(context, email, context.getApplicationInfo().loadLabel(
                context.getPackageManager()) + (keyInstalled ? " (key)" : "") + " report", logs);
    }

    /**
     * Share a theme as a link.
     *
     * @param activity The activity to start the chooser.
     * @param title The title of the chooser.
     * @param theme The link of the theme.
     * @param image An image of the theme, or {@code null}.
     * @param source The service the link opens in.
     */
    public static void shareTheme(@NonNull Activity activity, @Nullable String title,
            @NonNull String theme, @Nullable Uri image, @Nullable String source) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType(image != null ? "image/*" : "text/plain")
                .putExtra(Intent.EXTRA_TEXT, theme).putExtra(Intent.EXTRA_STREAM, image)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, title));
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
