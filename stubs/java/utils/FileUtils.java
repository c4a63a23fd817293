/*
 * Stand-in for the maker's dynamic support library: its file helpers (app folders, zipped backup
 * folders, file names, types and content uris).
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Helpers for the app's files.
 */
public class FileUtils {

    /**
     * @param context The context to find the folder.
     * @param name The name of the folder.
     *
     * @return The path of the app's folder of that name, made if needed, or {@code null} if the
     *         storage is not available.
     */
    public static @Nullable String getAppDirectory(@NonNull Context context, String name) {
        File dir = context.getExternalFilesDir(name);
        return dir != null && ensureDirectory(dir) ? dir.getPath() : null;
    }

    /**
     * @return {@code true} if the folder exists, after making it if needed.
     */
    public static boolean ensureDirectory(@Nullable File dir) {
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }

    /**
     * Write a text to a uri.
     *
     * @return {@code true} if the text was written.
     */
    public static boolean writeBackup(@NonNull Context context, @NonNull Uri uri,
            @Nullable String text) {
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            out.write(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * @return The content uri under which the app's file provider shares the file.
     */
    public static Uri getFileUri(@NonNull Context context, @NonNull File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider",
                file);
    }

    /**
     * Zip the files of a folder into one file.
     *
     * @param source The folder.
     * @param target The zip file, made with its folders.
     */
    public static void copyFile(@NonNull File source, @NonNull File target) throws IOException {
        ensureDirectory(target.getParentFile());
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(target))) {
            File[] files = source.listFiles();
            for (File file : files != null ? files : new File[0]) {
                out.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    copy(in, out);
                }
                out.closeEntry();
            }
        }
    }

    /**
     * Unzip a file made by {@link #copyFile(File, File)} into a folder.
     *
     * @throws IOException If the file is no zip or an entry would leave the folder.
     */
    public static void copyFileChecked(@NonNull File source, @NonNull File target)
            throws IOException {
        ensureDirectory(target);
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(source))) {
            ZipEntry entry;
            boolean empty = true;
            while ((entry = in.getNextEntry()) != null) {
                File file = new File(target, entry.getName());
                if (!file.getCanonicalPath().startsWith(target.getCanonicalPath() + File.separator)) {
                    throw new IOException("Entry outside the folder: " + entry.getName());
                }
                try (OutputStream out = new FileOutputStream(file)) {
                    copy(in, out);
                }
                empty = false;
            }
            if (empty) {
                throw new IOException("No zip: " + source);
            }
        }
    }

    /**
     * Delete a file or a folder with its content.
     *
     * @return {@code true} if nothing is left.
     */
    public static boolean deleteFile(@Nullable File file) {
        if (file == null) {
            return false;
        }
        File[] files = file.listFiles();
        for (File child : files != null ? files : new File[0]) {
            deleteFile(child);
        }
        return file.delete() || !file.exists();
    }

    /**
     * @return The file name without its extension.
     */
    public static @Nullable String getBaseName(@Nullable String name) {
        return name == null || name.lastIndexOf('.') <= 0
                ? name : name.substring(0, name.lastIndexOf('.'));
    }

    /**
     * @return The extension of the file name, without the dot, or an empty text.
     */
    public static String getExtension(@Nullable String name) {
        return name == null || name.lastIndexOf('.') < 0
                ? "" : name.substring(name.lastIndexOf('.') + 1);
    }

    /**
     * @return An intent that lets the user choose where to save a copy of the uri.
     */
    public static Intent createSharedUri(@NonNull Context context, @NonNull Uri uri,
            String mimeType) {
        return new Intent(Intent.ACTION_CREATE_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE)
                .setType(mimeType).putExtra(Intent.EXTRA_TITLE, getFileName(context, uri));
    }

    /**
     * @return The file of that name in the public folder of the type.
     */
    public static File getPublicFile(String type, String name) {
        return new File(Environment.getExternalStoragePublicDirectory(type), name);
    }

    /**
     * @return The name under which the uri's provider shows it, or its last path segment.
     */
    public static @Nullable String getFileName(@NonNull Context context, @Nullable Uri uri) {
        if (uri == null) {
            return null;
        }
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[] { OpenableColumns.DISPLAY_NAME }, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (Exception ignored) {
        }
        return uri.getLastPathSegment();
    }

    /**
     * @return {@code true} if the name of the uri ends with the extension.
     */
    public static boolean hasExtension(@Nullable Context context, @Nullable Uri uri,
            String extension) {
        String name = context != null ? getFileName(context, uri) : null;
        return name != null && name.endsWith(extension);
    }

    /**
     * @return {@code true} if the uri's type is the one given, or if it has none and its name
     *         ends with the extension.
     */
    public static boolean isMimeType(@Nullable Context context, @Nullable Uri uri,
            String mimeType, String extension) {
        if (context == null || uri == null) {
            return false;
        }
        String type = context.getContentResolver().getType(uri);
        return mimeType.equals(type) || (type == null && hasExtension(context, uri, extension));
    }

    /**
     * Copy the content of one uri into another.
     *
     * @return {@code true} if it was copied.
     */
    public static boolean copy(@NonNull Context context, @NonNull Uri source, @NonNull Uri target) {
        try (InputStream in = context.getContentResolver().openInputStream(source);
                OutputStream out = context.getContentResolver().openOutputStream(target)) {
            copy(in, out);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Share a file with the apps that take it.
     *
     * @param activity The activity to start the chooser.
     * @param title The title of the chooser.
     * @param subject The subject of the shared file.
     * @param file The file to share.
     */
    public static void shareFile(@NonNull Activity activity, CharSequence title, String subject,
            @NonNull File file) {
        Uri uri = getFileUri(activity, file);
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType(activity.getContentResolver().getType(uri))
                .putExtra(Intent.EXTRA_SUBJECT, subject).putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, title));
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
