/*
 * Runs one of four backup operations off the main thread, chosen by taskType: 0 writes a backup
 * file from the app version code and the serialized default shared preferences, 1 restores from a
 * file, 2 deletes one backup or the whole backup folder, and any other value renames a backup.
 * onPreExecute marks the config as running on the callback fragment. doInBackground does the file
 * work and returns a File or a Boolean. onPostExecute clears the running flag and reports the
 * outcome through the fragment's callbacks. The three phases share only the final fields set in
 * the constructor, and a null config makes every phase do nothing beyond returning null or false.
 */
package app.backup;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;

import app.ui.AdHost;

import com.calranix.android.dynamic.support.fragment.DynamicFragment;

import utils.FileUtils;
import com.calranix.android.dynamic.backup.BackupConfig;
import com.calranix.calendar.R;
import com.calranix.calendar.controller.CalendarController;
import com.calranix.calendar.controller.DefaultValues;

import app.util.CompatUtils;

import com.calranix.android.dynamic.support.backup.fragment.DynamicBackupFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import prefs.PreferenceManager;

import task.AsyncTaskBase;
import task.AsyncTaskResult;
import task.AsyncTaskSuccess;

import app.holder.ThemeHolder;

import calendar.ui.BaseBackupFragment;

import app.util.AppUtils;

import app.attrs.ViewUtils2;

public final class BackupTask extends AsyncTaskBase {
    /**
     * Selects the branch taken in all three phases: 0 backup, 1 restore, 2 delete, and any other
     * value rename. It is fixed at construction, so the three phases always run matching branches.
     */
    public final int taskType;
    /**
     * Fragment that receives the running-state and result callbacks. Every phase checks it for
     * null before use, except the backup and restore file work, which needs only config.
     */
    public final DynamicBackupFragment callback;
    public final BackupConfig config;

    public BackupTask(DynamicBackupFragment callback, BackupConfig config, int taskType) {
        this.taskType = taskType;
        this.callback = callback;
        this.config = config;
    }

    /**
     * Every branch flags config as running on the callback before the background work starts. Only
     * the restore branch also hands the hosting activity to ThemeHolder as the AdHost, and the
     * getActivity() check means requireActivity is reached only when an activity exists.
     */
    @Override
    public final void onPreExecute() {
        switch (taskType) {
            case 0:
                if (callback != null && config != null) {
                    callback.setTaskRunning(config, true);
                }
                break;
            case 1:
                if (callback != null && config != null) {
                    callback.setTaskRunning(config, true);
                    if (callback instanceof DynamicFragment) {
                        DynamicFragment fragment = (DynamicFragment) callback;
                        if (fragment.getActivity() != null) {
                            ThemeHolder.getInstance()
                                    .setAdHost((AdHost) fragment.requireActivity());
                        }
                    }
                }
                break;
            case 2:
                if (callback != null && config != null) {
                    callback.setTaskRunning(config, true);
                }
                break;
            default:
                if (callback != null && config != null) {
                    callback.setTaskRunning(config, true);
                }
                break;
        }
    }

    /**
     * The backup branch returns the created File, or null on failure, and the other branches
     * return a Boolean. onPostExecute reads the value with the same taskType, so each branch's
     * result type must stay matched to its reader.
     */
    @Override
    public final Object doInBackground(Object params) {
        switch (taskType) {
            case 0: {
                File createdFile = null;
                if (config != null && config.c != null) {
                    CalendarController controller = CalendarController.getInstance();
                    // Modes 0 and 3 write straight into the backup folder. Any other mode, such as
                    // 1 or 2, writes into the temp folder so that onPostExecute can send the file
                    // or save it elsewhere.
                    boolean defaultStore = config.e == 0 || config.e == 3;

                    // The provided file name must be without extension.
                    String fileName = File.separator + config.c + ".everyday";
                    File backupFile = new File(FileUtils.getAppDirectory(controller.context,
                            "backup") + fileName);
                    // Staging folder in the cache dir named by config.c. The version file and the
                    // preferences file are both written inside it before it is copied to the
                    // target and deleted.
                    File cachePrefFile = new File(controller.context.getCacheDir().getPath()
                            + File.separator + config.c);

                    File cacheFile = new File(FileUtils.getAppDirectory(controller.context,
                            "temp") + fileName);

                    // Write the app version code beside the preferences.
                    Context context = controller.context;
                    boolean versionSaved;
                    if (context != null) {
                        try {
                            // The version file sits at cachePrefFile/<package name>, so its
                            // parent, the staging folder, has to be created first.
                            File versionFile = new File(cachePrefFile + File.separator
                                    + context.getPackageName());
                            FileUtils.ensureDirectory(versionFile.getParentFile());
                            String packageName = context.getPackageName();
                            String versionCode;
                            if (packageName != null) {
                                try {
                                    // Any failure in the package info lookup leaves versionCode
                                    // null, and that null is passed to writeBackup unchanged.
                                    versionCode = Integer.toString(context.getPackageManager()
                                            .getPackageInfo(packageName,
                                                    PackageManager.GET_META_DATA).versionCode);
                                } catch (Exception e) {
                                    versionCode = null;
                                }
                            } else {
                                versionCode = null;
                            }
                            versionSaved = FileUtils.writeBackup(context,
                                    FileUtils.getFileUri(context, versionFile), versionCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                            versionSaved = false;
                        }
                    } else {
                        versionSaved = false;
                    }

                    // Preferences are staged only after the version file was written, so a created
                    // backup always went through both steps. If this fails, createdFile stays null
                    // and onPostExecute reports a failure.
                    if (versionSaved) {
                        Context prefsContext = controller.context;
                        // The name follows the default shared preferences pattern, the package
                        // name plus "_preferences". The package name is taken from the
                        // PreferenceManager context, while the preferences themselves are read
                        // through the controller context.
                        String prefsName = PreferenceManager.getInstance().context.getPackageName()
                                + "_preferences";
                        boolean saved = false;

                        // Save shared preferences to a new file.
                        if (prefsContext != null && prefsName != null) {
                            ObjectOutputStream objectOutputStream = null;
                            try {
                                if (FileUtils.ensureDirectory(cachePrefFile)) {
                                    SharedPreferences cachePref =
                                            prefsContext.getSharedPreferences(prefsName,
                                                    Context.MODE_PRIVATE);
                                    objectOutputStream = new ObjectOutputStream(
                                            new FileOutputStream(cachePrefFile
                                                    + File.separator + prefsName + ".xml"));
                                    // The getAll() map is written with Java object serialization,
                                    // so the file holds serialized bytes rather than XML despite
                                    // its .xml name.
                                    objectOutputStream.writeObject(cachePref.getAll());
                                    saved = true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // Flush and close run in finally, so the stream is released even
                                // when writeObject throws. In that case saved stays false.
                                if (objectOutputStream != null) {
                                    try {
                                        objectOutputStream.flush();
                                        objectOutputStream.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        // Make final backup file.
                        if (saved) {
                            try {
                                if (defaultStore) {
                                    FileUtils.copyFile(cachePrefFile, backupFile);
                                } else {
                                    FileUtils.copyFile(cachePrefFile, cacheFile);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // The staging folder is deleted whether or not the copy succeeded,
                                // so a later backup under the same name starts without leftover
                                // files.
                                FileUtils.deleteFile(cachePrefFile);
                            }

                            // Example: with config.c "daily", mode 3 returns backup/daily.everyday
                            // under the app directory, while mode 1 returns temp/daily.everyday.
                            createdFile = defaultStore ? backupFile : cacheFile;
                        }
                    }
                }
                return createdFile;
            }
            case 1: {
                if (config != null && config.f != null) {
                    CalendarController controller = CalendarController.getInstance();
                    File backupFile = config.f;
                    boolean deleteSource = config.g;
                    // The restore reads a private copy in the cache dir, named by the source's
                    // base name, so the source can be deleted afterwards without affecting it.
                    File tempBackupFile = new File(controller.context.getCacheDir().getPath()
                            + File.separator
                            + FileUtils.getBaseName(backupFile.getName()));
                    boolean restored = false;

                    try {
                        // The checked copy runs first. If it throws, the restore is skipped and
                        // restored stays false, but the finally block still cleans up.
                        FileUtils.copyFileChecked(backupFile, tempBackupFile);
                        controller.setRefreshing(false);
                        // restored is the only value returned. The preference writes that follow
                        // run after restoreBackup and are not reflected in it.
                        restored = AppUtils.restoreBackup(controller.context, tempBackupFile);

                        // After a restore, the calendar selection is always forced to
                        // "all_calendars", whatever the backup held.
                        PreferenceManager.getInstance().putString(null,
                                "pref_settings_calendars", "all_calendars");
                        // Reset the alternate night theme if it is not supported.
                        if ("1".equals(PreferenceManager.getInstance().loadString(null,
                                "pref_settings_app_theme_night_alt",
                                DefaultValues.APP_THEME_NIGHT_ALT))
                                && !AppUtils.isNightAltSupported()) {
                            PreferenceManager.getInstance().putString(null,
                                    "pref_settings_app_theme_night_alt",
                                    DefaultValues.APP_THEME_NIGHT_ALT);
                        } else {
                            PreferenceManager.getInstance().loadString(null,
                                    "pref_settings_app_theme_night_alt",
                                    DefaultValues.APP_THEME_NIGHT_ALT);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The cache copy is always removed. The source file is also removed
                        // whenever config.g is true, even if the restore failed.
                        FileUtils.deleteFile(tempBackupFile);
                        if (deleteSource) {
                            backupFile.delete();
                        }
                    }

                    return restored;
                }
                return Boolean.FALSE;
            }
            case 2: {
                // Deletion runs only when config.g is true. config.d selects the target: -1
                // deletes the single file config.f, -2 deletes the callback's whole backup folder,
                // and any other value returns false.
                if (callback != null && config != null && config.g) {
                    if (config.d == -1 && config.f != null) {
                        return config.f.delete();
                    } else if (config.d == -2 && ((BaseBackupFragment) callback).getBackupFolder() != null) {
                        return FileUtils.deleteFile(new File(((BaseBackupFragment) callback).getBackupFolder()));
                    }
                }
                return Boolean.FALSE;
            }
            default: {
                if (callback != null && config != null) {
                    String name = config.c;
                    File file = config.f;

                    if (name != null && file != null) {
                        // Renames within the same folder; for example, config.c "work" turns
                        // old.everyday into work.everyday beside it. renameTo returns false rather
                        // than throwing when the rename fails.
                        return file.renameTo(new File(file.getParent() + File.separator
                                + name + ".everyday"));
                    }
                }
                return Boolean.FALSE;
            }
        }
    }

    /**
     * Each branch clears the running flag before reporting, mirroring onPreExecute, so the
     * fragment's progress state is reset even when the task failed.
     */
    @Override
    public final void onPostExecute(AsyncTaskResult result) {
        switch (taskType) {
            case 0:
                if (callback != null && config != null) {
                    callback.setTaskRunning(config, false);

                    // A failure result, a null file and a file missing on disk all end in
                    // onTaskFailed. lastBackupFile is set before the existence check, so it can
                    // point to a missing file.
                    if (result instanceof AsyncTaskSuccess) {
                        File backupFile = (File) result.value;
                        int backupMode = config.e;

                        if (backupFile == null) {
                            callback.onTaskFailed();
                        } else {
                            callback.lastBackupFile = backupFile;

                            if (backupFile.exists()) {
                                // Messages are shown only when the host activity is an AdHost, and
                                // only for modes 0 and 3, the two that wrote into the backup
                                // folder.
                                if (callback.getActivity() instanceof AdHost) {
                                    if (backupMode == 0) {
                                        ViewUtils2.showMessage(callback.getActivity(), String.format(
                                                callback.requireContext().getString(
                                                        R.string.adb_backup_format_created),
                                                FileUtils.getBaseName(backupFile.getName())));
                                    } else if (backupMode == 3) {
                                        ViewUtils2.showMessage(callback.getActivity(), String.format(
                                                callback.requireContext().getString(
                                                        R.string.adb_backup_format_modified),
                                                FileUtils.getBaseName(backupFile.getName())));
                                    }
                                }

                                // Mode 2 passes the temp file to the fragment to send. Mode 1
                                // saves it through the document launcher when possible.
                                if (backupMode == 2) {
                                    ((BaseBackupFragment) callback).sendBackup(backupFile);
                                } else if (backupMode == 1) {
                                    Context context = callback.requireContext();
                                    File file = null;

                                    // Let the user pick a location or fall back to the downloads.
                                    if (callback.activityLauncher != null
                                            && CompatUtils.canOpenDocument(context,
                                            "application/vnd.everyday.backup", false)) {
                                        callback.activityLauncher.launch(
                                                FileUtils.createSharedUri(context,
                                                        FileUtils.getFileUri(context, backupFile),
                                                        "application/vnd.everyday.backup"));
                                    } else {
                                        file = FileUtils.getPublicFile(
                                                Environment.DIRECTORY_DOWNLOADS,
                                                backupFile.getName());
                                    }

                                    // Example: with no launcher but document support present, file
                                    // is set and onFileSaved runs. With no document support and a
                                    // null public file, onTaskFailed runs. onTaskCompleted follows
                                    // in every mode once the file exists.
                                    if (file != null) {
                                        callback.onFileSaved(FileUtils.getFileUri(
                                                callback.requireContext(), file));
                                    } else if (!CompatUtils.canOpenDocument(
                                            callback.requireContext(),
                                            "application/vnd.everyday.backup",
                                            false)) {
                                        callback.onTaskFailed();
                                    }
                                }

                                callback.onTaskCompleted();
                            } else {
                                callback.onTaskFailed();
                            }
                        }
                    } else {
                        callback.onTaskFailed();
                    }
                }
                break;
            case 1:
                if (callback != null && config != null) {
                    callback.setTaskRunning(config, false);

                    // The app restarts only when the background branch returned true and config.f
                    // is set. The launch intent carries the custom action and config.f's name as
                    // the text extra.
                    if (result instanceof AsyncTaskSuccess && getBooleanResult(result)
                            && config.f != null) {
                        CalendarController controller = CalendarController.getInstance();
                        Intent intent = controller.context.getPackageManager()
                                .getLaunchIntentForPackage(controller.context.getPackageName());

                        if (intent != null) {
                            intent.setAction("com.example.calendar.intent.action.BACKUP_RESTORED");
                            intent.putExtra("com.example.android.dynamic.support.intent.extra.TEXT",
                                    config.f.getName());
                        }

                        controller.launchIntent(intent, null);
                    } else {
                        // Any other outcome, including an exception caught in doInBackground,
                        // shows the restore error message.
                        ViewUtils2.showMessage(callback.getActivity(), R.string.adb_backup_restore_error);
                    }
                }
                break;
            case 2:
                if (callback != null && config != null) {
                    File file = config.f;
                    int backupMode = config.d;

                    callback.setTaskRunning(config, false);

                    // A single delete reports through onBackupDeleted, with the base name, only on
                    // a true result. For -1, a false result triggers no callback beyond clearing
                    // the running flag.
                    if (backupMode == -1 && file != null
                            && result instanceof AsyncTaskSuccess && getBooleanResult(result)) {
                        callback.onBackupDeleted(FileUtils.getBaseName(file.getName()));
                    } else if (backupMode == -2) {
                        boolean success = (result instanceof AsyncTaskSuccess
                                && getBooleanResult(result));

                        // For delete-all, onTaskCompleted runs whatever the result, while the done
                        // message needs both a success and an AdHost host.
                        callback.onTaskCompleted();

                        if (callback.getActivity() instanceof AdHost && success) {
                            ViewUtils2.showMessage(callback.getActivity(),
                                    R.string.adb_backup_delete_all_done);
                        }
                    }
                }
                break;
            default:
                if (callback != null && config != null) {
                    callback.setTaskRunning(config, false);
                    // Reports the new name from config.c together with a flag that is true only
                    // when the result is a success whose boolean value is true.
                    callback.onBackupRenamed(config.c, result instanceof AsyncTaskSuccess
                            && getBooleanResult(result));
                }
                break;
        }
    }
}
