/*
 * Stand-in for the maker's dynamic support library (older build): the messages of its backups.
 */
package com.calranix.android.dynamic.support.backup;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calranix.android.dynamic.support.R;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import comparators.FileDateComparator;
import utils.DateFormatUtils;

/**
 * Texts about backups.
 */
public class DynamicBackupUtils {

    /**
     * @return The message that a backup was made.
     */
    public static String getCreatedMessage(@NonNull Context context, String name) {
        return context.getString(R.string.adb_backup_format_created, name);
    }

    /**
     * @return The message that a backup was deleted.
     */
    public static String getDeletedMessage(@NonNull Context context, String name) {
        return context.getString(R.string.adb_backup_format_deleted, name);
    }

    /**
     * @return The message that a backup was replaced.
     */
    public static String getModifiedMessage(@NonNull Context context, String name) {
        return context.getString(R.string.adb_backup_format_modified, name);
    }

    /**
     * @return The message that a backup was saved.
     */
    public static String getSavedMessage(@NonNull Context context, String name) {
        return context.getString(R.string.adb_backup_format_saved, name);
    }

    /**
     * @param folder The folder of the backups, or {@code null}.
     *
     * @return The date of the last backup, or that there is none; {@code null} without a folder.
     */
    public static @Nullable String getLastBackupInfo(@NonNull Context context,
            @Nullable String folder) {
        if (folder == null) {
            return null;
        }
        File[] files = new File(folder).listFiles();
        if (files == null || files.length == 0) {
            return context.getString(R.string.adb_backup_not_found);
        }
        Arrays.sort(files, Collections.reverseOrder(new FileDateComparator(0)));
        return context.getString(R.string.adb_backup_format_last_storage,
                DateFormatUtils.formatDate(context, files[0].lastModified()));
    }
}
