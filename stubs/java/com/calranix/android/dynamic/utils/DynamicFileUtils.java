/*
 * Stand-in for the maker's dynamic support library (older build): its file helpers.
 */
package com.calranix.android.dynamic.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.InputStream;
import java.util.Scanner;

import utils.FileUtils;

/**
 * Helpers for files.
 */
public class DynamicFileUtils {

    /**
     * @param context The context to open the file.
     * @param uri The file.
     *
     * @return The name of the file, or its last path segment.
     */
    public static @Nullable String getFileName(@NonNull Context context, @NonNull Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[] { OpenableColumns.DISPLAY_NAME }, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
        }
        return uri.getLastPathSegment();
    }

    /**
     * @param context The context to open the file.
     * @param uri The file.
     *
     * @return The text of the file, or {@code null} if it cannot be read.
     */
    public static @Nullable String readText(@NonNull Context context, @NonNull Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri);
                Scanner scanner = new Scanner(in).useDelimiter("\\A")) {
            return scanner.hasNext() ? scanner.next() : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * @return The file name without its extension.
     */
    public static String getBaseName(String name) {
        return FileUtils.getBaseName(name);
    }

    /**
     * Share a file with the apps that take it.
     */
    public static void shareFile(@NonNull Activity activity, String title, String subject,
            @NonNull File file, String mimeType) {
        FileUtils.shareFile(activity, title, subject, file);
    }
}
