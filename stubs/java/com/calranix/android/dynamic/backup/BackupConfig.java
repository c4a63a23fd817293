/*
 * Stand-in for the maker's dynamic support library: the settings of one backup task.
 */
package com.calranix.android.dynamic.backup;

import androidx.annotation.Nullable;

import java.io.File;

/**
 * What a backup task works on.
 */
public class BackupConfig {

    /**
     * The backup name, without its extension.
     */
    public final String c;

    /**
     * The task code: -1 deletes the file, -2 deletes all backups, 5 restores, 15 renames.
     */
    public final int d;

    /**
     * Where a new backup goes: 0 the backup folder, 1 export, 2 share, 3 replace one.
     */
    public final int e;

    /**
     * The backup file.
     */
    public final File f;

    /**
     * {@code true} to delete the file, or the source after a restore.
     */
    public final boolean g;

    public BackupConfig(int code, @Nullable File file, boolean delete) {
        this(null, code, 0, file, delete);
    }

    public BackupConfig(@Nullable String name, int code, int mode, @Nullable File file,
            boolean delete) {
        this.c = name;
        this.d = code;
        this.e = mode;
        this.f = file;
        this.g = delete;
    }
}
