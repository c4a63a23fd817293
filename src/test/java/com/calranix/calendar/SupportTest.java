/*
 * Drives the Support place of the home screen. It covers creating, sharing, restoring, renaming
 * and deleting backups, importing a backup file, the key dialog, reset to default, the help search
 * and the contact rows. openSupport builds HomeActivity and selects the support item, and dataPage
 * takes the data fragment as the first child of the support fragment. The backup rows stay
 * disabled without the key, so their actions run through DataClickListener directly: 0 creates, 1
 * lists backups for restore, 2 imports. Dialogs and popups are read as the latest ones Robolectric
 * recorded, so each helper runs the looper before reading them.
 */
package com.calranix.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.calranix.android.dynamic.support.setting.base.DynamicSimplePreference;
import com.calranix.calendar.activity.HomeActivity;
import com.calranix.calendar.dialog.KeyDialog;
import com.calranix.calendar.util.KeyChecker;
import com.calranix.calendar.view.HelpView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import app.calendar.list.InfoListAdapter;
import app.listeners.RestoreDialog;
import calendar.ui.DataClickListener;
import calendar.ui.DataFragment;
import calendar.ui.SettingsNavFragment;
import prefs.PreferenceManager;
import utils.FileUtils;

/**
 * The Support place: backups behind the key check, the key dialog and the troubleshooting rows.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportTest {

    /**
     * Argument key under which the data and settings fragments carry a Uri opened from outside the
     * app.
     */
    private static final String URI = "com.example.android.dynamic.support.intent.extra.URI";

    private ActivityController<HomeActivity> controller;
    private HomeActivity home;
    private DataFragment data;

    @Before
    public void setUp() throws Exception {
        // Robolectric keeps the classes between tests, and FileProvider the folders of the first.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is FileProvider's static map of path strategies. Clearing it through reflection
        // makes the next Uri lookup read this test's folders.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Backup tasks run at once, so their results are there when a click returns.
        TestCalendars.runTasksAtOnce();
    }

    private void openSupport(Intent intent) {
        // intent may be null for a plain launch. The controller is kept so that a test can
        // recreate the screen.
        controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        home = controller.get();
        ((BottomNavigationView) home.findViewById(R.id.navigation))
                .setSelectedItemId(R.id.nav_support);
        data = dataPage();
    }

    private DataFragment dataPage() {
        idle();
        Fragment support = home.getSupportFragmentManager()
                .findFragmentById(R.id.home_container);
        // Index 0 assumes the data page is the first child fragment attached to the support
        // fragment.
        return (DataFragment) support.getChildFragmentManager().getFragments().get(0);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog dialog() {
        // The looper runs first, so a dialog shown by posted work is already the latest one. When
        // no dialog was shown, null passes through the cast.
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getInstance().getPreferences(null);
    }

    /** Tap a preference row. */
    private void click(int id) {
        ((DynamicSimplePreference) home.findViewById(id)).getPreferenceView().performClick();
    }

    /** The backup row's action, run behind the key check that keeps the row disabled. */
    private File backup(String name) {
        // Position 0 opens the create dialog. The typed name becomes the file's base name, and the
        // file is expected in the backup folder with the ".everyday" extension.
        new DataClickListener(data, 0).onClick(null);
        AlertDialog dialog = dialog();
        ((EditText) dialog.findViewById(R.id.adb_dialog_backup_name)).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return new File(data.getBackupFolder(), name + ".everyday");
    }

    /** The restore row's action: the list of the backups. */
    private ListView backups() {
        new DataClickListener(data, 1).onClick(null);
        return dialog().findViewById(R.id.adb_dialog_backup_list);
    }

    /** Choose an item of the popup shown last. */
    private static void choose(int position) {
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Some popups expose their list under android.R.id.list. Otherwise the content is searched
        // depth-first for the first ListView.
        ListView list = popup.getContentView().findViewById(android.R.id.list) != null
                ? popup.getContentView().findViewById(android.R.id.list)
                : findList(popup.getContentView());
        // The clicked child is the list's child at that position, so the item must be laid out in
        // the popup.
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
    }

    private static ListView findList(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    @Test
    public void backupWritesTheNamedFile() {
        openSupport(null);
        File one = backup("one");

        assertTrue(one.isFile());
        // The toast names the backup that was created.
        assertEquals("Backup one created", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLocationChosenInTheBackupDialogSharesTheBackup() {
        openSupport(null);
        new DataClickListener(data, 0).onClick(null);
        AlertDialog dialog = dialog();
        dialog.findViewById(R.id.adb_dialog_backup_location).performClick();
        // Location item 2 makes create share the backup instead of keeping it. A chooser wrapping
        // ACTION_SEND starts, the choice is stored as "2", and no file is left in the backup
        // folder.
        choose(2);
        ((EditText) dialog.findViewById(R.id.adb_dialog_backup_name)).setText("one");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(
                Intent.EXTRA_INTENT)).getAction());
        assertEquals("2", prefs().getString("adb_pref_backup_location", null));
        assertFalse(new File(data.getBackupFolder(), "one.everyday").exists());
    }

    @Test
    public void anEmptyNameKeepsTheCreateButtonDisabled() {
        openSupport(null);
        new DataClickListener(data, 0).onClick(null);
        AlertDialog dialog = dialog();
        EditText name = dialog.findViewById(R.id.adb_dialog_backup_name);

        name.setText("");
        // The positive button follows the name field while it changes: disabled for an empty name,
        // enabled again once there is text.
        assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        name.setText("two");
        assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
    }

    @Test
    public void restoringABackupBringsItsSettingsBackAndStartsTheAppAgain() {
        restoreOne(false);
    }

    @Test
    public void aVerifiedBackupIsStillOfferedAndRestoredAfterARotation() {
        restoreOne(true);
    }

    /**
     * Back up "one", change a setting, offer "one" for restore, rotate the screen if asked, then
     * restore it.
     */
    private void restoreOne(boolean rotate) {
        openSupport(null);
        // The layout setting is "2" when the backup is made and "1" afterwards, so reading "2" at
        // the end proves that the restore wrote the backed-up value.
        prefs().edit().putString("pref_settings_events_layout", "2").commit();
        backup("one");
        prefs().edit().putString("pref_settings_events_layout", "1").commit();

        ListView list = backups();
        // getView builds row 0 outside the list. Clicking that row offers its backup for restore.
        list.getAdapter().getView(0, null, list).performClick();
        AlertDialog restore = dialog();
        if (rotate) {
            // Recreating the activity rebuilds the dialog. The latest dialog is read again and
            // must still name the same backup.
            controller.recreate();
            restore = dialog();
        }
        assertEquals("one", ((TextView) restore.findViewById(R.id.adb_dialog_restore_message))
                .getText().toString());
        restore.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals("2", prefs().getString("pref_settings_events_layout", null));
        // After the restore the app starts again through an intent with the backup-restored
        // action, recorded on the application.
        Intent relaunch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.example.calendar.intent.action.BACKUP_RESTORED", relaunch.getAction());
    }

    @Test
    public void renameAndDeleteActOnTheFile() {
        openSupport(null);
        File one = backup("one");

        ListView list = backups();
        // The options button of row 0 opens a popup, and item 0 starts the rename.
        list.getAdapter().getView(0, null, list).findViewById(R.id.ads_item_options).performClick();
        choose(0);
        AlertDialog rename = dialog();
        ((EditText) rename.findViewById(R.id.ads_dialog_text_input)).setText("two");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        File two = new File(one.getParent(), "two.everyday");
        assertFalse(one.exists());
        assertTrue(two.isFile());

        list = backups();
        list.getAdapter().getView(0, null, list).findViewById(R.id.ads_item_options).performClick();
        // Deleting takes two popup choices, item 2 and then item 1, before the file is gone.
        choose(2);
        choose(1);
        assertFalse(two.exists());
    }

    @Test
    public void deleteAllEmptiesTheBackupFolder() {
        openSupport(null);
        backup("one");
        backup("two");

        backups();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL)
                .performClick();
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        String[] left = new File(data.getBackupFolder()).list();
        // list() gives null when the folder itself is missing, which also counts as empty.
        assertEquals(0, left == null ? 0 : left.length);
    }

    @Test
    public void aBackupFileFromOutsideIsVerifiedAndRestored() throws Exception {
        openSupport(null);
        prefs().edit().putString("pref_settings_events_layout", "2").commit();
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null),
                "shared.everyday");
        // The backup made in the app's folder is copied to the external files folder, so it
        // arrives like a file from elsewhere.
        Files.copy(backup("one").toPath(), file.toPath());
        prefs().edit().putString("pref_settings_events_layout", "1").commit();

        // The import row's action, behind the key check: the picker answers with the file.
        new DataClickListener(data, 2).onClick(null);
        // The import starts a picker for a result. The answer carries the copy's Uri from
        // FileUtils.getFileUri.
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(FileUtils.getFileUri(home, file)));
        AlertDialog restore = dialog();
        // The restore dialog names the picked file, not a backup in the folder.
        assertEquals("shared.everyday", ((TextView) restore.findViewById(
                R.id.adb_dialog_restore_message)).getText().toString());
        restore.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals("2", prefs().getString("pref_settings_events_layout", null));
        assertEquals("com.example.calendar.intent.action.BACKUP_RESTORED", shadowOf(
                RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    @Test
    public void aBrokenBackupFileIsNotReportedAsRestored() throws Exception {
        openSupport(null);
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null),
                "broken.everyday");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("no backup".getBytes());
        }

        // restoreBackup is called directly with a file that holds plain text. Confirming it must
        // not start the app again and must show the restore error toast instead.
        data.restoreBackup(FileUtils.getFileUri(home, file));
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(home.getString(R.string.adb_backup_restore_error),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theKeyRowOpensTheKeyDialogAndTheBackupsStayLocked() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null),
                "shared.everyday");
        // An empty backup file is opened with VIEW while no key is present.
        assertTrue(file.createNewFile());
        openSupport(new Intent(Intent.ACTION_VIEW, Uri.fromFile(file)));

        assertFalse(home.findViewById(R.id.pref_data_backup).isEnabled());
        assertFalse(home.findViewById(R.id.pref_data_restore).isEnabled());
        // The opened file is not offered for restore without the key.
        assertNull(ShadowDialog.getLatestDialog());

        // The key row opens KeyDialog, whose positive button is the buy action.
        click(R.id.key_view);
        AlertDialog key = dialog();
        assertTrue(home.getSupportFragmentManager().findFragmentByTag(
                KeyDialog.class.getName()) instanceof KeyDialog);
        assertEquals(home.getString(R.string.app_key_buy),
                key.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void aBackupOpenedFromAnotherAppIsOfferedOnSupportOnceAndNeverAsATheme() {
        Uri backup = Uri.fromFile(new File(RuntimeEnvironment.getApplication().getCacheDir(),
                "shared.everyday"));
        // A package installed under KeyChecker.KEY_PACKAGE makes the key present, so the opened
        // backup can be offered for restore.
        PackageInfo key = new PackageInfo();
        key.packageName = KeyChecker.KEY_PACKAGE;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(key);
        home = Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_VIEW)
                .setDataAndType(backup, "application/vnd.everyday.backup")).setup().get();
        // The opened Uri reaches the data page as its argument under URI, and the restore offer
        // carries the same Uri.
        assertEquals(backup, dataPage().getArgument(URI));
        idle();
        DialogFragment offer = (DialogFragment) home.getSupportFragmentManager()
                .findFragmentByTag("DynamicRestoreDialog");
        assertEquals(backup, ((RestoreDialog) offer).backupUri);
        offer.dismiss();

        // Switching to settings must not pass the Uri on. Coming back to support must find it used
        // up: no argument and no second offer.
        home.findViewById(R.id.nav_settings).performClick();
        idle();
        assertNull(((SettingsNavFragment) home.getSupportFragmentManager()
                .findFragmentById(R.id.home_container)).getArgument(URI));
        home.findViewById(R.id.nav_support).performClick();
        assertNull(dataPage().getArgument(URI));
        assertNull(home.getSupportFragmentManager()
                .findFragmentByTag("DynamicRestoreDialog"));
    }

    @Test
    public void resetToDefaultResetsAChangedSettingOnceConfirmed() {
        openSupport(null);
        prefs().edit().putString("pref_settings_events_layout", "2").commit();
        ((ViewPager2) home.findViewById(R.id.ads_view_pager)).setCurrentItem(2, false);
        idle();

        click(R.id.troubleshoot_reset);
        AlertDialog confirm = dialog();
        // Nothing changes until the confirm button is pressed. The key is then removed, not set to
        // a default value.
        assertEquals("2", prefs().getString("pref_settings_events_layout", null));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertNull(prefs().getString("pref_settings_events_layout", null));
    }

    @Test
    public void helpShowsTheTopicsHoldingTheSearchText() throws Exception {
        openSupport(null);
        ((ViewPager2) home.findViewById(R.id.ads_view_pager)).setCurrentItem(1, false);
        idle();
        RecyclerView help = ((HelpView) home.findViewById(R.id.help_view)).getRecyclerView();
        String[] topics = home.getResources().getStringArray(R.array.help_titles);
        // Before any search, the list shows one row per help title.
        assertEquals(topics.length, help.getAdapter().getItemCount());

        shadowOf(home).clickMenuItem(R.id.ads_menu_search);
        idle();
        // Only the third topic matches "back up".
        search(help, "back up");
        assertEquals(1, help.getAdapter().getItemCount());
        assertEquals(topics[2], firstText(help.getChildAt(0)));

        // Nothing matches: a single row tells so.
        search(help, "xyz");
        assertEquals(1, help.getAdapter().getItemCount());
        assertEquals(home.getString(R.string.ads_search_empty, "xyz"),
                firstText(help.getChildAt(0)));

        // The clear button shows while there is text and brings all the topics back.
        assertEquals(View.VISIBLE, home.clearButton.getVisibility());
        home.clearButton.performClick();
        // The search is passed null after the clear, so it waits for an empty query without
        // typing.
        search(help, null);
        assertEquals(View.GONE, home.clearButton.getVisibility());
        assertEquals(topics.length, help.getAdapter().getItemCount());
    }

    /** Type the text into the search bar (null: it was cleared) and wait for the list's filter. */
    private void search(RecyclerView list, String text) throws InterruptedException {
        if (text != null) {
            home.mSearchViewEditText.setText(text);
        }
        String query = text != null ? text : "";
        // 300 ms of looper time covers the input delay. The adapter's query is then polled up to
        // 40 times at 50 ms each, about 2 seconds, because the filter result can arrive after the
        // looper is idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        for (int i = 0; i < 40 && !query.equals(((InfoListAdapter) list.getAdapter()).query); i++) {
            Thread.sleep(50);
            idle();
        }
        // A final idle applies any result that was posted after the query matched.
        idle();
    }

    private static String firstText(View view) {
        // Depth-first: the first TextView found gives the text, even when that text is empty.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = firstText(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    @Test
    public void contactRowsWriteTheMailsAndRestartTheApp() {
        // A mail app, so that the report row shows.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), new ResolveInfo());
        openSupport(null);
        ((ViewPager2) home.findViewById(R.id.ads_view_pager)).setCurrentItem(2, false);
        idle();

        click(R.id.contact_translate);
        Intent translate = shadowOf(home).getNextStartedActivity();
        // The translate row opens a mailto intent whose subject names the app and the current
        // language.
        assertEquals("mailto:support@mail.example", translate.getDataString());
        assertEquals("Everyday (English)", translate.getStringExtra(Intent.EXTRA_SUBJECT));

        click(R.id.troubleshoot_report);
        Intent report = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, report.getAction());
        assertTrue(report.getStringExtra(Intent.EXTRA_TEXT).contains("Android"));
        // The report body carries the platform name and the app version.
        assertTrue(report.getStringExtra(Intent.EXTRA_TEXT).contains("Version: 1.0"));

        click(R.id.troubleshoot_restart);
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Restart starts the app afresh with FLAG_ACTIVITY_CLEAR_TASK, recorded on the application
        // rather than on the screen.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
