package com.calranix.calendar.controller;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.calranix.android.dynamic.backup.BackupConfig;
import com.calranix.android.dynamic.support.permission.DynamicPermissions;
import com.calranix.calendar.model.AgendaWidgetSettings;
import com.calranix.calendar.model.DayWidgetSettings;
import com.calranix.calendar.model.MonthWidgetSettings;
import com.calranix.calendar.model.Calendar;
import com.calranix.calendar.util.KeyChecker;
import utils.FileUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.agenda.AgendaEventLoader;
import app.backup.BackupTask;
import app.theme.contract.ThemePresetsContract;
import app.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import prefs.PreferenceManager;

/**
 * Controller for the app's calendar settings, calendars and events.
 */
public class CalendarController {

    private static CalendarController sInstance;

    /**
     * Context used by this controller.
     */
    public Context context;

    private CalendarController(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Initialize the controller; called once when the application starts.
     *
     * @param context The context to be used by the controller.
     */
    public static synchronized void initializeInstance(@NonNull Context context) {
        sInstance = new CalendarController(context);
    }

    public static synchronized CalendarController getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException(CalendarController.class.getSimpleName()
                    + " is not initialized, call initializeInstance(..) method first.");
        }
        return sInstance;
    }

    /**
     * Update the context after a configuration or theme change.
     *
     * @param context The new context.
     */
    public void updateContext(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Check the calendar permission.
     *
     * @param request {@code true} if the caller asks for the permission when it is missing; the
     *                check itself is the same.
     *
     * @return {@code true} if the app may read the calendars.
     */
    public static boolean isCalendarPermissionGranted(boolean request) {
        return ContextCompat.checkSelfPermission(getInstance().context,
                Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * @see #isCalendarPermissionGranted(boolean)
     */
    public boolean checkPermission(boolean request) {
        return isCalendarPermissionGranted(request);
    }

    /**
     * @see #isCalendarPermissionGranted(boolean)
     */
    public boolean hasCalendarPermission(boolean request) {
        return isCalendarPermissionGranted(request);
    }

    /**
     * @see #isCalendarPermissionGranted(boolean)
     */
    public boolean checkService(boolean request) {
        return isCalendarPermissionGranted(request);
    }

    /**
     * Ask the user for the calendar permission through the permission activity.
     *
     * @param fragment The fragment that gets the result: {@code RESULT_OK} if it is granted.
     * @param request {@code true} if the user is asked at once.
     * @param requestCode The request code of the result.
     */
    public void requestCalendarPermission(@NonNull Fragment fragment, boolean request,
            int requestCode) {
        fragment.startActivityForResult(DynamicPermissions.getInstance().getPermissionIntent(
                fragment.requireContext(), new String[] { Manifest.permission.READ_CALENDAR },
                request), requestCode);
    }

    /**
     * Parse a calendars selection: {@code "all_calendars"} or a JSON array of calendar ids.
     *
     * @param calendars The selection to be parsed.
     *
     * @return The selected calendar ids, or {@code null} for all the calendars.
     */
    public @Nullable ArrayList<String> parseCalendars(@Nullable String calendars) {
        if (calendars == null || "all_calendars".equals(calendars)) {
            return null;
        }

        return new Gson().fromJson(calendars, new TypeToken<ArrayList<String>>() {}.getType());
    }

    /**
     * @see #parseCalendars(String)
     */
    public @Nullable List<String> parseAccounts(@Nullable String calendars) {
        return parseCalendars(calendars);
    }

    /**
     * @return The events layout: {@code "1"} normal or {@code "2"} grouped by day.
     */
    public static String getEventsLayout() {
        return PreferenceManager.getInstance().loadString(
                null, "pref_settings_events_layout", "1");
    }

    /**
     * @see #getEventsLayout()
     */
    public static String getDefaultEventStyle() {
        return getEventsLayout();
    }

    /**
     * @see #getEventsLayout()
     */
    public String getWidgetLayout() {
        return getEventsLayout();
    }

    /**
     * @return The event color indicator: {@code "-2"} auto, {@code "1"} or {@code "2"} a style,
     *         {@code "0"} hidden.
     */
    public static String getEventColorIndicator() {
        return PreferenceManager.getInstance().loadString(
                null, "pref_settings_events_indicator", "-2");
    }

    /**
     * @see #getEventColorIndicator()
     */
    public String getWidgetIndicator() {
        return getEventColorIndicator();
    }

    /**
     * @return {@code "1"} if the declined events are shown, else {@code "0"}.
     */
    public static String getDeclinedEvents() {
        return PreferenceManager.getInstance().loadBoolean(
                null, "pref_settings_events_show_declined", true) ? "1" : "0";
    }

    /**
     * @return A loader for the events of the app settings; widgets apply their own settings.
     */
    public AgendaEventLoader getEventLoader() {
        return new AgendaEventLoader(context, new AgendaWidgetSettings());
    }

    /**
     * @return {@code true} if the app shortcuts use the theme's primary colors.
     */
    public boolean isAppShortcutsThemed() {
        return PreferenceManager.getInstance().getPreferences(null)
                .getBoolean("pref_settings_app_shortcuts_theme", true);
    }

    /**
     * @return {@code true} if the splash is shown; no setting turns it off.
     */
    public boolean isSplashEnabled() {
        return true;
    }

    /**
     * @return The dynamic key stored in the settings, passed on to the main screen.
     */
    public int getDynamicKey() {
        return PreferenceManager.getInstance().getPreferences(null)
                .getInt("pref_settings_dynamic_key", 0);
    }

    /**
     * @return The calendars of the widget being configured, as its configuration screen keeps
     *         them: {@code "all_calendars"} or a JSON array of calendar ids.
     */
    public static String getCalendars() {
        return getDefaultSelection();
    }

    /**
     * @param calendars The calendars of the widget being configured: {@code "all_calendars"} or
     *                  a JSON array of calendar ids.
     *
     * @see #getCalendars()
     */
    public void setCalendars(@Nullable String calendars) {
        PreferenceManager.getInstance().putString(null, "pref_settings_widget_calendars",
                calendars);
    }

    /**
     * @param appWidgetId The id of the agenda widget.
     *
     * @return The stored settings of the widget, or the defaults if it has none.
     */
    public AgendaWidgetSettings getAgendaSettings(int appWidgetId) {
        AgendaWidgetSettings settings = new Gson().fromJson(AppUtils.getWidgetSettings(
                "widgets_agenda", appWidgetId), AgendaWidgetSettings.class);
        return settings != null ? settings : new AgendaWidgetSettings(appWidgetId);
    }

    /**
     * @param appWidgetId The id of the day widget.
     *
     * @return The stored settings of the widget, or the defaults if it has none.
     */
    public DayWidgetSettings getDayWidgetSettings(int appWidgetId) {
        DayWidgetSettings settings = new Gson().fromJson(AppUtils.getWidgetSettings(
                "widgets_day", appWidgetId), DayWidgetSettings.class);
        return settings != null ? settings : new DayWidgetSettings(appWidgetId);
    }

    /**
     * @param appWidgetId The id of the month widget.
     *
     * @return The stored settings of the widget, or the defaults if it has none.
     */
    public MonthWidgetSettings getMonthWidgetSettings(int appWidgetId) {
        MonthWidgetSettings settings = new Gson().fromJson(AppUtils.getWidgetSettings(
                "widgets_month_v2", appWidgetId), MonthWidgetSettings.class);
        return settings != null ? settings : new MonthWidgetSettings(appWidgetId);
    }

    /**
     * @return The ids of all the calendars of the device, ordered by account and name.
     */
    public ArrayList<String> getDefaultCalendars() {
        ArrayList<String> ids = new ArrayList<>();
        for (Calendar calendar : queryCalendars(null)) {
            ids.add(calendar.getStringId());
        }
        return ids;
    }

    /**
     * @param selection The ids of the checked calendars, or {@code null} to check all.
     *
     * @return All the calendars of the device, one list per account that starts with its header.
     */
    public ArrayList<List<Calendar>> filterCalendars(@Nullable List<String> selection) {
        ArrayList<List<Calendar>> groups = new ArrayList<>();
        List<Calendar> group = null;
        for (Calendar calendar : queryCalendars(selection)) {
            if (group == null || !TextUtils.equals(calendar.getSectionTitle(),
                    group.get(0).getSectionTitle())) {
                group = new ArrayList<>();
                group.add(Calendar.createHeader(String.valueOf(calendar.getSectionTitle())));
                groups.add(group);
            }
            group.add(calendar);
        }
        return groups;
    }

    private List<Calendar> queryCalendars(@Nullable List<String> selection) {
        List<Calendar> calendars = new ArrayList<>();
        if (!isCalendarPermissionGranted(false)) {
            return calendars;
        }
        try (Cursor cursor = context.getContentResolver().query(
                CalendarContract.Calendars.CONTENT_URI, new String[] {
                        CalendarContract.Calendars._ID, CalendarContract.Calendars.NAME,
                        CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
                        CalendarContract.Calendars.ACCOUNT_NAME,
                        CalendarContract.Calendars.CALENDAR_COLOR }, null, null,
                CalendarContract.Calendars.ACCOUNT_NAME + ", "
                        + CalendarContract.Calendars.CALENDAR_DISPLAY_NAME)) {
            while (cursor != null && cursor.moveToNext()) {
                String id = cursor.getString(0);
                calendars.add(new Calendar(cursor.getLong(0), cursor.getString(1),
                        cursor.getString(2), cursor.getString(3), cursor.getInt(4),
                        selection == null || selection.contains(id)));
            }
        }
        return calendars;
    }

    /**
     * @return The calendars selection of the widget being edited: {@code "all_calendars"} or a
     *         JSON array of calendar ids.
     */
    public static String getDefaultSelection() {
        return PreferenceManager.getInstance().loadString(
                null, "pref_settings_widget_calendars", "all_calendars");
    }

    /**
     * @return The ids of the calendars selected for the app, or {@code null} for all.
     */
    public @Nullable ArrayList<String> getSelectedCalendars() {
        return parseCalendars(PreferenceManager.getInstance().loadString(
                null, "pref_settings_calendars", "all_calendars"));
    }

    /**
     * @return The ids of the calendars selected for the widget being edited, or {@code null}.
     */
    public @Nullable ArrayList<String> getWidgetCalendars() {
        return parseCalendars(getDefaultSelection());
    }

    /**
     * @return The state of the key app: {@code 0} when it is not installed, else the state it
     *         stored, {@code 1} (activated) by default; {@link KeyChecker#getMessage(int)} tells
     *         each state.
     */
    public int getKeyType() {
        return KeyChecker.isKeyInstalled(false) ? PreferenceManager.getInstance()
                .getPreferences(null).getInt("pref_app_key_type", 1) : 0;
    }

    /**
     * @param keyType The state of the key app to be stored.
     */
    public void setKeyType(int keyType) {
        PreferenceManager.getInstance().getPreferences(null).edit()
                .putInt("pref_app_key_type", keyType).apply();
    }

    /**
     * @return {@code true} if the key app has confirmed its state.
     */
    public boolean isKeyChecked() {
        return PreferenceManager.getInstance().getPreferences(null)
                .getBoolean("pref_app_key_checked", false);
    }

    /**
     * @param keyChecked {@code true} if the key app has confirmed its state.
     */
    public void setKeyChecked(boolean keyChecked) {
        PreferenceManager.getInstance().getPreferences(null).edit()
                .putBoolean("pref_app_key_checked", keyChecked).apply();
    }

    /**
     * @param request {@code true} to ask for the permission if it is not granted.
     *
     * @return {@code true} if the app may apply the dynamic theme of the theme app.
     */
    public boolean checkThemePermission(boolean request) {
        String[] denied = DynamicPermissions.getInstance().getDeniedPermissions(
                ThemePresetsContract.DYNAMIC_THEME);
        if (denied.length > 0 && request) {
            context.startActivity(DynamicPermissions.getInstance()
                    .getPermissionIntent(context, denied, true)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        return denied.length == 0;
    }

    /**
     * Load the events again and redraw the widgets.
     *
     * @param reset {@code true} to reset the settings to their defaults first.
     */
    public void refresh(boolean reset) {
        if (reset) {
            SharedPreferences.Editor editor = PreferenceManager.getInstance()
                    .getPreferences(null).edit();
            for (String key : PreferenceManager.getInstance().getPreferences(null)
                    .getAll().keySet()) {
                if (key.startsWith("pref_settings_")) {
                    editor.remove(key);
                }
            }
            editor.commit();
        }
        EventsManager.getInstance().refresh();
    }

    /**
     * @param refreshing {@code true} to show that the events are being loaded.
     */
    public void setRefreshing(boolean refreshing) {
        EventsManager.getInstance().loading.postValue(refreshing);
    }

    /**
     * Start an intent in a new task in place of the app's screens.
     *
     * @param intent The intent, or {@code null} to start the app again.
     * @param options The options of the start, or {@code null}.
     */
    public void launchIntent(@Nullable Intent intent, @Nullable Bundle options) {
        Intent launch = intent != null ? intent : context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
        context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK), options);
    }

    /**
     * @return The folder of the backups, or {@code null} if the storage is not available.
     */
    public @Nullable String getBackupLocation() {
        return FileUtils.getAppDirectory(context, "backup");
    }

    /**
     * Back up the settings now.
     *
     * @param name The name of the backup, without extension.
     * @param store {@code true} to keep it in the backup folder, else in a temporary one.
     *
     * @return The backup file, or {@code null} if it could not be made.
     */
    public @Nullable File backup(String name, boolean store) {
        return (File) new BackupTask(null, new BackupConfig(name, 0, store ? 0 : 2, null, false), 0)
                .doInBackground(null);
    }

    /**
     * Put back the settings of a backup now.
     *
     * @param activity The screen that asked, or {@code null}.
     * @param file The backup file.
     * @param delete {@code true} to delete the file afterwards.
     *
     * @return {@code true} if the settings were put back.
     */
    public boolean restore(@Nullable Activity activity, File file, boolean delete) {
        return Boolean.TRUE.equals(new BackupTask(null, new BackupConfig(5, file, delete), 1)
                .doInBackground(null));
    }

    /**
     * Give a backup another name.
     */
    public boolean renameBackup(File file, String name) {
        return file.renameTo(new File(file.getParent(), name + ".everyday"));
    }

    /**
     * Delete a backup.
     */
    public boolean deleteBackup(File file) {
        return file.delete();
    }

    /**
     * Delete all the backups.
     */
    public boolean deleteAllBackups() {
        return getBackupLocation() != null && FileUtils.deleteFile(new File(getBackupLocation()));
    }
}
