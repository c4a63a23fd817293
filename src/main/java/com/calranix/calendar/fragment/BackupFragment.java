package com.calranix.calendar.fragment;

import android.content.DialogInterface;
import android.net.Uri;
import android.view.Menu;

import com.calranix.android.dynamic.support.backup.fragment.DynamicBackupFragment;
import com.calranix.calendar.R;
import com.calranix.calendar.controller.CalendarSettings;
import com.calranix.calendar.controller.ShortcutManager;

import java.io.File;

/**
 * Backs up and restores CalendarSettings data as ".everyday" files with the MIME type returned by
 * b().
 */
public abstract class BackupFragment extends DynamicBackupFragment {

    @Override
    public File a(String bdName, int type) {
        // Types 0 and 3 pass true as the second backup argument; every other type passes false.
        return CalendarSettings.getInstance().backup(
                bdName, (type == 0 || type == 3));
    }

    @Override
    public void a(Uri backupLocation, int task) {
        // Only task 1 shows a message naming the backup location, but every task then runs J0().
        if (task == 1) {
            B0().a(com.calranix.android.dynamic.support.z.b_2.f(v0(), c.c.a.a.e.e.a(
                    v0(), backupLocation))).k();
        }

        J0();
    }

    @Override
    public void a(File backupFile) {
        // A null file is routed to the error callback with reason 2 instead of being shared.
        if (backupFile != null) {
            c.c.a.a.e.e.a(t0(), f(R.string.ads_backup_send), String.format(f(R.string.backup_send_subject),
                    c.c.a.a.e.e.a(backupFile.getName())), backupFile, b());
        } else {
            a(backupFile, 2);
        }
    }

    @Override
    public void a(File backupFile, int reason) {
        // The same save-error message is shown whatever the reason.
        B0().j(R.string.ads_backup_error_save).k();
    }

    @Override
    public void a(File backupFile, String bdName) {
        CalendarSettings.getInstance().renameBackup(backupFile, bdName);

        J0();
    }

    @Override
    public void a(File file, boolean override) {
        // A false result from restore shows the restore error; success shows nothing here.
        if (!CalendarSettings.getInstance().restore(B0(), file, override)) {
            B0().j(R.string.ads_backup_restore_error).k();
        }
    }

    @Override
    public void a(String bdName) {
        ShortcutManager.getInstance().showMessage(com.calranix.android.dynamic.support.z.b_2.b(
                v0(), bdName), R.drawable.ads_ic_backup);

        J0();
    }

    @Override
    public void a(boolean task) {
        CalendarSettings.getInstance().deleteAllBackups();

        B0().j(R.string.ads_backup_delete_all_done).k();

        J0();
    }

    @Override
    public String b() {
        return "application/vnd.everyday.backup";
    }

    @Override
    public void b(File file, int task) {
        super.b(file, task);

        J0();
    }

    @Override
    public void b(Menu menu) {
        super.b(menu);
        com.calranix.android.dynamic.support.z.g.a(menu);
    }

    @Override
    public void c(File file, int task) {
        // Tasks 0 and 3 show a message with the file name. Other tasks show none but still run
        // J0().
        switch (task) {
            case 0:
                B0().a(com.calranix.android.dynamic.support.z.b_2.a(v0(), c.c.a.a.e.e.a(
                        file.getName()))).k();
                break;
            case 3:
                B0().a(com.calranix.android.dynamic.support.z.b_2.d(v0(), c.c.a.a.e.e.a(
                        file.getName()))).k();
                break;
            default:
                break;
        }

        J0();
    }

    @Override
    public boolean c(File file) {
        return CalendarSettings.getInstance().deleteBackup(file);
    }

    @Override
    public String g() {
        return CalendarSettings.getInstance().getBackupLocation();
    }

    @Override
    public String l() {
        return ".everyday";
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        J0();
    }
}
