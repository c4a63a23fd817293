/*
 * Lets the user configure one placed calendar home-screen widget and preview it live. onCreate
 * asks AppWidgetManager for the widget's provider to choose agenda, day or month mode. It then
 * loads that widget's stored JSON settings with Gson, or builds fresh defaults. onViewCreated
 * binds the preference rows and fills them from the theme. After that, each watched
 * shared-preference change rebuilds one AgendaWidgetSettings from all rows, sets it on the preview
 * and works out again which rows are shown or enabled. The inherited settingsChanged flag links
 * these steps: applyWidgetTheme sets it, and populatePreferences refills rows only after onCreate
 * or a menu reset clears it.
 */
package calendar.ui;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;

import alert.AlertDialogBuilder;
import app.theme.contract.ThemeSource;
import app.ui.AdHost;
import app.util.CompatUtils;
import app.util.AppUtils;
import capture.CapturableView;
import content.DialogParams;
import icons.IconUtils;
import motion.TransitionHelper;
import prefs.PreferenceManager;
import prefs.PreferenceUtils;
import views.ViewUtils;

import com.google.gson.Gson;
import com.calranix.android.dynamic.support.dialog.fragment.DynamicDialogFragment;
import com.calranix.android.dynamic.support.model.DynamicWidgetTheme;
import com.calranix.android.dynamic.support.setting.base.DynamicCheckPreference;
import com.calranix.android.dynamic.support.setting.base.DynamicColorPreference;
import com.calranix.android.dynamic.support.setting.base.DynamicScreenPreference;
import com.calranix.android.dynamic.support.setting.base.DynamicSliderPreference;
import com.calranix.android.dynamic.support.setting.base.DynamicSpinnerPreference;
import com.calranix.android.dynamic.support.permission.DynamicPermissions;
import com.calranix.android.dynamic.support.theme.fragment.ThemeFragment;
import com.calranix.android.dynamic.support.theme.view.DynamicPresetsView;
import com.calranix.android.dynamic.support.view.base.DynamicItemView;
import com.calranix.calendar.R;
import com.calranix.calendar.activity.EditActivity;
import com.calranix.calendar.controller.CalendarController;
import com.calranix.calendar.model.AgendaWidgetSettings;
import com.calranix.calendar.model.DayWidgetSettings;
import com.calranix.calendar.model.MonthWidgetSettings;
import com.calranix.calendar.provider.AgendaWidgetProvider;
import com.calranix.calendar.provider.DayWidgetProvider;
import com.calranix.calendar.provider.MonthWidgetProvider;

/**
 * currentTheme, defaultTheme, themePreview, settingsChanged, savedState and arguments used below
 * are inherited, not declared here.
 */
public class WidgetConfigFragment
        extends ThemeFragment<DynamicWidgetTheme> {

    /**
     * Opens the permission screen from launchEditOrRequestPermission; its result goes to a
     * WidgetFragmentCallback built with code 3.
     */
    public ActivityResultLauncher permissionLauncher;
    /**
     * Opens the calendar picker; both launchers are assigned in onAttach and stay null before it.
     */
    public ActivityResultLauncher editCalendarLauncher;

    /**
     * Bound in onViewCreated and then either loaded with presets or hidden, depending on the
     * arguments.
     */
    public DynamicPresetsView presetsView;

    /**
     * Set in onCreate from the widget's AppWidgetProviderInfo and compared against the three
     * provider classes to choose widgetType.
     */
    public ComponentName widgetProvider;
    // 10: unknown, 11: agenda, 12: month, 13: day.
    public int widgetType;
    /**
     * Read from the fragment arguments and left at 0 when they lack the extra; it keys the
     * stored-settings lookup and every settings object built here.
     */
    public int appWidgetId;
    /**
     * True when stored settings were found for this widget. It decides between the save and check
     * icons in updatePreviewAction and survives recreation through onSaveInstanceState.
     */
    public boolean hasStoredSettings;

    /**
     * Each row below is looked up in onViewCreated and is null before it, so populatePreferences
     * and applyWidgetTheme need the view to exist. Slider rows carry two values: a number set by
     * setValue and a spinner choice set by setPreferenceValue.
     */
    public DynamicCheckPreference footerPref;
    public DynamicCheckPreference dividerPref;
    public DynamicScreenPreference calendarsPref;
    public DynamicSpinnerPreference calendarsAltPref;
    public DynamicSpinnerPreference firstDayPref;
    /**
     * Used for agenda and day widgets; daysCountMonthPref takes its place for month widgets, and
     * only one of the two is visible at a time.
     */
    public DynamicSliderPreference daysCountPref;
    public DynamicSliderPreference daysCountMonthPref;
    public DynamicSpinnerPreference daysShowEmptyPref;
    public DynamicSliderPreference eventsCountPref;
    public DynamicSpinnerPreference eventsShowPastPref;
    public DynamicSpinnerPreference showTodayPref;
    public DynamicSpinnerPreference showUpcomingPref;
    public DynamicSpinnerPreference showAllDayPref;
    public DynamicSpinnerPreference showDeclinedPref;
    public DynamicColorPreference backgroundColorPref;
    public DynamicColorPreference primaryColorPref;
    public DynamicColorPreference primaryDarkColorPref;
    public DynamicColorPreference accentColorPref;
    public DynamicColorPreference textPrimaryColorPref;
    public DynamicColorPreference textSecondaryColorPref;
    public DynamicSliderPreference multiDayCountPref;
    public DynamicSpinnerPreference multiDayDatePref;
    public DynamicSpinnerPreference eventsLayoutPref;
    public DynamicSpinnerPreference eventsDividerPref;
    public DynamicSliderPreference eventsTitlePref;
    public DynamicSliderPreference eventsSubtitlePref;
    public DynamicSliderPreference eventsDescPref;
    public DynamicSpinnerPreference eventsIndicatorPref;
    /**
     * The five appearance rows pair a spinner choice with a slider; the progress helpers at the
     * end of the class turn them into the numbers given to the preview theme.
     */
    public DynamicSliderPreference fontScalePref;
    public DynamicSliderPreference cornerRadiusPref;
    public DynamicSpinnerPreference backgroundAwarePref;
    public DynamicSliderPreference contrastPref;
    public DynamicSliderPreference opacityPref;
    public DynamicSpinnerPreference headerPref;

    /**
     * Picks the bottom-sheet layout by widget type (day, month, otherwise the agenda layout). It
     * then stores the preview view in the inherited themePreview, which later methods read and
     * draw on. It returns early without a host activity because the sheet is set on that activity.
     */
    @Override
    public final void setupPreview() {
        if (getHostActivity() == null) {
            return;
        }

        ViewUtils.setBottomSheet(getHostActivity(), (widgetType == 13
                ? R.layout.widget_preview_day_bottom_sheet
                : widgetType == 12
                        ? R.layout.widget_preview_month_bottom_sheet
                        : R.layout.widget_preview_bottom_sheet));

        CapturableView preview = themePreview =
                requireActivity().findViewById(R.id.widget_preview);

        // The shared transition name goes on a different image id for each layout; each id must
        // exist in the matching sheet layout, or findViewById yields null.
        ViewUtils.setTransitionName(preview
                .findViewById(widgetType == 13
                        ? R.id.widget_image_one
                        : widgetType == 12
                                ? R.id.widget_image_two_bottom
                                : R.id.widget_image_four),
                "ads_name:theme_preview:icon");

        // Clicks anywhere on the preview root go to a WidgetSaveClickListener built with code 0.
        requireActivity().findViewById(R.id.widget_preview_root).setOnClickListener(
                new WidgetSaveClickListener(this, 0));
    }

    @Override
    public final void onAttach(Context context) {
        // Both launchers are registered here, early in the lifecycle, because the Activity Result
        // API only accepts registrations made before the fragment is started.
        super.onAttach(context);

        permissionLauncher = registerForResult(0,
                new ActivityResultContracts.StartActivityForResult(),
                new WidgetFragmentCallback(this, 3));

        // The picked calendars of the widget are stored for the calendar rows and the save.
        editCalendarLauncher = registerForResult(11,
                new ActivityResultContracts.StartActivityForResult(), (ActivityResult result) -> {
                    // A cancelled picker, or a result without data, leaves the stored calendars
                    // untouched. Otherwise the extra's string is written under the calendars key,
                    // which onSharedPreferenceChanged handles by refreshing the calendar rows.
                    if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                        PreferenceManager.getInstance().putString(null,
                                "pref_settings_widget_calendars", result.getData()
                                        .getStringExtra("com.example.calendar.intent.extra.CALENDARS"));
                    }
                });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saves hasStoredSettings so that a recreated fragment keeps the save-or-check choice
        // instead of having onCreate reset it to true.
        super.onSaveInstanceState(outState);
        outState.putBoolean("state_new_widget", hasStoredSettings);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        // Resolves the widget type and both themes before the view exists, because onViewCreated
        // and populatePreferences cast and read currentTheme.
        super.onCreate(savedInstanceState);

        // On first creation the flag starts true and is lowered below if no stored settings parse.
        // settingsChanged is cleared so that the first populatePreferences call fills the rows. On
        // recreation, settingsChanged keeps whatever the inherited state holds.
        if (savedState == null) {
            hasStoredSettings = true;
            settingsChanged = false;
        } else {
            hasStoredSettings = savedState.getBoolean("state_new_widget");
        }

        // arguments is checked before requireArguments, which throws when no arguments were set.
        if (arguments != null && requireArguments().containsKey(
                AppWidgetManager.EXTRA_APPWIDGET_ID)) {
            appWidgetId = requireArguments().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
        }

        // Type and theme setup run only for a widget id the manager reports info for; otherwise
        // widgetType keeps its field default and neither theme is assigned here.
        if (AppWidgetManager.getInstance(requireActivity()).getAppWidgetInfo(
                appWidgetId) != null) {
            widgetProvider = AppWidgetManager.getInstance(requireActivity())
                    .getAppWidgetInfo(appWidgetId).provider;
            // Starts as the unknown code; onViewCreated closes the screen if none of the providers
            // below matches.
            widgetType = 10;

            if (widgetProvider.equals(
                    new ComponentName(requireContext(), AgendaWidgetProvider.class))) {
                widgetType = 11;

                // defaultTheme is always a fresh object for this id, so the reset menu action has
                // a baseline that does not depend on what was stored. Example: for id 42, if Gson
                // returns null, currentTheme becomes a second fresh AgendaWidgetSettings(42) and
                // hasStoredSettings turns false.
                defaultTheme = new AgendaWidgetSettings(appWidgetId);
                currentTheme = new Gson().fromJson(
                        AppUtils.getWidgetSettings("widgets_agenda", appWidgetId),
                        AgendaWidgetSettings.class);
                if (currentTheme == null) {
                    currentTheme = new AgendaWidgetSettings(appWidgetId);
                    hasStoredSettings = false;
                }
            } else if (widgetProvider.equals(
                    new ComponentName(requireContext(), DayWidgetProvider.class))) {
                widgetType = 13;

                defaultTheme = new DayWidgetSettings(appWidgetId);
                currentTheme = new Gson().fromJson(
                        AppUtils.getWidgetSettings("widgets_day", appWidgetId),
                        DayWidgetSettings.class);
                if (currentTheme == null) {
                    currentTheme = new DayWidgetSettings(appWidgetId);
                    hasStoredSettings = false;
                }
            } else if (widgetProvider.equals(
                    new ComponentName(requireContext(), MonthWidgetProvider.class))) {
                widgetType = 12;

                defaultTheme = new MonthWidgetSettings(appWidgetId);
                // Month settings are read from the widgets_month_v2 store; changing that key would
                // make existing month widgets open with fresh defaults.
                currentTheme = new Gson().fromJson(
                        AppUtils.getWidgetSettings("widgets_month_v2", appWidgetId),
                        MonthWidgetSettings.class);
                if (currentTheme == null) {
                    currentTheme = new MonthWidgetSettings(appWidgetId);
                    hasStoredSettings = false;
                }
            }
        }

        // The parsed theme takes its type from the fresh default, so any type held in the stored
        // JSON is overwritten. The null checks cover the case where no theme was assigned above.
        if (currentTheme != null && defaultTheme != null) {
            currentTheme.setType(defaultTheme.getType());
        }
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.fragment_widget;
    }

    @Override
    public final void setupHeader(@Nullable View defaultContainer) {
        // Does nothing without a context or a container. getAppIcon fills the header image, while
        // getAppBarIcon sets the separate app-bar icon.
        if (getContext() == null || defaultContainer == null) return;

        ImageView appBarIcon = defaultContainer.findViewById(R.id.ads_header_appbar_icon);
        TextView appBarTitle = defaultContainer.findViewById(R.id.ads_header_appbar_title);
        TextView appBarSubtitle = defaultContainer.findViewById(R.id.ads_header_appbar_subtitle);

        ViewUtils.setIcon(appBarIcon, IconUtils.getAppIcon(getContext()));
        ViewUtils.setTitle(appBarTitle, getTitle());
        ViewUtils.setSubtitle(appBarSubtitle, getString(R.string.ads_widget_customise_desc));

        setAppBarIcon(IconUtils.getAppBarIcon(getContext()));
    }

    @Override
    public final CharSequence getTitle() {
        // Code 10, and a type that was never set, both fall to the default branch and show the app
        // name.
        switch (widgetType) {
            case 11:
                return getString(R.string.widget_agenda);
            case 12:
                return getString(R.string.widget_month);
            case 13:
                return getString(R.string.widget_day);
            default:
                return getString(R.string.app_name);
        }
    }

    @Override
    public final boolean isMenuEnabled() {
        return true;
    }

    @Override
    public final boolean isPreviewEnabled() {
        return true;
    }

    @Override
    public final Bitmap getBitmap(int captureSave, CapturableView capturableView) {
        // Day widgets are captured through AppUtils.createBitmap; other types, or a null view, use
        // the base capture.
        if (widgetType == 13 && capturableView != null) {
            return AppUtils.createBitmap(capturableView);
        }
        return super.getBitmap(captureSave, capturableView);
    }

    @Override
    public final ThemeSource parseTheme(@NonNull String data) {
        // Malformed data is logged and answered with the theme the preview currently shows,
        // instead of an exception reaching the caller.
        try {
            return new DynamicWidgetTheme(data);
        } catch (Exception e) {
            e.printStackTrace();
            return themePreview.getDynamicTheme();
        }
    }

    @Override
    public final void populatePreferences(@NonNull DynamicWidgetTheme widgetTheme) {
        // Copies a theme into the rows, but does nothing once applyWidgetTheme has set
        // settingsChanged. This stops a later call from overwriting rows the user has already
        // edited; the menu's refresh and default actions clear the flag first to force a refill.
        if (settingsChanged) {
            return;
        }

        // Day and Month settings extend AgendaWidgetSettings, so this block runs for all three
        // widget kinds, and every branch reads through the same getters.
        if (widgetTheme instanceof AgendaWidgetSettings) {
            AgendaWidgetSettings agendaWidgetSettings = (AgendaWidgetSettings) widgetTheme;

            CalendarController.getInstance();
            // Calendars go into shared preferences under the same key the picker result uses,
            // rather than onto a row.
            PreferenceManager.getInstance().putString(null,
                    "pref_settings_widget_calendars",
                    agendaWidgetSettings.getCalendars());
            calendarsAltPref.setPreferenceValue(
                    agendaWidgetSettings.getCalendarsAlt());
            // Month widgets keep their day count in a separate slider; only that slider is filled
            // here, and applyWidgetTheme reads the same one back for type 12.
            if (widgetType == 12) {
                daysCountMonthPref.setValue(agendaWidgetSettings.getDaysCount(false));
                daysCountMonthPref.setPreferenceValue(
                        agendaWidgetSettings.getDaysCountAlt(false));
            } else {
                daysCountPref.setValue(agendaWidgetSettings.getDaysCount(false));
                daysCountPref.setPreferenceValue(
                        agendaWidgetSettings.getDaysCountAlt(false));
            }
            footerPref.setChecked(agendaWidgetSettings.isFooter());
            dividerPref.setChecked(agendaWidgetSettings.isDivider());

            daysShowEmptyPref.setPreferenceValue(
                    agendaWidgetSettings.getDaysShowEmpty());
            firstDayPref.setPreferenceValue(
                    agendaWidgetSettings.getFirstDay(false));
            eventsCountPref.setValue(agendaWidgetSettings.getEventsCount(false));
            eventsCountPref.setPreferenceValue(
                    agendaWidgetSettings.getEventsCountAlt(false));
            eventsShowPastPref.setPreferenceValue(
                    agendaWidgetSettings.getEventsShowPast());
            showTodayPref.setPreferenceValue(
                    agendaWidgetSettings.getEventsShowToday());
            showUpcomingPref.setPreferenceValue(
                    agendaWidgetSettings.getEventsShowUpcoming());
            showAllDayPref.setPreferenceValue(
                    agendaWidgetSettings.getEventsShowAllDay());
            showDeclinedPref.setPreferenceValue(
                    agendaWidgetSettings.getEventsShowDeclined());

            multiDayCountPref.setValue(agendaWidgetSettings.getEventsMultiDay(false));
            multiDayCountPref.setPreferenceValue(
                    agendaWidgetSettings.getEventsMultiDayAlt(false));
            multiDayDatePref.setPreferenceValue(
                    agendaWidgetSettings.getEventsMultiDayDate());
            eventsLayoutPref.setPreferenceValue(
                    agendaWidgetSettings.getEventsLayout(false));
            eventsDividerPref.setPreferenceValue(
                    agendaWidgetSettings.getEventsDivider());
            eventsTitlePref.setValue(agendaWidgetSettings.getEventsTitle(false));
            eventsTitlePref.setPreferenceValue(
                    agendaWidgetSettings.getEventsTitleAlt(false));
            eventsSubtitlePref.setValue(agendaWidgetSettings.getEventsSubtitle(false));
            eventsSubtitlePref.setPreferenceValue(
                    agendaWidgetSettings.getEventsSubtitleAlt(false));
            eventsDescPref.setValue(agendaWidgetSettings.getEventsDesc(false));
            eventsDescPref.setPreferenceValue(
                    agendaWidgetSettings.getEventsDescAlt(false));
            eventsIndicatorPref.setPreferenceValue(
                    agendaWidgetSettings.getEventsIndicator(false));
        }

        // Colour rows are filled for all types. Each row holds a main colour and an alt colour
        // (the tint or the inverse text colour), and applyWidgetTheme reads both back in the same
        // pairing.
        backgroundColorPref.setColor(widgetTheme.getBackgroundColor(false, false));
        primaryColorPref.setColor(widgetTheme.getPrimaryColor(false, false));
        accentColorPref.setColor(widgetTheme.getAccentColor(false, false));
        backgroundColorPref.setAltColor(widgetTheme.getTintBackgroundColor(false));
        primaryColorPref.setAltColor(widgetTheme.getTintPrimaryColor(false, false));
        primaryDarkColorPref.setColor(
                widgetTheme.getPrimaryColorDark(false, false));
        accentColorPref.setAltColor(widgetTheme.getTintAccentColor(false, false));
        textPrimaryColorPref.setColor(widgetTheme.getTextPrimaryColor(false, false));
        textSecondaryColorPref.setColor(widgetTheme.getTextSecondaryColor(false, false));
        textPrimaryColorPref.setAltColor(widgetTheme.getTextPrimaryColorInverse(false, false));
        textSecondaryColorPref.setAltColor(widgetTheme.getTextSecondaryColorInverse(false, false));

        headerPref.setPreferenceValue(widgetTheme.getHeaderString());

        // A stored -3 selects spinner choice -3 and puts the default theme's scale on the slider.
        // Any other value selects -2 and shows the widget's own scale. Corner radius, contrast and
        // opacity below follow the same pattern.
        if (widgetTheme.getFontScale(false) != -3) {
            fontScalePref.setPreferenceValue("-2");
            fontScalePref.setValue(widgetTheme.getFontScale());
        } else {
            fontScalePref.setPreferenceValue("-3");
            fontScalePref.setValue(defaultTheme.getFontScale());
        }

        // -5 is kept only when AppUtils.isSystemCornerAvailable(); otherwise it is shown as -3.
        // Example: raw -5 on a device without it gives spinner -3 and the default getCornerSize()
        // on the slider. Raw 12 gives spinner -2, and the slider shows the widget's
        // getCornerSize().
        if (widgetTheme.getCornerRadius(false) != -3
                && widgetTheme.getCornerRadius(false) != -5) {
            cornerRadiusPref.setPreferenceValue("-2");
            cornerRadiusPref.setValue(widgetTheme.getCornerSize());
        } else {
            if (AppUtils.isSystemCornerAvailable()
                    && widgetTheme.getCornerRadius(false) == -5) {
                cornerRadiusPref.setPreferenceValue("-5");
            } else {
                cornerRadiusPref.setPreferenceValue("-3");
            }
            cornerRadiusPref.setValue(defaultTheme.getCornerSize());
        }

        // Background-aware is a spinner-only row, so its raw value is passed as a string with no
        // slider value.
        backgroundAwarePref.setPreferenceValue(
                Integer.toString(widgetTheme.getBackgroundAware(false)));

        // Contrast follows the corner radius rule, with -5 kept only when
        // AppUtils.isSystemContrastAvailable().
        if (widgetTheme.getContrast(false) != -3
                && widgetTheme.getContrast(false) != -5) {
            contrastPref.setPreferenceValue("-2");
            contrastPref.setValue(widgetTheme.getContrast());
        } else {
            if (AppUtils.isSystemContrastAvailable()
                    && widgetTheme.getContrast(false) == -5) {
                contrastPref.setPreferenceValue("-5");
            } else {
                contrastPref.setPreferenceValue("-3");
            }
            contrastPref.setValue(defaultTheme.getContrast());
        }

        if (widgetTheme.getOpacity(false) != -3) {
            opacityPref.setPreferenceValue("-2");
            opacityPref.setValue(widgetTheme.getOpacity());
        } else {
            opacityPref.setPreferenceValue("-3");
            opacityPref.setValue(defaultTheme.getOpacity());
        }

        // Applying at the end rebuilds the preview from the refilled rows and sets
        // settingsChanged, so later populatePreferences calls stop until the next reset.
        applyWidgetTheme();
    }

    /**
     * While capturing a change the action shows save for a widget with
     * stored settings, and check for one placed without them. Outside capture it reflects whether
     * the preview theme uses dynamic colour.
     */
    @Override
    public final void updatePreviewAction(@Nullable CapturableView capturableView, boolean captureChange) {
        if (capturableView == null) return;

        View button = capturableView.getActionView();

        int drawableId;

        if (captureChange) {
            if (hasStoredSettings) {
                drawableId = R.drawable.ads_ic_save;
            } else {
                drawableId = R.drawable.ads_ic_check;
            }
        } else if (((DynamicWidgetTheme) capturableView.getDynamicTheme()).isDynamicColor()) {
            drawableId = R.drawable.adt_ic_app;
        } else {
            drawableId = R.drawable.ads_ic_customise_remote;
        }

        ViewUtils.setActionIcon(drawableId, button);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Binds every row before filling them, because populatePreferences and applyWidgetTheme
        // dereference the fields without null checks.
        super.onViewCreated(view, savedInstanceState);

        // An unknown provider closes the screen before any row is bound, so none of the methods
        // that need rows runs for it.
        if (getHostActivity() != null && widgetType == 10) {
            finishActivity();
            return;
        }

        FragmentActivity activity = getHostActivity();
        // Passed to the host's app-bar setup so it can tell a fresh creation from a recreation,
        // based on the inherited savedState.
        boolean firstCreate = savedState == null;
        if (activity instanceof AdHost) {
            AdHost headerActivity = (AdHost) activity;
            headerActivity.setAppbarView(
                    headerActivity.getLayoutInflater()
                            .inflate(R.layout.ads_header_appbar,
                                    new LinearLayout(headerActivity), false),
                    firstCreate);
        }

        presetsView = view.findViewById(R.id.theme_presets_view);

        footerPref = view.findViewById(R.id.pref_widget_footer);
        dividerPref = view.findViewById(R.id.pref_widget_divider);
        calendarsPref = view.findViewById(R.id.pref_widget_calendars);
        calendarsAltPref = view.findViewById(R.id.pref_widget_calendars_alt);
        daysCountPref = view.findViewById(R.id.pref_widget_days_count);
        daysCountMonthPref = view.findViewById(R.id.pref_widget_days_count_month);
        daysShowEmptyPref = view.findViewById(R.id.pref_widget_days_show_empty);
        firstDayPref = view.findViewById(R.id.pref_widget_first_day);
        eventsCountPref = view.findViewById(R.id.pref_widget_events_count);
        eventsShowPastPref = view.findViewById(R.id.pref_widget_events_show_past);
        showTodayPref = view.findViewById(R.id.pref_widget_events_show_today);
        showUpcomingPref = view.findViewById(R.id.pref_widget_events_show_upcoming);
        showAllDayPref = view.findViewById(R.id.pref_widget_events_show_all_day);
        showDeclinedPref = view.findViewById(R.id.pref_widget_events_show_declined);

        multiDayCountPref = view.findViewById(R.id.pref_widget_events_multi_day);
        multiDayDatePref = view.findViewById(R.id.pref_widget_events_multi_day_date);
        eventsLayoutPref = view.findViewById(R.id.pref_widget_events_layout);
        eventsDividerPref = view.findViewById(R.id.pref_widget_events_divider);
        eventsTitlePref = view.findViewById(R.id.pref_widget_events_title);
        eventsSubtitlePref = view.findViewById(R.id.pref_widget_events_subtitle);
        eventsDescPref = view.findViewById(R.id.pref_widget_events_desc);
        eventsIndicatorPref = view.findViewById(R.id.pref_widget_events_indicator);

        backgroundColorPref = view.findViewById(R.id.pref_theme_color_background);
        primaryColorPref = view.findViewById(R.id.pref_theme_color_primary);
        primaryDarkColorPref = view.findViewById(R.id.pref_theme_color_primary_dark);
        accentColorPref = view.findViewById(R.id.pref_theme_color_accent);
        textPrimaryColorPref = view.findViewById(R.id.pref_theme_color_text_primary);
        textSecondaryColorPref = view.findViewById(R.id.pref_theme_color_text_secondary);

        fontScalePref = view.findViewById(R.id.pref_theme_font_scale);
        cornerRadiusPref = view.findViewById(R.id.pref_theme_corner_radius);
        backgroundAwarePref = view.findViewById(R.id.pref_theme_background_aware);
        contrastPref = view.findViewById(R.id.pref_theme_contrast);
        opacityPref = view.findViewById(R.id.pref_theme_opacity);

        headerPref = view.findViewById(R.id.pref_theme_header);

        // Presets are shown unless arguments exist and explicitly pass false for the presets
        // extra; missing arguments and a missing extra both count as true.
        if (arguments == null || requireArguments().getBoolean(
                "com.calranix.android.dynamic.support.intent.extra.THEME_SHOW_PRESETS", true)) {
            ViewUtils.setVisibility(View.VISIBLE, presetsView);
            // The preset item layout follows the same day, month, otherwise agenda choice as
            // setupPreview.
            presetsView.loadPresets(this, widgetType == 13
                    ? R.layout.layout_item_preset_widget_day
                    : widgetType == 12
                            ? R.layout.layout_item_preset_widget_month
                            : R.layout.layout_item_preset_widget,
                    new WidgetSettingsProvider(this, 3));
        } else {
            ViewUtils.setVisibility(View.GONE, presetsView);
        }

        DynamicScreenPreference headerAccentPref =
                view.findViewById(R.id.pref_theme_color_header_accent);
        DynamicItemView headerTextPref =
                view.findViewById(R.id.pref_theme_color_header_text);

        // The header accent row and the inverse text subtitle apply only to agenda and month
        // widgets; day widgets hide the row and clear the subtitle.
        if (widgetType == 11 || widgetType == 12) {
            ViewUtils.setVisibility(View.VISIBLE, headerAccentPref);
            headerAccentPref.setValueString(String.format(getString(R.string.ads_format_separator),
                    getString(R.string.status_events_today), getString(R.string.status_events_weekend)));

            headerTextPref.setSubtitle(getString(R.string.pref_widget_color_text_inverse_desc));
        } else {
            ViewUtils.setVisibility(View.GONE, headerAccentPref);
            headerTextPref.setSubtitle(null);
        }

        // The calendars row opens through a WidgetSaveClickListener built with code 2. Each colour
        // row gets a main and an alt resolver built with the same code; primary dark gets only a
        // main one.
        ViewUtils.setOnClickListener(calendarsPref, new WidgetSaveClickListener(this, 2));
        backgroundColorPref.setDynamicColorResolver(new WidgetFragmentCallback(this, 4));
        backgroundColorPref.setAltDynamicColorResolver(new WidgetSettingsProvider(this, 4));
        primaryColorPref.setDynamicColorResolver(new WidgetFragmentCallback(this, 5));
        primaryColorPref.setAltDynamicColorResolver(new WidgetSettingsProvider(this, 5));
        primaryDarkColorPref.setDynamicColorResolver(new WidgetFragmentCallback(this, 6));
        accentColorPref.setDynamicColorResolver(new WidgetFragmentCallback(this, 0));
        accentColorPref.setAltDynamicColorResolver(new WidgetSettingsProvider(this, 0));
        textPrimaryColorPref.setDynamicColorResolver(new WidgetFragmentCallback(this, 1));
        textPrimaryColorPref.setAltDynamicColorResolver(new WidgetSettingsProvider(this, 1));
        textSecondaryColorPref.setDynamicColorResolver(new WidgetFragmentCallback(this, 2));
        textSecondaryColorPref.setAltDynamicColorResolver(new WidgetSettingsProvider(this, 2));

        // currentTheme is cast to AgendaWidgetSettings for all three types; this holds because day
        // and month settings extend it.
        populatePreferences((AgendaWidgetSettings) currentTheme);

        // Passing true selects capture mode, so the action icon starts as save or check according
        // to hasStoredSettings.
        updatePreviewAction(themePreview, true);

        if (savedState == null) {
            // The menu is invalidated only on first creation.
            ViewUtils.invalidateMenu(getHostActivity());
        }
    }

    @Override
    public final void inflateMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Adds the help item after the base menu so the handler below can answer ads_menu_help.
        super.inflateMenu(menu, inflater);

        inflater.inflate(R.menu.ads_menu_help, menu);
    }

    @Override
    public final boolean onMenuItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.ads_menu_refresh) {
            // settingsChanged must be cleared first, or populatePreferences returns at once and
            // the rows keep their edited values. Refresh reloads currentTheme, which is only
            // assigned in onCreate and so still holds the stored or fresh settings.
            settingsChanged = false;

            // All three branches call the single populatePreferences, so the casts only narrow the
            // static type.
            if (currentTheme instanceof DayWidgetSettings) {
                populatePreferences((DayWidgetSettings) currentTheme);
            } else if (currentTheme instanceof MonthWidgetSettings) {
                populatePreferences((MonthWidgetSettings) currentTheme);
            } else {
                populatePreferences((AgendaWidgetSettings) currentTheme);
            }

            ViewUtils.invalidateMenu(getHostActivity());
            return true;
        } else if (id == R.id.ads_menu_default) {
            // Default loads defaultTheme, the fresh settings object built in onCreate, and
            // confirms the reset with a message.
            settingsChanged = false;

            if (defaultTheme instanceof DayWidgetSettings) {
                populatePreferences((DayWidgetSettings) defaultTheme);
            } else if (defaultTheme instanceof MonthWidgetSettings) {
                populatePreferences((MonthWidgetSettings) defaultTheme);
            } else {
                populatePreferences((AgendaWidgetSettings) defaultTheme);
            }

            ViewUtils.invalidateMenu(getHostActivity());
            ViewUtils.showMessage(getHostActivity(), R.string.ads_widget_reset_desc);
            return true;
        } else if (id == R.id.ads_menu_help) {
            // The help dialog joins two description strings with the line-break format and offers
            // one acknowledge button with no listener.
            DynamicDialogFragment dialog = new DynamicDialogFragment();
            AlertDialogBuilder builder = new AlertDialogBuilder(requireContext(), 10, (byte) 0);
            DialogParams params = builder.params;
            params.title = getString(R.string.calendar_widgets);
            params.message = String.format(getString(R.string.ads_format_line_break_two),
                    getString(R.string.calendar_widgets_desc),
                    getString(R.string.calendar_widgets_desc_more));
            builder.setPositiveButton(getString(R.string.ads_i_got_it), null);
            dialog.builder = builder;
            dialog.showDialog(requireActivity());
            return true;
        }

        // Items not handled here fall through to the base class.
        return super.onMenuItemSelected(item);
    }

    /**
     * A result from the editor or the permission screen arrives while paused. Both the preview and
     * the calendar rows are refreshed on return, unless the screen closes for an unknown type.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (widgetType == 10) {
            return;
        }

        applyWidgetTheme();
        updateCalendarPreferences();
    }

    /**
     * With calendar permission, it opens EditActivity with the widget calendar-edit action and
     * CLEAR_TOP; the result comes back to editCalendarLauncher. Without permission, READ_CALENDAR
     * is checked, and the permission screen opens only while that permission is still denied; if
     * nothing is denied, nothing is launched.
     */
    public final void launchEditOrRequestPermission() {
        if (CalendarController.getInstance().hasCalendarPermission(false)) {
            editCalendarLauncher.launch(CompatUtils.createComponentIntent(requireContext(),
                    EditActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .setAction("com.calranix.calendar.intent.action.EDIT_CALENDARS_WIDGET"));
            return;
        }

        CalendarController.getInstance();
        DynamicPermissions permissionHelper = DynamicPermissions.getInstance();
        String[] permissions = {"android.permission.READ_CALENDAR"};
        if (permissionHelper.getDeniedPermissions(permissions).length != 0) {
            permissionLauncher.launch(
                    permissionHelper.getPermissionIntent(requireContext(), permissions, true));
        }
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A null key, which Android sends when the preferences are cleared, is ignored.
        if (key == null) return;

        switch (key) {
            // Calendar keys only refresh the calendar rows and return without rebuilding the
            // preview.
            case "pref_settings_widget_calendars":
            case "pref_settings_widget_calendars_alt":
                updateCalendarPreferences();
                return;
            // These keys rebuild the preview without an animation.
            case "pref_settings_widget_days_count_alt":
            case "pref_settings_widget_theme_corner_size":
            case "pref_settings_widget_theme_color_text_primary":
            case "pref_settings_widget_events_multi_day_alt":
            case "pref_settings_widget_theme_color_text_primary_alt":
            case "pref_settings_widget_events_divider":
            case "pref_settings_widget_events_count_alt":
            case "pref_settings_widget_theme_contrast_alt":
            case "pref_settings_widget_days_count":
            case "pref_settings_widget_days_count_month":
            case "pref_settings_widget_events_show_declined":
            case "pref_settings_widget_theme_color_tint_background":
            case "pref_settings_widget_theme_color_primary_dark":
            case "pref_settings_widget_events_show_past":
            case "pref_settings_widget_theme_opacity_alt":
            case "pref_settings_widget_theme_corner_size_alt":
            case "pref_settings_widget_events_multi_day_date":
            case "pref_settings_widget_theme_color_tint_accent":
            case "pref_settings_widget_theme_color_primary":
            case "pref_settings_widget_events_show_upcoming":
            case "pref_settings_widget_events_count":
            case "pref_settings_widget_footer":
            case "pref_settings_widget_events_multi_day":
            case "pref_settings_widget_events_layout":
            case "pref_settings_widget_days_show_empty":
            case "pref_settings_widget_theme_color_text_secondary_alt":
            case "pref_settings_widget_theme_color_text_secondary":
            case "pref_settings_widget_events_show_today":
            case "pref_settings_widget_first_day":
            case "pref_settings_widget_theme_contrast":
            case "pref_settings_widget_events_show_all_day":
            case "pref_settings_widget_theme_color_tint_primary":
            case "pref_settings_widget_theme_opacity":
            case "pref_settings_widget_theme_color_background":
            case "pref_settings_widget_theme_color_accent":
                break;
            // These keys begin a transition on the preview first, so the rebuild that follows
            // animates. Example: a change to pref_settings_widget_theme_header starts the
            // transition, then breaks out to applyWidgetTheme.
            case "pref_settings_widget_days_count_alt_month":
            case "pref_settings_widget_events_subtitle":
            case "pref_settings_widget_theme_header":
            case "pref_settings_widget_theme_background_aware":
            case "pref_settings_widget_theme_font_scale_alt":
            case "pref_settings_widget_events_subtitle_alt":
            case "pref_settings_widget_events_title_alt":
            case "pref_settings_widget_theme_font_scale":
            case "pref_settings_widget_divider":
            case "pref_settings_widget_events_title":
            case "pref_settings_widget_events_desc":
            case "pref_settings_widget_events_indicator":
            case "pref_settings_widget_events_desc_alt":
                TransitionHelper.getInstance().beginTransition(themePreview);
                break;
            // Any other key leaves the preview untouched.
            default:
                return;
        }

        applyWidgetTheme();
    }

    public final void updateCalendarPreferences() {
        // With permission, q receives nulls; without it, q receives the permission-required text
        // and a WidgetSaveClickListener built with code 1.
        if (CalendarController.getInstance().hasCalendarPermission(false)) {
            calendarsPref.q(null, null, true);
        } else {
            calendarsPref.q(getString(R.string.ads_perm_info_required),
                    new WidgetSaveClickListener(this, 1), true);
        }

        // The calendars row is enabled only while the alt spinner holds -2. Example: -2 enables
        // it; -3 or any other choice disables it.
        calendarsPref.setEnabled(
                "-2".equals(calendarsAltPref.getPreferenceValue()));

        calendarsPref.l();
        calendarsAltPref.l();
    }

    /**
     * Reads every row into one AgendaWidgetSettings and sets it on the preview. It then works out
     * visibility and enablement again from that new theme. Because every field is read, all rows
     * and themePreview must already be set.
     */
    public final void applyWidgetTheme() {
        CapturableView preview = this.themePreview;

        int appWidgetId = this.appWidgetId;
        int backgroundColor = backgroundColorPref.getColor();
        int primaryColor = primaryColorPref.getColor();
        int primaryDarkColor = primaryDarkColorPref.getColor();
        int accentColor = accentColorPref.getColor();
        int tintBackgroundColor = backgroundColorPref.getAltColor();
        int tintPrimaryColor = primaryColorPref.getAltColor();
        int tintAccentColor = accentColorPref.getAltColor();
        int textPrimaryColor = textPrimaryColorPref.getColor();
        int textSecondaryColor = textSecondaryColorPref.getColor();
        int textPrimaryColorAlt = textPrimaryColorPref.getAltColor();
        int textSecondaryColorAlt = textSecondaryColorPref.getAltColor();

        // These five numbers come from the progress helpers, which combine each row with
        // currentTheme's raw value.
        int fontScale = getFontScaleProgress();
        int cornerSize = getCornerRadiusProgress();
        int backgroundAware = getBackgroundAwareProgress();
        int contrast = getContrastProgress();
        int opacity = getOpacityProgress();

        String header = headerPref.getPreferenceValue();
        boolean footer = footerPref.isChecked();
        boolean divider = dividerPref.isChecked();
        // Calendars come from CalendarController rather than from a row.
        String calendars = CalendarController.getInstance().getCalendars();
        String calendarsAlt = calendarsAltPref.getPreferenceValue();
        String firstDay = firstDayPref.getPreferenceValue();
        // Month widgets read the month slider and the others read the general one, matching how
        // populatePreferences filled them.
        int daysCount = widgetType == 12
                ? daysCountMonthPref.getValueFromProgress()
                : daysCountPref.getValueFromProgress();
        String daysCountAlt = widgetType == 12
                ? daysCountMonthPref.getPreferenceValue()
                : daysCountPref.getPreferenceValue();
        String daysShowEmpty = daysShowEmptyPref.getPreferenceValue();
        int eventsCount = eventsCountPref.getValueFromProgress();
        String eventsCountAlt = eventsCountPref.getPreferenceValue();
        String eventsShowPast = eventsShowPastPref.getPreferenceValue();
        String eventsShowToday = showTodayPref.getPreferenceValue();
        String eventsShowUpcoming = showUpcomingPref.getPreferenceValue();
        String eventsShowAllDay = showAllDayPref.getPreferenceValue();
        String eventsShowDeclined = showDeclinedPref.getPreferenceValue();
        int eventsMultiDay = multiDayCountPref.getValueFromProgress();
        String eventsMultiDayAlt = multiDayCountPref.getPreferenceValue();
        String eventsMultiDayDate = multiDayDatePref.getPreferenceValue();
        String eventsLayout = eventsLayoutPref.getPreferenceValue();
        String eventsDivider = eventsDividerPref.getPreferenceValue();
        int eventsTitle = eventsTitlePref.getValueFromProgress();
        String eventsTitleAlt = eventsTitlePref.getPreferenceValue();
        int eventsSubtitle = eventsSubtitlePref.getValueFromProgress();
        String eventsSubtitleAlt = eventsSubtitlePref.getPreferenceValue();
        int eventsDesc = eventsDescPref.getValueFromProgress();
        String eventsDescAlt = eventsDescPref.getPreferenceValue();
        String eventsIndicator = eventsIndicatorPref.getPreferenceValue();

        // An AgendaWidgetSettings is built for every widget type. The arguments are positional, so
        // swapping two of the same type would still compile but store the values under the wrong
        // settings.
        preview.setDynamicTheme(new AgendaWidgetSettings(
                appWidgetId,
                backgroundColor, primaryColor, primaryDarkColor,
                accentColor, tintBackgroundColor, tintPrimaryColor,
                tintAccentColor, textPrimaryColor, textSecondaryColor,
                textPrimaryColorAlt, textSecondaryColorAlt,
                fontScale, cornerSize, backgroundAware, contrast, opacity,
                header,
                footer, divider, calendars, calendarsAlt, firstDay, daysCount, daysCountAlt, daysShowEmpty,
                eventsCount, eventsCountAlt,
                eventsShowPast, eventsShowToday, eventsShowUpcoming, eventsShowAllDay,
                eventsShowDeclined, eventsMultiDay, eventsMultiDayAlt, eventsMultiDayDate,
                eventsLayout, eventsDivider, eventsTitle, eventsTitleAlt,
                eventsSubtitle, eventsSubtitleAlt, eventsDesc, eventsDescAlt, eventsIndicator
        ));

        // Marks the rows as edited, which blocks populatePreferences until a menu action clears
        // the flag.
        settingsChanged = true;

        footerPref.l();
        dividerPref.l();
        daysCountPref.l();
        daysCountMonthPref.l();
        daysShowEmptyPref.l();
        firstDayPref.l();
        eventsCountPref.l();
        eventsShowPastPref.l();
        showTodayPref.l();
        showUpcomingPref.l();
        showAllDayPref.l();
        showDeclinedPref.l();
        backgroundColorPref.l();
        primaryColorPref.l();
        primaryDarkColorPref.l();
        accentColorPref.l();
        textPrimaryColorPref.l();
        textSecondaryColorPref.l();
        multiDayCountPref.l();
        multiDayDatePref.l();
        eventsLayoutPref.l();
        eventsDividerPref.l();
        eventsTitlePref.l();
        eventsSubtitlePref.l();
        eventsDescPref.l();
        eventsIndicatorPref.l();
        fontScalePref.l();
        cornerRadiusPref.l();
        backgroundAwarePref.l();
        contrastPref.l();
        opacityPref.l();
        headerPref.l();

        PreferenceUtils.setValue(daysCountPref, "-2");
        PreferenceUtils.setValue(eventsCountPref, "-2");
        PreferenceUtils.setValue(multiDayCountPref, "-2");
        PreferenceUtils.setValue(eventsTitlePref, "-2");
        PreferenceUtils.setValue(eventsSubtitlePref, "-2");
        PreferenceUtils.setValue(eventsDescPref, "-2");

        // These four rows are made visible on every pass so that only the day branch below hides
        // them.
        ViewUtils.setVisibility(View.VISIBLE, footerPref);
        ViewUtils.setVisibility(View.VISIBLE, eventsShowPastPref);
        ViewUtils.setVisibility(View.VISIBLE, eventsLayoutPref);
        ViewUtils.setVisibility(View.VISIBLE, eventsDividerPref);

        // Month widgets show their own day count and the first-day row. When the new theme's
        // isDaysCount() is false, the month slider and the event-list rows are disabled as a
        // group.
        if (widgetType == 12) {
            ViewUtils.setVisibility(View.GONE, daysCountPref);
            ViewUtils.setVisibility(View.VISIBLE, daysCountMonthPref);
            ViewUtils.setVisibility(View.VISIBLE, firstDayPref);

            if (((AgendaWidgetSettings) themePreview.getDynamicTheme()).isDaysCount()) {
                daysCountMonthPref.setSeekEnabled(true);
                daysShowEmptyPref.setEnabled(true);
                eventsCountPref.setEnabled(true);
                eventsLayoutPref.setEnabled(true);
                eventsDividerPref.setEnabled(true);
                eventsTitlePref.setEnabled(true);
                eventsSubtitlePref.setEnabled(true);
                eventsDescPref.setEnabled(true);
            } else {
                daysCountMonthPref.setSeekEnabled(false);
                daysShowEmptyPref.setEnabled(false);
                eventsCountPref.setEnabled(false);
                eventsLayoutPref.setEnabled(false);
                eventsDividerPref.setEnabled(false);
                eventsTitlePref.setEnabled(false);
                eventsSubtitlePref.setEnabled(false);
                eventsDescPref.setEnabled(false);
            }
        } else {
            // Agenda and day widgets use the general day count and hide the month-only rows; day
            // widgets also hide the footer, past-events, layout and divider rows.
            ViewUtils.setVisibility(View.VISIBLE, daysCountPref);
            ViewUtils.setVisibility(View.GONE, daysCountMonthPref);
            ViewUtils.setVisibility(View.GONE, firstDayPref);

            if (widgetType == 13) {
                ViewUtils.setVisibility(View.GONE, footerPref);
                ViewUtils.setVisibility(View.GONE, eventsShowPastPref);
                ViewUtils.setVisibility(View.GONE, eventsLayoutPref);
                ViewUtils.setVisibility(View.GONE, eventsDividerPref);
            }
        }

        // Dependent rows follow the theme just built: primary dark needs an opacity above 0, and
        // contrast needs background awareness. A slider allows dragging only when its raw value is
        // not -3, and also not -5 for corner radius and contrast. Example: opacity 0 disables
        // primary dark, and a raw contrast of -5 locks the contrast slider.
        primaryDarkColorPref.setEnabled(
                themePreview.getDynamicTheme().getOpacity() > 0);
        contrastPref.setEnabled(themePreview.getDynamicTheme().isBackgroundAware());
        fontScalePref.setSeekEnabled(themePreview.getDynamicTheme().getFontScale(false) != -3);
        cornerRadiusPref.setSeekEnabled(themePreview.getDynamicTheme().getCornerRadius(false) != -3
                && themePreview.getDynamicTheme().getCornerRadius(false) != -5);
        contrastPref.setSeekEnabled(themePreview.getDynamicTheme().getContrast(false) != -3
                && themePreview.getDynamicTheme().getContrast(false) != -5);
        opacityPref.setSeekEnabled(themePreview.getDynamicTheme().getOpacity(false) != -3);
    }

    /**
     * Passes the background-aware row and currentTheme's raw value to the base class's static
     * spinner helper, whose result becomes the preview theme's number.
     */
    public final int getBackgroundAwareProgress() {
        return ThemeFragment.getSpinnerProgress(backgroundAwarePref,
                currentTheme.getBackgroundAware(false));
    }

    /**
     * The four slider helpers work the same way through getSliderProgress; all of them read the
     * raw value from currentTheme, not from the preview theme.
     */
    public final int getContrastProgress() {
        return ThemeFragment.getSliderProgress(contrastPref,
                currentTheme.getContrast(false));
    }

    /**
     * Corner radius passes getCornerSize(false), while populatePreferences tests
     * getCornerRadius(false).
     */
    public final int getCornerRadiusProgress() {
        return ThemeFragment.getSliderProgress(cornerRadiusPref,
                currentTheme.getCornerSize(false));
    }

    public final int getFontScaleProgress() {
        return ThemeFragment.getSliderProgress(fontScalePref,
                currentTheme.getFontScale(false));
    }

    public final int getOpacityProgress() {
        return ThemeFragment.getSliderProgress(opacityPref,
                currentTheme.getOpacity(false));
    }
}
