/*
 * Stand-in for the maker's dynamic support library (older build): its sharing, mail and link
 * helpers.
 */
package com.calranix.android.dynamic.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import app.util.CompatUtils;
import utils.IntentUtils;

/**
 * Helpers to share texts.
 */
public class DynamicLinkUtils {

    /**
     * Copy a text to the clipboard.
     *
     * @param context The context of the app.
     * @param label The label of the text.
     * @param text The text to copy.
     */
    public static void copyToClipboard(@NonNull Context context, CharSequence label,
            String text) {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText(label, text));
    }

    /**
     * Share a text with the apps that take it.
     */
    public static void share(@NonNull Context context, String title, String text) {
        context.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND)
                .setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), title)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Write an e-mail in the user's mail app.
     */
    public static void sendEmail(@NonNull Context context, String email, String subject,
            String text) {
        IntentUtils.sendEmail(context, email, subject, text);
    }

    /**
     * Write a report about the app.
     */
    public static void sendReport(@NonNull Context context, String app, String email) {
        IntentUtils.sendEmail(context, email, app + " report", null);
    }

    /**
     * Write feedback about the app.
     */
    public static void sendFeedback(@NonNull Context context, String app, String email) {
        IntentUtils.sendEmail(context, email, app + " feedback", null);
    }

    /**
     * Open a link.
     */
    public static void openUrl(@NonNull Context context, String url) {
        IntentUtils.openUrl(context, url);
    }

    /**
     * @return {@code true} if a mail app can take an e-mail.
     */
    public static boolean canSendEmail(@NonNull Context context) {
        return CompatUtils.canResolveIntent(context,
                new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
    }
}
