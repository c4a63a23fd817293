package app.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import app.holder.ThemeHolder;
import app.locale.LocaleProvider;
import prefs.PreferenceManager;
import app.theme.contract.ThemeSource;
import app.util.LocaleUtils;
import app.util.PreferenceUtils;

import java.util.Locale;

/**
 * Base app widget implementation with locale/theme/font-scale propagation.
 *
 * Responsibilities:
 * <ul>
 *     <li>Build a localized context for widget broadcasts.</li>
 *     <li>Apply the theme chosen for each widget id.</li>
 *     <li>Track widget size from the host's widget options.</li>
 * </ul>
 */
public abstract class LocalizedWidgetProvider extends AppWidgetProvider implements LocaleProvider {

    /**
     * Written by applySize. When several ids are handled in one pass, the last one processed wins.
     */
    public int height, width;
    /**
     * Localized wrapper set in onReceive. It stays null until the first broadcast.
     */
    public Context context;
    public Locale locale;
    /**
     * Set true on every broadcast and false when host options change.
     */
    public boolean needsUpdate = true;

    /**
     * Exposes preference namespace used by this widget type.
     */
    public abstract String getPrefsName();

    /**
     * Resolves the theme source for a widget ID.
     *
     * @param appWidgetId system-assigned id passed by AppWidgetManager.
     * @return Theme for this widget ID.
     */
    public abstract ThemeSource getWidgetTheme(int appWidgetId);

    /**
     * Locale of the theme source if present, otherwise one picked from the stored locale tags.
     */
    @Override
    public final Locale getLocale() {
        // A present theme source overrides the stored locale tags.
        if (PreferenceUtils.isPresent(ThemeHolder.getInstance().themeSource)) {
            return ThemeHolder.getInstance().themeSource.getLocale();
        } else {
            String[] tags = ThemeHolder.getInstance().localeSource.get();
            return LocaleUtils.pickLocale(tags);
        }
    }

    /**
     * Resolves locale tags for external selection of widget locale.
     */
    @Override
    public final String[] getLocaleTags() {
        if (PreferenceUtils.isPresent(ThemeHolder.getInstance().themeSource)) {
            return ThemeHolder.getInstance().themeSource.getLocaleTags();
        }
        // Null when no theme source is present.
        return null;
    }

    /**
     * Resolves effective font scale:
     * uses the theme source's scale if present, otherwise the relative system scale.
     */
    @Override
    public final float getFontScale() {
        if (PreferenceUtils.isPresent(ThemeHolder.getInstance().themeSource)) {
            return ThemeHolder.getInstance().themeSource.getFontScale();
        } else {
            return ThemeHolder.getInstance().fontScaleProvider.getFontScaleRelative();
        }
    }

    /**
     * Applies widget theme and reads the widget size from its options.
     *
     * @param outContext Context whose theme is styled.
     * @param appWidgetManager AppWidgetManager for user setting bundles.
     * @param appWidgetId widget id.
     */
    public void applySize(Context outContext, AppWidgetManager appWidgetManager, int appWidgetId) {
        final ThemeSource widgetTheme = getWidgetTheme(appWidgetId);
        // force is true, so the widget style overrides values already set on the theme.
        outContext.getTheme().applyStyle(ThemeHolder.getInstance().themeSource.getStyleRes(widgetTheme), true);

        final Bundle options = appWidgetManager.getAppWidgetOptions(appWidgetId);
        // The host reports a size range. Landscape takes max width with min height, and portrait
        // takes min width with max height. Missing keys read as 0.
        if (outContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            width = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
            height = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
        } else {
            width = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
            height = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
        }
    }

    /**
     * Host-driven callback on widget size-range change.
     * Clears the update flag and reapplies new dimensions.
     */
    @Override
    public final void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        needsUpdate = false;
        // Styles the context stored by onReceive, not the argument, so the localized wrapper
        // receives the theme.
        applySize(this.context, appWidgetManager, appWidgetId);
    }

    /**
     * Fires when widget instances are removed.
     * Removes the stored entry for each deleted widget id.
     */
    @Override
    public final void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        for (int widgetId : appWidgetIds) {
            // Entries are keyed by the widget id as a decimal string, for example id 42 gives key
            // "42".
            PreferenceManager.getInstance().remove(getPrefsName(), String.valueOf(widgetId));
        }
    }

    /**
     * Removes shared widget preferences.
     */
    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        String prefsName = getPrefsName();
        PreferenceManager preferenceManager = PreferenceManager.getInstance();
        try {
            // Failures are ignored, so disabling never throws out of this callback.
            preferenceManager.getPreferences(prefsName).edit().clear().apply();
        } catch (Exception ignored) {
        }
    }

    /**
     * Creates per-call localized context.
     */
    @Override
    public void onReceive(Context ctx, Intent intent) {
        // Prefer the app-chosen locale, fall back to the one resolved for the context.
        Locale prefLocale = getLocale();
        Locale contextLocale = LocaleUtils.getLocale(ctx, getLocaleTags());

        // The preference locale wins. contextLocale is used only when it is null, though it is
        // always computed.
        this.locale = prefLocale != null ? prefLocale : contextLocale;

        // Wrapped before super.onReceive so callbacks dispatched from it see this locale and font
        // scale.
        this.context = LocaleUtils.wrapContext(ctx, false, this.locale, getFontScale());
        super.onReceive(this.context, intent);
        needsUpdate = true;

        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())) {
            final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(ctx);
            final int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            final int[] appWidgetIds;
            // A single-id extra limits the update to that widget. Otherwise every instance of this
            // provider class is updated.
            if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                appWidgetIds = new int[]{ appWidgetId };
            } else {
                appWidgetIds = appWidgetManager.getAppWidgetIds(
                  new ComponentName(ctx, getClass().getName()));
            }
            // An empty array reaches onUpdate and loops zero times.
            if (appWidgetIds != null) {
                onUpdate(ctx, appWidgetManager, appWidgetIds);
            }
        }
    }

    /**
     * Re-applies theme/size configuration after running default widget update.
     */
    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        final int len = appWidgetIds.length;
        for (int i = 0; i < len; i++) {
            // Each pass overwrites width and height, so afterwards they hold the last id's size.
            applySize(context, appWidgetManager, appWidgetIds[i]);
        }
    }

    /**
     * Checks OS/host support for dynamic widget pinning (Android O+).
     */
    public static boolean isPinSupported(Context context) {
        // The short-circuit keeps the API 26 call from running on older versions.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
          AppWidgetManager.getInstance(context).isRequestPinAppWidgetSupported();
    }
}
