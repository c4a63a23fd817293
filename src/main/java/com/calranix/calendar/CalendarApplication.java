/*
 * Sets up the application: at startup it creates the permission, events, calendar and notification
 * singletons and initialises the ThreeTen time library. After that it keeps two dynamic launcher
 * shortcuts and the event data in step with theme changes and settings changes. Theme callbacks
 * and the theme preferences mostly call DynamicTheme.onDynamicChanged. This class's own
 * onDynamicChanged override may hand the current context to the controllers again, and it always
 * schedules a delayed rebuild of the shortcuts plus an events refresh. The billing base class is
 * given one premium feature with its products, and locale queries go to LocaleUtils.
 */
package com.calranix.calendar;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Handler;

import androidx.core.graphics.drawable.IconCompat;

import com.calranix.android.dynamic.billing.DynamicBillingApplication;
import com.calranix.android.dynamic.billing.model.base.DynamicFeature;
import com.calranix.android.dynamic.billing.model.factory.Lifetime;
import com.calranix.android.dynamic.billing.model.factory.Premium;
import com.calranix.android.dynamic.billing.model.factory.option.Buy;
import com.calranix.android.dynamic.billing.model.factory.plan.Monthly;
import com.calranix.android.dynamic.billing.model.factory.plan.Yearly;
import com.calranix.android.dynamic.support.model.DynamicAppTheme;
import com.calranix.android.dynamic.support.permission.DynamicPermissions;
import com.calranix.android.dynamic.support.theme.DynamicTheme;
import com.calranix.android.dynamic.utils.DynamicDrawableUtils;
import com.calranix.android.dynamic.utils.DynamicSdkUtils;
import com.calranix.calendar.activity.PermissionActivity;
import com.calranix.calendar.billing.product.EverydayKey;
import com.calranix.calendar.controller.CalendarController;
import com.calranix.calendar.controller.EventsManager;
import com.calranix.calendar.controller.LocaleUtils;
import com.calranix.calendar.controller.ThemeUtils;
import com.calranix.calendar.controller.NotificationController;
import com.calranix.calendar.util.IntentHelper;
import com.calranix.calendar.util.KeyChecker;
import com.jakewharton.threetenabp.AndroidThreeTen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@TargetApi(Build.VERSION_CODES.N_MR1)
public class CalendarApplication extends DynamicBillingApplication {

    /**
     * Create the shortcut icon with current theme colors.
     *
     * @param context The context which is used to get the icon drawable.
     * @param icon The icon unique identifier to get the drawable.
     *
     * @return The created icon, or {@code null} if the drawable is not available.
     */
    private Icon createShortcutIcon(Context context, int icon) {
        // The primary color pair is the default. The lines below switch to the background pair
        // when themed shortcuts are off, so an icon either matches the app's primary color or
        // blends with its background.
        int backgroundColor = DynamicTheme.getInstance().getAppTheme().getPrimaryColor();
        int foregroundColor = DynamicTheme.getInstance().getAppTheme().getTintPrimaryColor();
        LayerDrawable iconDrawable = (LayerDrawable) DynamicDrawableUtils.getDrawable(
                context, icon);

        if (!CalendarController.getInstance().isAppShortcutsThemed()) {
            backgroundColor = DynamicTheme.getInstance().getAppTheme().getBackgroundColor();
            foregroundColor = DynamicTheme.getInstance().getAppTheme().getTintBackgroundColor();
        }

        // The drawable must be a layer list with background and foreground layer ids. Each layer
        // is tinted on its own, and the stack is then flattened into a bitmap, so the colors are
        // fixed at build time and a theme change needs createShortcuts to run again.
        if (iconDrawable != null) {
            DynamicDrawableUtils.colorizeDrawable(
                    iconDrawable.findDrawableByLayerId(R.id.background), backgroundColor);
            DynamicDrawableUtils.colorizeDrawable(
                    iconDrawable.findDrawableByLayerId(R.id.foreground), foregroundColor);
            return IconCompat.createWithBitmap(DynamicDrawableUtils.getBitmap(iconDrawable))
                    .toIcon();
        }

        return null;
    }

    /**
     * Recreate the shortcuts and refresh the events after a short delay.
     */
    private void scheduleRefresh() {
        // new Handler() binds to the calling thread's looper, so the rebuild runs on that thread
        // 150 ms later, after the current callback has returned. Each call posts its own runnable,
        // so several quick changes each cause a rebuild.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                createShortcuts(e());
                EventsManager.getInstance().refresh();
            }
        }, 150);
    }

    @Override
    public void onNavigationBarThemeChanged() {
    }

    @Override
    protected void onAutoThemeChanged() {
        ThemeUtils.update();
        scheduleRefresh();
    }

    @Override
    public void a(boolean updateColors) {
        // DynamicTheme is reset only when ThemeUtils reports that an update is needed, which
        // avoids a rebuild on every call.
        if (ThemeUtils.needsThemeUpdate()) {
            DynamicTheme.getInstance().onDynamicChanged(false, true);
        }
    }

    @Override
    public void onDynamicChanged(boolean themeOnly, boolean reset) {
        // The base handling runs first. When themeOnly is true, the permission, calendar and
        // notification singletons get the current context again before the delayed rebuild, and
        // that rebuild is queued on every call.
        super.onDynamicChanged(themeOnly, reset);
        if (themeOnly) {
            DynamicPermissions.getInstance().setContext(e());
            CalendarController.getInstance().updateContext(e());
            NotificationController.getInstance().updateContext(e());
        }
        scheduleRefresh();
    }

    @Override
    public void onDynamicColorsChanged() {
        // Dynamic color changes matter only in auto mode, so every other mode skips the reset.
        if (ThemeUtils.getAppThemeValue(false).equals(
                ThemeUtils.MODE_AUTO)) {
            DynamicTheme.getInstance().onDynamicChanged(false, true);
        }
    }

    @Override
    protected boolean isAutoTheme() {
        // This is the same comparison the pref_settings_app_theme_alt handler passes to
        // setAutoTheme, so both report the same auto state.
        return ThemeUtils.getAppThemeValue(false).equals(ThemeUtils.MODE_AUTO);
    }

    @Override
    protected DynamicAppTheme getAppTheme() {
        return ThemeUtils.getAppTheme();
    }

    /**
     * Replace the dynamic shortcuts with the event and calendar shortcuts.
     *
     * @param context The context to build the shortcuts.
     */
    public void createShortcuts(Context context) {
        // ShortcutManager exists from API 25, matching the class's TargetApi, so on older devices
        // this method does nothing.
        if (DynamicSdkUtils.is25()) {
            ShortcutManager shortcutManager = context.getSystemService(
                    ShortcutManager.class);
            List<ShortcutInfo> shortcutList = new ArrayList<>();

            // The shortcut ids are fixed strings, so each rebuild replaces the same two entries
            // instead of adding new ones.
            shortcutList.add(new ShortcutInfo.Builder(context,
                    "app_shortcut_event")
                    .setShortLabel(context.getString(R.string.event))
                    .setLongLabel(context.getString(R.string.new_event))
                    .setIcon(createShortcutIcon(context, R.drawable.ic_app_shortcut_event))
                    .setIntent(IntentHelper.getNewEventIntent()).build());
            shortcutList.add(new ShortcutInfo.Builder(context,
                    "app_shortcut_calendar")
                    .setShortLabel(context.getString(R.string.calendar))
                    .setLongLabel(context.getString(R.string.open_calendar))
                    .setIcon(createShortcutIcon(context, R.drawable.ic_app_shortcut_calendar))
                    .setIntent(IntentHelper.getCalendarIntent()).build());

            // Old shortcuts are removed before the new list is added, and updateShortcuts then
            // pushes the fresh labels and icons to pinned copies with the same ids. Any exception
            // from these calls is discarded, leaving whatever state the manager reached.
            try {
                if (shortcutManager != null) {
                    shortcutManager.removeAllDynamicShortcuts();
                    shortcutManager.addDynamicShortcuts(shortcutList);
                    shortcutManager.updateShortcuts(shortcutList);
                }
            } catch (Exception ignored) {}
        }
    }

    @Override
    public void l() {
        super.l();
        // These singletons must exist before the other methods here call getInstance on them. The
        // permission helper is also told which activity class to open for permission requests.
        DynamicPermissions.initializeInstance(e());
        DynamicPermissions.getInstance().setPermissionActivity(PermissionActivity.class);

        EventsManager.initializeInstance(e());
        CalendarController.initializeInstance(e());
        NotificationController.initializeInstance(e());
        AndroidThreeTen.init(e());
    }

    /**
     * The premium features: the widget extras, sold by the premium subscription and its plans,
     * a one-time option, the lifetime purchase and the key app.
     */
    @Override
    public ArrayList<DynamicFeature> getFeatures() {
        ArrayList<DynamicFeature> features = new ArrayList<>();
        // One feature groups six products: a subscription with monthly and yearly plans, two
        // in-app purchases, and a separate key app whose store page is built from
        // KeyChecker.KEY_PACKAGE.
        features.add(new DynamicFeature("widgets", R.drawable.adb_ic_premium,
                R.string.billing_feature_widgets, R.string.billing_feature_widgets_summary,
                Arrays.asList(new Premium("premium"), new Monthly("monthly"),
                        new Yearly("yearly"), new Buy("option", "inapp", false) { },
                        new Lifetime("lifetime", "inapp", false),
                        new EverydayKey(KeyChecker.KEY_PACKAGE,
                                "https://play.google.com/store/apps/details?id="
                                        + KeyChecker.KEY_PACKAGE))));
        return features;
    }

    @Override
    public Locale getLocale() {
        // CalendarActivity uses the same LocaleUtils calls, so the splash screen and the
        // application resolve the same locale and the same supported tags.
        return LocaleUtils.getLocale();
    }

    @Override
    public String[] getLocaleTags() {
        return LocaleUtils.getSupportedLocales();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        super.onSharedPreferenceChanged(sharedPreferences, key);

        // Keys are matched by exact string. Any key not listed falls to default and triggers
        // nothing here beyond the base class call above.
        switch (key) {
            case "pref_settings_app_theme_alt":
                DynamicTheme.getInstance().setAutoTheme(ThemeUtils.getAppThemeValue(false)
                        .equals(ThemeUtils.MODE_AUTO));
                DynamicTheme.getInstance().onDynamicChanged(false, true);
                break;
            case "pref_settings_app_theme":
                // This key forces a theme reset only when its value is "-2"; any other value
                // triggers nothing here.
                if (ThemeUtils.getAppThemeValue(false).equals("-2")) {
                    DynamicTheme.getInstance().onDynamicChanged(false, true);
                }
                break;
            case "pref_settings_app_theme_night_alt":
                DynamicTheme.getInstance().onDynamicChanged(false, true);
                break;
            case "pref_settings_app_theme_day":
                // The day or night colors are reapplied only when the edited theme is the one
                // currently in effect. For example, editing the night theme while isNightTheme()
                // is false causes no reset.
                if (!ThemeUtils.isNightTheme()) {
                    DynamicTheme.getInstance().onDynamicChanged(false, true);
                }
                break;
            case "pref_settings_app_theme_night":
                if (ThemeUtils.isNightTheme()) {
                    DynamicTheme.getInstance().onDynamicChanged(false, true);
                }
                break;
            case "pref_settings_navigation_bar_theme":
                DynamicTheme.getInstance().onNavigationBarThemeChanged();
                break;
            case "pref_settings_app_shortcuts_theme":
                createShortcuts(e());
                break;
            // These display options call update(true, false), while the next group of keys calls
            // refresh() instead.
            case "pref_settings_days_show_empty":
            case "pref_settings_events_count":
            case "pref_settings_events_count_alt":
            case "pref_settings_events_layout":
            case "pref_settings_events_title":
            case "pref_settings_events_title_alt":
            case "pref_settings_events_subtitle":
            case "pref_settings_events_subtitle_alt":
            case "pref_settings_events_desc":
            case "pref_settings_events_desc_alt":
                EventsManager.getInstance().update(true, false);
                break;
            case "pref_settings_calendars":
            case "pref_settings_first_day":
            case "pref_settings_days_count":
            case "pref_settings_days_count_alt":
            case "pref_settings_events_show_past":
            case "pref_settings_events_show_today":
            case "pref_settings_events_show_upcoming":
            case "pref_settings_events_show_all_day":
            case "pref_settings_events_show_declined":
            case "pref_settings_events_indicator":
                EventsManager.getInstance().refresh();
                break;
            case "pref_settings_locale":
                // Locale is the only key that passes true as the first argument, which is the flag
                // on which this class's onDynamicChanged hands the controllers a new context.
                DynamicTheme.getInstance().onDynamicChanged(true, true);
                break;
            default:
                break;
        }
    }
}
