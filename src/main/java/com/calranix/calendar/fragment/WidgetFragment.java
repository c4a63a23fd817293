/*
 * Runs the configuration screen for one home-screen widget, agenda or month, chosen from the
 * provider bound to the widget id passed in the arguments. onCreate resolves the widget type.
 * onViewCreated binds the preference views, wires presets and colour resolvers, then loadSettings
 * fills the preferences from JSON stored per widget id, or from defaults. Preference changes go
 * through onSharedPreferenceChanged to updateVisibility and updatePreview, which rebuilds a
 * settings object from every preference and shows it in the bottom-sheet preview. Tapping the
 * preview saves the same values as JSON, schedules a refresh of that widget and closes the screen.
 * The shared settingsChanged and mPendingSave flags decide whether a load may overwrite edits and
 * which action icon shows.
 */
package com.calranix.calendar.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Transition;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

import com.calranix.android.dynamic.utils.DynamicColorUtils;
import com.calranix.android.dynamic.utils.DynamicSdkUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import alert.AlertDialogBuilder;
import com.calranix.android.dynamic.support.dialog.fragment.DynamicDialogFragment;
import com.calranix.android.dynamic.preferences.DynamicPreferences;
import com.calranix.android.dynamic.preferences.DynamicWidgetPreferences;
import com.calranix.android.dynamic.support.model.DynamicWidgetTheme;
import com.calranix.android.dynamic.support.setting.base.DynamicColorResolver;
import com.calranix.android.dynamic.support.permission.DynamicPermissions;
import com.calranix.android.dynamic.support.setting.base.DynamicCheckPreference;
import com.calranix.android.dynamic.support.setting.base.DynamicColorPreference;
import com.calranix.android.dynamic.support.setting.base.DynamicScreenPreference;
import com.calranix.android.dynamic.support.setting.base.DynamicSliderPreference;
import com.calranix.android.dynamic.support.setting.base.DynamicSpinnerPreference;
import com.calranix.android.dynamic.support.theme.fragment.ThemeFragment;
import com.calranix.android.dynamic.support.theme.view.DynamicPresetsView;
import capture.CapturableView;
import com.calranix.android.dynamic.support.theme.DynamicTheme;
import com.calranix.calendar.R;
import com.calranix.calendar.controller.CalendarController;
import com.calranix.calendar.controller.WidgetController;
import com.calranix.calendar.dialog.KeyDialog;
import com.calranix.calendar.model.AgendaWidgetSettings;
import com.calranix.calendar.model.MonthWidgetSettings;
import com.calranix.calendar.provider.AgendaWidgetProvider;
import com.calranix.calendar.provider.MonthWidgetProvider;
import com.calranix.calendar.util.CalendarUtils;
import com.calranix.calendar.util.KeyChecker;
import com.calranix.calendar.util.ThemeIntents;

import app.ui.AdHost;
import app.ui.WidgetConfigActivity;
import views.ViewUtils;

/**
 * A {@link ThemeFragment} to customise the settings of a widget.
 */
public class WidgetFragment extends ThemeFragment<DynamicWidgetTheme> {

    /**
     * Widget presets view.
     */
    private DynamicPresetsView<AgendaWidgetSettings> mPresetsView;

    /**
     * Widget setting preferences.
     */
    private DynamicCheckPreference mDividerPref;
    /**
     * Clicking this row calls requestCalendars. updateCalendars enables it only while
     * mCalendarsAltPref holds "-2".
     */
    private DynamicScreenPreference mCalendarsPref;
    /**
     * Its string value is read in updateCalendars: "-2" enables the calendars row and any other
     * value disables it.
     */
    private DynamicSpinnerPreference mCalendarsAltPref;
    private DynamicSpinnerPreference mHeaderPref;
    private DynamicSliderPreference mOpacityPref;
    /**
     * Visible only for the agenda type. updateKey also gives it the key prompt when no key is
     * installed.
     */
    private DynamicSpinnerPreference mDaysShowEmptyPref;
    private DynamicSpinnerPreference mFirstDayPref;
    private DynamicSpinnerPreference mEventsShowPastPref;
    private DynamicSpinnerPreference mEventsShowTodayPref;
    private DynamicSpinnerPreference mEventsShowUpcomingPref;
    private DynamicSpinnerPreference mEventsShowAllDayPref;
    private DynamicSpinnerPreference mEventsShowDeclinedPref;
    private DynamicSpinnerPreference mEventsLayoutPref;
    private DynamicSpinnerPreference mEventsIndicatorPref;
    /**
     * Paired with a mode value: "-3" makes getFontScaleValue() return -3 and disables the seek
     * bar; any other mode uses the slider value.
     */
    private DynamicSliderPreference mFontScalePref;
    /**
     * Works like mFontScalePref. "-3" gives -3 from getCornerRadius(); any other mode takes the
     * slider value.
     */
    private DynamicSliderPreference mCornerRadiusPref;
    /**
     * Holds a numeric string that getBackgroundAware() parses. A null value maps to -3.
     */
    private DynamicSpinnerPreference mBackgroundAwarePref;

    /**
     * Theme setting preferences.
     */
    private DynamicColorPreference mBackgroundColorPref;
    private DynamicColorPreference mPrimaryColorPref;
    private DynamicColorPreference mAccentColorPref;
    private DynamicColorPreference mTextPrimaryColorPref;
    private DynamicColorPreference mTextSecondaryColorPref;

    /**
     * Agenda widget specific setting preferences.
     */
    private DynamicSliderPreference mDaysCountPref;
    /**
     * For the agenda type, each of these sliders has its seek bar enabled only while its own
     * preference value is "-2". loadSettings and saveSettings handle the slider value and the mode
     * value as two separate fields.
     */
    private DynamicSliderPreference mEventsCountPref;
    private DynamicSliderPreference mEventsTitlePref;
    private DynamicSliderPreference mEventsSubtitlePref;
    private DynamicSliderPreference mEventsDescPref;

    /**
     * Month widget specific setting preferences.
     */
    private DynamicSpinnerPreference mDaysCountMonthPref;

    /**
     * Current widget id.
     */
    private int mAppWidgetId;

    /**
     * Widget {@link ComponentName} and type.
     * <p>The type is {@code 2} for the agenda widget, {@code 3} for the month widget
     * and {@code -1} for an unknown provider.
     */
    private ComponentName mProviderName;
    /**
     * Most ternaries below test only for 2, so every other value, including -1, takes the month
     * layout, spinner or visibility branch. It stays -1 without a bound widget, which closes the
     * screen.
     */
    private int mWidgetType = -1;

    /**
     * State for checking whether the widget settings were already saved.
     */
    private boolean mPendingSave;

    /**
     * Returns a new instance of {@link WidgetFragment} according to the arguments.
     *
     * @param appWidgetId The current widget id.
     *
     * @return A new instance of {@link WidgetFragment} according to the arguments.
     */
    public static WidgetFragment newInstance(int appWidgetId) {
        // The widget id travels in the arguments under EXTRA_APPWIDGET_ID, read back in onCreate().
        WidgetFragment widgetFragment = new WidgetFragment();

        Bundle bundle = new Bundle();
        bundle.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

        // Fragment arguments are kept across recreation, so onCreate can read the same id again
        // after a restore.
        widgetFragment.setArguments(bundle);
        return widgetFragment;
    }

    /**
     * Init widget preview.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void initPreview() {
        // Without a host activity there is nowhere to attach the bottom sheet, so the preview
        // stays unset.
        if (getActivity() == null) {
            return;
        }

        // The agenda type (2) takes the single-widget sheet. Every other type takes the month
        // sheet.
        int widgetLayout = mWidgetType == 2
                ? R.layout.widget_preview_bottom_sheet : R.layout.widget_preview_bottom_sheet_month;
        // The image view that gets the transition name must exist in the chosen layout, so it is
        // picked with the same test as the layout.
        int widgetImage = mWidgetType == 2
                ? R.id.widget_image_one : R.id.widget_image_two_bottom;

        // This must run before the lookups below, which search the activity's views rather than
        // this fragment's own view.
        ViewUtils.setBottomSheet(requireActivity(), widgetLayout);

        // themePreview is also used by parseTheme, updatePreview and updateActionIcon. Setting it
        // here, from onCreateView, places it before onViewCreated calls loadSettings, which writes
        // to it through updatePreview.
        themePreview = requireActivity().findViewById(R.id.widget_preview);
        // Gives the widget image a fixed shared-element name, so a window shared-element
        // transition can match it.
        ViewCompat.setTransitionName(themePreview.findViewById(widgetImage),
                "ads_name:theme_preview:icon");

        // The whole preview acts as the apply button: it saves, may report the result, posts a
        // refresh and closes.
        requireActivity().findViewById(R.id.widget_preview_root)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Saving comes first, so the stored JSON is written before the delayed
                        // refresh is posted and before the screen closes.
                        saveSettings();
                        if (requireActivity() instanceof WidgetConfigActivity) {
                            // setWidgetResult() runs only when mPendingSave is false. That is on
                            // a restore, or when no stored settings were found at load.
                            if (!mPendingSave) {
                                ((WidgetConfigActivity) requireActivity()).setWidgetResult();
                            }

                            // The widget refresh is posted 250 ms later, after saveSettings() has
                            // written the JSON and finishActivity() ran. Only mAppWidgetId's widget
                            // is updated, through the agenda flag for type 2 or the month flag for
                            // type 3. No refresh is scheduled unless the activity is of that type.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    WidgetController.updateWidgets(mWidgetType == 2, false,
                                            mWidgetType == 3, mAppWidgetId);
                                }
                            }, 250);
                        }

                        // This runs for every host activity, including those that skipped the
                        // result and refresh steps above.
                        finishActivity();
                    }
                });

        // When is29 is false, the preview is refreshed only by onResume, loading and preference
        // changes, not at the end of the enter transition.
        if (!DynamicSdkUtils.is29()) {
            return;
        }

        // Where the window has a shared-element enter transition, the preview is rebuilt once it
        // ends, so the final layout shows current values.
        Transition transition = requireActivity().getWindow().getSharedElementEnterTransition();
        if (transition != null) {
            transition.addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) { }

                @Override
                public void onTransitionEnd(Transition transition) {
                    // The listener is removed after the first end, so the refresh runs once for
                    // this entry.
                    updatePreview();
                    transition.removeListener(this);
                }

                @Override
                public void onTransitionCancel(Transition transition) {
                    // A cancelled transition only removes the listener. onResume has already
                    // called updatePreview.
                    transition.removeListener(this);
                }

                @Override
                public void onTransitionPause(Transition transition) { }

                @Override
                public void onTransitionResume(Transition transition) { }
            });
        }
    }

    /**
     * initPreview runs before inflation, so themePreview and the bottom sheet exist before
     * onViewCreated loads the settings.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        initPreview();
        return inflater.inflate(R.layout.fragment_widget, container, false);
    }

    /**
     * The layout that {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)} inflates.
     */
    @Override
    public int getLayoutRes() {
        return R.layout.fragment_widget;
    }

    /**
     * Handles the two requests started by requestCalendars. Any result other than RESULT_OK is
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Calendars selection.
                case 3:
                    // The selection comes back as a single string extra and goes straight to
                    // CalendarController. A result without an intent changes nothing.
                    if (data != null) {
                        CalendarController.getInstance().setCalendars(data.getStringExtra(
                                "com.example.calendar.intent.extra.CALENDARS"));
                    }
                    break;
                // Calendar permission.
                case 2:
                    // After the permission flow returns OK, the same entry point runs again. It
                    // now opens the selection if the permission check passes, or asks again if it
                    // does not.
                    requestCalendars();
                    break;
            }
        }
    }

    /**
     * The parent's items are inflated first, then this screen's items. All of them are handled in
     * onMenuItemSelected.
     */
    @Override
    public void inflateMenu(Menu menu, MenuInflater inflater) {
        super.inflateMenu(menu, inflater);
        inflater.inflate(R.menu.menu_widget, menu);
    }

    @Override
    public boolean listenToPreferences() {
        return true;
    }

    /**
     * Request the calendars selection, or the calendar permission if it is not granted.
     */
    private void requestCalendars() {
        // With permission, the calendar selection opens with request code 3. Without it, the
        // permission request uses code 2. onActivityResult sends both back here or to
        // CalendarController.
        if (CalendarController.getInstance().isCalendarPermissionGranted(false)) {
            startActivityForResult(ThemeIntents.createIntent(requireContext(),
                    "com.example.calendar.intent.action.EDIT_CALENDARS_WIDGET"),
                    3);
        } else {
            // Request code 2 matches the case in onActivityResult that calls this method again
            // once the result is OK.
            CalendarController.getInstance().requestCalendarPermission(this, true, 2);
        }
    }

    /**
     * Calculate the {@link DynamicWidgetTheme#getBackgroundAware()} value from the
     * preference.
     *
     * @return The {@link DynamicWidgetTheme#getBackgroundAware()} value as per the preference.
     */
    private int getBackgroundAware() {
        // Example: the spinner value "1" gives 1, and null gives -3. A value that is not a number
        // makes Integer.parseInt throw NumberFormatException.
        return mBackgroundAwarePref.getPreferenceValue() != null
                ? Integer.parseInt(mBackgroundAwarePref.getPreferenceValue()) : -3;
    }

    /**
     * Calculate the {@link DynamicWidgetTheme#getCornerRadius()} value from the
     * preference.
     *
     * @return The {@link DynamicWidgetTheme#getCornerRadius()} value as per the preference.
     */
    private int getCornerRadius() {
        // Example: mode "-3" gives -3 whatever the slider shows. Mode "-2" with the slider at 8
        // gives 8. A null mode also reads the slider, because the constant's equals returns false
        // for null.
        return "-3".equals(mCornerRadiusPref.getPreferenceValue())
                ? -3 : mCornerRadiusPref.getValueFromProgress();
    }

    /**
     * Return the value for the default corner size. This will first get the saved value, if any
     * or return the default value from the preference.
     *
     * @return The value for the default corner size.
     */
    private int getDefaultCornerSize() {
        // The stored corner size wins. The app theme's corner size in dp is used only when nothing
        // is stored under this key.
        return DynamicPreferences.getInstance().load("pref_settings_widget_corner_size",
                DynamicTheme.getInstance().getAppTheme().getCornerSizeDp());
    }

    /**
     * Return the days count value according to the current widget type.
     *
     * @return The days count value according to the current widget type.
     */
    private String getDaysCountValue() {
        // The agenda type reads the agenda days spinner; every other type reads the month spinner.
        // Only updatePreview uses this value.
        DynamicSpinnerPreference daysCount = mWidgetType == 2
                ? mDaysCountPref : mDaysCountMonthPref;
        return daysCount.getPreferenceValue();
    }

    /**
     * Calculate the {@link DynamicWidgetTheme#getFontScale()} value from the
     * preference.
     *
     * @return The {@link DynamicWidgetTheme#getFontScale()} value as per the preference.
     */
    private int getFontScaleValue() {
        // Same rule as getCornerRadius(): mode "-3" gives -3, and anything else, including null,
        // reads the slider.
        return "-3".equals(mFontScalePref.getPreferenceValue())
                ? -3 : mFontScalePref.getValueFromProgress();
    }

    /**
     * Return the value for the default font scale. This will first get the saved value, if any
     * or return the default value from the preference.
     *
     * @return The value for the default font scale.
     */
    private int getDefaultFontScale() {
        // The stored font scale wins. The app theme's font scale is used only when nothing is
        // stored.
        return DynamicPreferences.getInstance().load("pref_settings_widget_font_scale",
                DynamicTheme.getInstance().getAppTheme().getFontScale());
    }

    @Override
    public DynamicWidgetTheme parseTheme(String dynamicTheme) {
        // A string that fails to parse with any exception does not throw. The preview's current
        // theme is returned instead, so the caller still gets a theme.
        try {
            return new DynamicWidgetTheme(dynamicTheme);
        } catch (Exception e) {
            return themePreview.getDynamicTheme();
        }
    }

    @Override
    public void populatePreferences(DynamicWidgetTheme dynamicWidgetTheme) {
        // Copies a theme onto the header, opacity, colour, font, corner and background
        // preferences. The widget-specific rows are left alone; loadSettings and the reset item
        // handle those.
        mHeaderPref.setPreferenceValue(dynamicWidgetTheme.getHeaderString());
        mOpacityPref.setValue(dynamicWidgetTheme.getOpacity());
        mBackgroundColorPref.setColor(dynamicWidgetTheme.getBackgroundColor(false));
        mPrimaryColorPref.setColor(dynamicWidgetTheme.getPrimaryColor(false));
        mAccentColorPref.setColor(dynamicWidgetTheme.getAccentColor(false));
        mBackgroundColorPref.setAltColor(dynamicWidgetTheme.getTintBackgroundColor(false));
        mPrimaryColorPref.setAltColor(dynamicWidgetTheme.getTintPrimaryColor(false));
        mAccentColorPref.setAltColor(dynamicWidgetTheme.getTintAccentColor(false));
        mTextPrimaryColorPref.setColor(dynamicWidgetTheme.getTextPrimaryColor(false));
        mTextSecondaryColorPref.setColor(dynamicWidgetTheme.getTextSecondaryColor(false));
        mTextPrimaryColorPref.setAltColor(dynamicWidgetTheme.getTextPrimaryColorInverse(false));
        mTextSecondaryColorPref.setAltColor(dynamicWidgetTheme.getTextSecondaryColorInverse(false));
        // The test uses getFontScale(false), but the slider takes getFontScale(). In the -3 case
        // the slider shows the default font scale from getDefaultFontScale(), so moving to "-2"
        // starts from that value.
        if (dynamicWidgetTheme.getFontScale(false) != -3) {
            mFontScalePref.setPreferenceValue("-2");
            mFontScalePref.setValue(dynamicWidgetTheme.getFontScale());
        } else {
            mFontScalePref.setPreferenceValue("-3");
            mFontScalePref.setValue(getDefaultFontScale());
        }
        // The same mode split applies to corners. The test reads getCornerRadius(false) and the
        // slider takes getCornerSize(). The -3 case shows getDefaultCornerSize().
        if (dynamicWidgetTheme.getCornerRadius(false) != -3) {
            mCornerRadiusPref.setPreferenceValue("-2");
            mCornerRadiusPref.setValue(dynamicWidgetTheme.getCornerSize());
        } else {
            mCornerRadiusPref.setPreferenceValue("-3");
            mCornerRadiusPref.setValue(getDefaultCornerSize());
        }
        // The spinner holds strings, so the int is stored as text. getBackgroundAware() parses it
        // back when saving or previewing.
        mBackgroundAwarePref.setPreferenceValue(String.valueOf(
                dynamicWidgetTheme.getBackgroundAware(false)));
    }

    /**
     * Runs on every return to the screen, for example after a permission dialog, the calendar
     * picker or the key dialog, so each derived row and the preview reflect the current state.
     */
    @Override
    public void onResume() {
        super.onResume();

        setHasOptionsMenu(true);
        updateVisibility();
        // Picks up permission and calendar selection changes made outside this fragment.
        updateCalendars();
        updateKey();
        updatePreview();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() == null) {
            return;
        }

        if (mWidgetType == -1) {
            finishActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fresh creation arms mPendingSave and clears settingsChanged: the first load reads
        // storage. A restored instance keeps the values already in its preferences.
        if (savedInstanceState == null) {
            mPendingSave = true;
            settingsChanged = false;
        }

        // With no arguments or no id key, mAppWidgetId stays 0. The lookup below then decides
        // whether the screen can continue.
        if (getArguments() != null) {
            if (requireArguments().containsKey(AppWidgetManager.EXTRA_APPWIDGET_ID)) {
                mAppWidgetId = requireArguments().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
            }
        }

        // If the id has no bound widget info, the method returns before mProviderName is assigned
        // and mWidgetType stays -1.
        if (AppWidgetManager.getInstance(requireActivity())
                .getAppWidgetInfo(mAppWidgetId) == null) {
            return;
        }

        // The provider class decides the type, so the layout, storage key and visible rows all
        // follow from the widget actually bound to this id.
        mProviderName =  AppWidgetManager.getInstance(requireActivity())
                .getAppWidgetInfo(mAppWidgetId).provider;
        mWidgetType = -1;

        // Only this app's two providers map to a type. Any other provider leaves the type at -1,
        // and onActivityCreated() then calls finishActivity().
        if (mProviderName.equals(new ComponentName(requireContext(), AgendaWidgetProvider.class))) {
            mWidgetType = 2;
        } else if (mProviderName.equals(
                new ComponentName(requireContext(), MonthWidgetProvider.class))) {
            mWidgetType = 3;
        }
    }

    /**
     * The view lookups come first because the presets, listeners and resolvers below use these
     * fields. loadSettings runs last because it writes into every one of them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mPresetsView = view.findViewById(R.id.theme_presets_view);
        mDividerPref = view.findViewById(R.id.pref_widget_divider);
        mCalendarsPref = view.findViewById(R.id.pref_widget_calendars);
        mCalendarsAltPref = view.findViewById(R.id.pref_widget_calendars_alt);
        mHeaderPref = view.findViewById(R.id.pref_theme_header);
        mOpacityPref = view.findViewById(R.id.pref_theme_opacity);
        mDaysCountPref = view.findViewById(R.id.pref_widget_days_count);
        mDaysCountMonthPref = view.findViewById(R.id.pref_widget_days_count_month);
        mDaysShowEmptyPref = view.findViewById(R.id.pref_widget_days_show_empty);
        mFirstDayPref = view.findViewById(R.id.pref_widget_first_day);
        mEventsCountPref = view.findViewById(R.id.pref_widget_events_count);
        mEventsShowPastPref = view.findViewById(R.id.pref_widget_events_show_past);
        mEventsShowTodayPref = view.findViewById(R.id.pref_widget_events_show_today);
        mEventsShowUpcomingPref = view.findViewById(R.id.pref_widget_events_show_upcoming);
        mEventsShowAllDayPref = view.findViewById(R.id.pref_widget_events_show_all_day);
        mEventsShowDeclinedPref = view.findViewById(R.id.pref_widget_events_show_declined);
        mBackgroundColorPref = view.findViewById(R.id.pref_theme_color_background);
        mPrimaryColorPref = view.findViewById(R.id.pref_theme_color_primary);
        mAccentColorPref = view.findViewById(R.id.pref_theme_color_accent);
        mTextPrimaryColorPref = view.findViewById(R.id.pref_theme_color_text_primary);
        mTextSecondaryColorPref = view.findViewById(R.id.pref_theme_color_text_secondary);
        mEventsLayoutPref = view.findViewById(R.id.pref_widget_events_layout);
        mEventsTitlePref = view.findViewById(R.id.pref_widget_events_title);
        mEventsSubtitlePref = view.findViewById(R.id.pref_widget_events_subtitle);
        mEventsDescPref = view.findViewById(R.id.pref_widget_events_desc);
        mEventsIndicatorPref = view.findViewById(R.id.pref_widget_events_indicator);
        mFontScalePref = view.findViewById(R.id.pref_theme_font_scale);
        mCornerRadiusPref = view.findViewById(R.id.pref_theme_corner_radius);
        mBackgroundAwarePref = view.findViewById(R.id.pref_theme_background_aware);

        // The preset item layout follows the same type test as the preview sheet, so presets look
        // like the widget being edited.
        mPresetsView.loadPresets(this, mWidgetType == 2
                        ? R.layout.layout_item_preset_widget
                        : R.layout.layout_item_preset_widget_month,
                new DynamicPresetsView.PresetsListener<AgendaWidgetSettings>() {
                    // Builds settings from a preset string: AgendaWidgetSettings for type 2,
                    // MonthWidgetSettings otherwise. MonthWidgetSettings is returned through the
                    // AgendaWidgetSettings type, so it must be a subtype of it. Any parse
                    // exception gives null.
                    @Override
                    public AgendaWidgetSettings a(String dynamicTheme) {
                        try {
                            return mWidgetType == 2
                                    ? new AgendaWidgetSettings(new DynamicWidgetTheme(dynamicTheme))
                                    : new MonthWidgetSettings(new DynamicWidgetTheme(dynamicTheme));
                        } catch (Exception e) {
                            return null;
                        }
                    }

                    // A picked preset is applied through its preview's own theme string, not the
                    // raw string passed in, and goes to handleThemeString with 0.
                    @Override
                    public void a(View view, String dynamicTheme,
                                  CapturableView<AgendaWidgetSettings> previewView) {
                        WidgetFragment.this.handleThemeString(
                                previewView.getDynamicTheme().toDynamicString(), 0);
                    }

                    // Permission requests raised by the presets view are forwarded unchanged to
                    // DynamicPermissions.
                    @Override
                    public void a(String[] permissions) {
                        DynamicPermissions.getInstance()
                                .requestPermissions(permissions, true);
                    }
                });

        // The calendars row and the permission prompt set in updateCalendars both lead to
        // requestCalendars.
        mCalendarsPref.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestCalendars();
            }
        });

        // Both methods ignore the preference key: a returns -3 and b returns the app theme's
        // background colour.
        mBackgroundColorPref.setDynamicColorResolver(new DynamicColorResolver() {
            @Override
            public int a(String preference) {
                return -3;
            }

            @Override
            public int b(String preference) {
                return DynamicTheme.getInstance().getAppTheme().getBackgroundColor();
            }
        });

        // a reads the background preference's current colour each time it is called, so its tint
        // follows later picks. b returns the app theme's tint background colour.
        mBackgroundColorPref.setAltDynamicColorResolver(new DynamicColorResolver() {
            @Override
            public int a(String preference) {
                return DynamicColorUtils.getTintColor(mBackgroundColorPref.getColor());
            }

            @Override
            public int b(String preference) {
                return DynamicTheme.getInstance().getAppTheme().getTintBackgroundColor();
            }
        });

        // Same pattern as background: a returns -3 and b returns the app theme's primary colour.
        mPrimaryColorPref.setDynamicColorResolver(new DynamicColorResolver() {
            @Override
            public int a(String preference) {
                return -3;
            }

            @Override
            public int b(String preference) {
                return DynamicTheme.getInstance().getAppTheme().getPrimaryColor();
            }
        });

        // a returns the tint of whatever primary colour is picked at call time. b returns the app
        // theme's tint primary colour.
        mPrimaryColorPref.setAltDynamicColorResolver(new DynamicColorResolver() {
            @Override
            public int a(String preference) {
                return DynamicColorUtils.getTintColor(mPrimaryColorPref.getColor());
            }

            @Override
            public int b(String preference) {
                return DynamicTheme.getInstance().getAppTheme().getTintPrimaryColor();
            }
        });

        // a returns -3 and b returns the app theme's accent colour.
        mAccentColorPref.setDynamicColorResolver(new DynamicColorResolver() {
            @Override
            public int a(String preference) {
                return -3;
            }

            @Override
            public int b(String preference) {
                return DynamicTheme.getInstance().getAppTheme().getAccentColor();
            }
        });

        // a returns the tint of the accent colour picked at call time. b returns the app theme's
        // tint accent colour.
        mAccentColorPref.setAltDynamicColorResolver(new DynamicColorResolver() {
            @Override
            public int a(String preference) {
                return DynamicColorUtils.getTintColor(mAccentColorPref.getColor());
            }

            @Override
            public int b(String preference) {
                return DynamicTheme.getInstance().getAppTheme().getTintAccentColor();
            }
        });

        // a returns the current primary colour preference rather than a constant, so it changes
        // with that pick. b returns the app theme's primary text colour.
        mTextPrimaryColorPref.setDynamicColorResolver(new DynamicColorResolver() {
            @Override
            public int a(String preference) {
                return mPrimaryColorPref.getColor();
            }

            @Override
            public int b(String preference) {
                return DynamicTheme.getInstance().getAppTheme().getTextPrimaryColor();
            }
        });

        // a also returns the current primary colour. b returns the app theme's inverse primary
        // text colour.
        mTextPrimaryColorPref.setAltDynamicColorResolver(new DynamicColorResolver() {
            @Override
            public int a(String preference) {
                return mPrimaryColorPref.getColor();
            }

            @Override
            public int b(String preference) {
                return DynamicTheme.getInstance().getAppTheme().getTextPrimaryColorInverse();
            }
        });

        // a returns the background preference's current alt colour. b returns the app theme's
        // secondary text colour.
        mTextSecondaryColorPref.setDynamicColorResolver(new DynamicColorResolver() {
            @Override
            public int a(String preference) {
                return mBackgroundColorPref.getAltColor();
            }

            @Override
            public int b(String preference) {
                return DynamicTheme.getInstance().getAppTheme().getTextSecondaryColor();
            }
        });

        // a returns the accent preference's current alt colour. b returns the app theme's inverse
        // secondary text colour.
        mTextSecondaryColorPref.setAltDynamicColorResolver(new DynamicColorResolver() {
            @Override
            public int a(String preference) {
                return mAccentColorPref.getAltColor();
            }

            @Override
            public int b(String preference) {
                return DynamicTheme.getInstance().getAppTheme().getTextSecondaryColorInverse();
            }
        });

        // Loading after all wiring means the resolvers and listeners are in place when the stored
        // values arrive.
        loadSettings();

        // The icon is chosen after loadSettings, which may have cleared mPendingSave. Example: a
        // widget with no stored JSON shows the check drawable, and one with stored JSON on a fresh
        // creation shows the save drawable.
        updateActionIcon(true);
        // The sheet is expanded only on a fresh creation, so a restored instance keeps its sheet
        // state.
        if (savedInstanceState == null) {
            ViewUtils.setBottomSheetState(requireActivity(), BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Keys fall into three groups: theme and look keys refresh visibility and the preview, layout
     * and count keys refresh visibility only, and calendar keys refresh the calendars row. Any
     * other key does nothing here beyond the parent's handling.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        super.onSharedPreferenceChanged(sharedPreferences, key);

        switch (key) {
            case "pref_settings_widget_theme_color_background":
            case "pref_settings_widget_theme_color_tint_background":
            case "pref_settings_widget_theme_color_primary":
            case "pref_settings_widget_theme_color_tint_primary":
            case "pref_settings_widget_theme_color_accent":
            case "pref_settings_widget_theme_color_tint_accent":
            case "pref_settings_widget_theme_color_text_primary":
            case "pref_settings_widget_theme_color_text_secondary":
            case "pref_settings_widget_theme_color_text_inverse_primary":
            case "pref_settings_widget_theme_color_text_inverse_secondary":
            case "pref_settings_widget_header":
            case "pref_settings_widget_opacity":
            case "pref_settings_widget_font_scale":
            case "pref_settings_widget_font_scale_alt":
            case "pref_settings_widget_corner_size":
            case "pref_settings_widget_corner_size_alt":
            case "pref_settings_widget_theme_background_aware":
            case "pref_settings_widget_first_day":
            case "pref_settings_widget_events_indicator":
                updateVisibility();
                updatePreview();
                break;
            // For these keys only seek bars and rows are refreshed here. The preview is not
            // rebuilt until another trigger, such as onResume or a theme key change.
            case "pref_settings_widget_divider":
            case "pref_settings_widget_days_count":
            case "pref_settings_widget_days_count_alt":
            case "pref_settings_widget_days_count_alt_month":
            case "pref_settings_widget_days_show_empty":
            case "pref_settings_widget_events_count":
            case "pref_settings_widget_events_count_alt":
            case "pref_settings_widget_events_show_past":
            case "pref_settings_widget_events_show_today":
            case "pref_settings_widget_events_show_all_day":
            case "pref_settings_widget_events_show_declined":
            case "pref_settings_widget_events_show_upcoming":
            case "pref_settings_widget_events_layout":
            case "pref_settings_widget_events_title":
            case "pref_settings_widget_events_title_alt":
            case "pref_settings_widget_events_subtitle":
            case "pref_settings_widget_events_subtitle_alt":
            case "pref_settings_widget_events_desc":
            case "pref_settings_widget_events_desc_alt":
                updateVisibility();
                break;
            // Both the selection and its mode go through updateCalendars, which also sets whether
            // the calendars row is enabled.
            case "pref_settings_widget_calendars":
            case "pref_settings_widget_calendars_alt":
                updateCalendars();
                break;
        }
    }

    @Override
    public CharSequence getTitle() {
        // An unknown type (-1) matches neither case and gets a null title.
        switch (mWidgetType) {
            case 3:
                return getString(R.string.widget_month_long);
            case 2:
                return getString(R.string.widget_agenda_long);
        }

        return null;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        DynamicSpinnerPreference daysCountPrefLayout;

        switch (item.getItemId()) {
            // Builds default settings for this widget id and copies each value into its
            // preference, mirroring the order in loadSettings. a(defaultSettings) is applied
            // afterwards, and the font scale and corner sliders go back to their preference
            // defaults.
            case R.id.ads_menu_default:
                AgendaWidgetSettings defaultSettings = mWidgetType == 2
                        ? new AgendaWidgetSettings(mAppWidgetId)
                        : new MonthWidgetSettings(mAppWidgetId);

                // Only the agenda slider takes the default days count; the month type has no days
                // slider of its own.
                if (mWidgetType == 2) {
                    mDaysCountPref.setValue(defaultSettings.getDaysCount(false));
                }

                // The days count mode goes to whichever spinner matches the type, as in
                // getDaysCountValue().
                daysCountPrefLayout = mWidgetType == 2
                        ? mDaysCountPref : mDaysCountMonthPref;
                daysCountPrefLayout.setPreferenceValue(defaultSettings.getDaysCountAlt(false));
                mEventsIndicatorPref.setPreferenceValue(defaultSettings.getEventsIndicator(false));

                // Calendars are kept in the CalendarController singleton rather than in a
                // preference, and saveSettings reads them back from there.
                CalendarController.getInstance().setCalendars(defaultSettings.getCalendars());
                mCalendarsAltPref.setPreferenceValue(defaultSettings.getCalendarsAlt());
                mDividerPref.setChecked(defaultSettings.isDivider());
                mDaysShowEmptyPref.setPreferenceValue(defaultSettings.getDaysShowEmpty());
                mFirstDayPref.setPreferenceValue(defaultSettings.getFirstDay(false));
                mEventsCountPref.setValue(defaultSettings.getEventsCount(false));
                mEventsCountPref.setPreferenceValue(defaultSettings.getEventsCountAlt(false));
                mEventsShowPastPref.setPreferenceValue(defaultSettings.getEventsShowPast());
                mEventsShowTodayPref.setPreferenceValue(defaultSettings.getEventsShowToday());
                mEventsShowUpcomingPref.setPreferenceValue(defaultSettings.getEventsShowUpcoming());
                mEventsShowAllDayPref.setPreferenceValue(defaultSettings.getEventsShowAllDay());
                mEventsShowDeclinedPref.setPreferenceValue(defaultSettings.getEventsShowDeclined());
                mEventsLayoutPref.setPreferenceValue(defaultSettings.getEventsLayout(false));
                mEventsTitlePref.setValue(defaultSettings.getEventsTitle(false));
                mEventsTitlePref.setPreferenceValue(defaultSettings.getEventsTitleAlt(false));
                mEventsSubtitlePref.setValue(defaultSettings.getEventsSubtitle(false));
                mEventsSubtitlePref.setPreferenceValue(defaultSettings.getEventsSubtitleAlt(false));
                mEventsDescPref.setValue(defaultSettings.getEventsDesc(false));
                mEventsDescPref.setPreferenceValue(defaultSettings.getEventsDescAlt(false));

                a(defaultSettings);
                mFontScalePref.setValue(mFontScalePref.getDefaultValue());
                mCornerRadiusPref.setValue(mCornerRadiusPref.getDefaultValue());

                ((AdHost) requireActivity()).getSnackbar(R.string.ads_widget_reset_desc).show();
                ViewUtils.setBottomSheetState(requireActivity(),
                        BottomSheetBehavior.STATE_EXPANDED);

                return true;
            case R.id.menu_info:
                // The builder is handed to the dialog fragment through its field before
                // showDialog.
                DynamicDialogFragment fragment = new DynamicDialogFragment();
                AlertDialogBuilder builder = new AlertDialogBuilder(requireContext());

                builder.setTitle(getString(R.string.calendar_widgets));
                builder.setMessage(String.format(getString(R.string.ads_format_line_break_two),
                        getString(R.string.calendar_widgets_desc),
                        getString(R.string.calendar_widgets_desc_more)));
                builder.setPositiveButton(getString(R.string.ads_i_got_it), null);
                fragment.builder = builder;

                fragment.showDialog(requireActivity());
                return true;
            case R.id.ads_menu_refresh:
                // Force the settings to be loaded again.
                settingsChanged = false;
                // With settingsChanged cleared, loadSettings runs again and replaces unsaved edits
                // with the stored values, or with defaults if nothing is stored.
                loadSettings();
                ViewUtils.setBottomSheetState(requireActivity(),
                        BottomSheetBehavior.STATE_EXPANDED);
                return true;
        }

        // Items not handled here, including the parent's own, go to the parent.
        return super.onMenuItemSelected(item);
    }

    /**
     * Load the required settings according to the {@link #mWidgetType}.
     */
    private void loadSettings() {
        // The load runs only while settingsChanged is false. updatePreview sets it true, so calls
        // after that do nothing until the refresh item or a fresh creation clears it. This keeps
        // stored values from overwriting the user's unsaved edits.
        if (!settingsChanged) {
            // Type -1 matches no case, so nothing is loaded, but visibility and the preview are
            // still refreshed below.
            switch (mWidgetType) {
                case 2:
                    // Settings are stored as JSON per widget id under "widgets_agenda".
                    // saveSettings writes the same key, and a missing entry loads as null.
                    AgendaWidgetSettings agendaSettings = new Gson().fromJson(
                            DynamicWidgetPreferences.load(
                                    "widgets_agenda", mAppWidgetId, null),
                            AgendaWidgetSettings.class);
                    // A null result means there is no usable stored JSON for this id. The widget
                    // then starts from default settings, and mPendingSave is cleared, which
                    // switches the action icon to the check drawable in updateActionIcon().
                    if (agendaSettings == null) {
                        agendaSettings = new AgendaWidgetSettings(mAppWidgetId);
                        mPendingSave = false;
                    }

                    // Calendars go to the CalendarController singleton. saveSettings and
                    // updatePreview read them back through CalendarController.getCalendars().
                    CalendarController.getInstance().setCalendars(agendaSettings.getCalendars());
                    mCalendarsAltPref.setPreferenceValue(agendaSettings.getCalendarsAlt());
                    mDividerPref.setChecked(agendaSettings.isDivider());
                    mDaysShowEmptyPref.setPreferenceValue(agendaSettings.getDaysShowEmpty());
                    // Each slider takes two fields: the number as its value and the mode string as
                    // its preference value. updateVisibility later enables the seek bar only for
                    // mode "-2".
                    mDaysCountPref.setValue(agendaSettings.getDaysCount(false));
                    mDaysCountPref.setPreferenceValue(agendaSettings.getDaysCountAlt(false));
                    mFirstDayPref.setPreferenceValue(agendaSettings.getFirstDay(false));
                    mEventsCountPref.setValue(agendaSettings.getEventsCount(false));
                    mEventsCountPref.setPreferenceValue(agendaSettings.getEventsCountAlt(false));
                    mEventsShowPastPref.setPreferenceValue(agendaSettings.getEventsShowPast());
                    mEventsShowTodayPref.setPreferenceValue(agendaSettings.getEventsShowToday());
                    mEventsShowUpcomingPref.setPreferenceValue(
                            agendaSettings.getEventsShowUpcoming());
                    mEventsShowAllDayPref.setPreferenceValue(agendaSettings.getEventsShowAllDay());
                    mEventsShowDeclinedPref.setPreferenceValue(
                            agendaSettings.getEventsShowDeclined());
                    mEventsLayoutPref.setPreferenceValue(agendaSettings.getEventsLayout(false));
                    mEventsTitlePref.setValue(agendaSettings.getEventsTitle(false));
                    mEventsTitlePref.setPreferenceValue(agendaSettings.getEventsTitleAlt(false));
                    mEventsSubtitlePref.setValue(agendaSettings.getEventsSubtitle(false));
                    mEventsSubtitlePref.setPreferenceValue(
                            agendaSettings.getEventsSubtitleAlt(false));
                    mEventsDescPref.setValue(agendaSettings.getEventsDesc(false));
                    mEventsDescPref.setPreferenceValue(agendaSettings.getEventsDescAlt(false));
                    mEventsIndicatorPref.setPreferenceValue(
                            agendaSettings.getEventsIndicator(false));

                    a(agendaSettings);
                    break;
                case 3:
                    // The month type uses its own key, "widgets_month_v2", which saveSettings
                    // writes as well.
                    MonthWidgetSettings monthSettings = new Gson().fromJson(
                            DynamicWidgetPreferences.load(
                                    "widgets_month_v2", mAppWidgetId, null),
                            MonthWidgetSettings.class);
                    // Same fallback as the agenda case: defaults for this id, with mPendingSave
                    // cleared.
                    if (monthSettings == null) {
                        monthSettings = new MonthWidgetSettings(mAppWidgetId);
                        mPendingSave = false;
                    }


                    CalendarController.getInstance().setCalendars(monthSettings.getCalendars());
                    mCalendarsAltPref.setPreferenceValue(monthSettings.getCalendarsAlt());
                    mDividerPref.setChecked(monthSettings.isDivider());
                    mDaysShowEmptyPref.setPreferenceValue(monthSettings.getDaysShowEmpty());
                    // Only the month days mode is loaded; no slider value is set for the month
                    // type.
                    mDaysCountMonthPref.setPreferenceValue(monthSettings.getDaysCountAlt(false));
                    mFirstDayPref.setPreferenceValue(monthSettings.getFirstDay(false));
                    mEventsCountPref.setValue(monthSettings.getEventsCount(false));
                    mEventsCountPref.setPreferenceValue(monthSettings.getEventsCountAlt(false));
                    mEventsShowPastPref.setPreferenceValue(monthSettings.getEventsShowPast());
                    mEventsShowTodayPref.setPreferenceValue(monthSettings.getEventsShowToday());
                    mEventsShowUpcomingPref.setPreferenceValue(
                            monthSettings.getEventsShowUpcoming());
                    mEventsShowAllDayPref.setPreferenceValue(monthSettings.getEventsShowAllDay());
                    mEventsShowDeclinedPref.setPreferenceValue(
                            monthSettings.getEventsShowDeclined());
                    mEventsLayoutPref.setPreferenceValue(monthSettings.getEventsLayout(false));
                    mEventsTitlePref.setValue(monthSettings.getEventsTitle(false));
                    mEventsTitlePref.setPreferenceValue(monthSettings.getEventsTitleAlt(false));
                    mEventsSubtitlePref.setValue(monthSettings.getEventsSubtitle(false));
                    mEventsSubtitlePref.setPreferenceValue(
                            monthSettings.getEventsSubtitleAlt(false));
                    mEventsDescPref.setValue(monthSettings.getEventsDesc(false));
                    mEventsDescPref.setPreferenceValue(monthSettings.getEventsDescAlt(false));
                    mEventsIndicatorPref.setPreferenceValue(
                            monthSettings.getEventsIndicator(false));

                    a(monthSettings);
                    break;
            }

            // Runs after every preference is written. updatePreview then sets settingsChanged, so
            // later calls to this method do nothing until the flag is cleared.
            updateVisibility();
            updatePreview();
        }
    }

    /**
     * Save the current settings according to the {@link #mWidgetType}.
     */
    private void saveSettings() {
        // Type -1 matches no case and nothing is written.
        switch (mWidgetType) {
            case 2:
                // The argument order here matches the month case and updatePreview. A new setting
                // has to be added to all three builders, and read back in loadSettings, or it will
                // not round-trip.
                AgendaWidgetSettings agendaSettings = new AgendaWidgetSettings(mAppWidgetId,
                        mBackgroundColorPref.d(false),
                        mPrimaryColorPref.d(false),
                        mAccentColorPref.d(false),
                        mBackgroundColorPref.b(false),
                        mPrimaryColorPref.b(false),
                        mAccentColorPref.b(false),
                        mTextPrimaryColorPref.d(false),
                        mTextSecondaryColorPref.d(false),
                        mTextPrimaryColorPref.b(false),
                        mTextSecondaryColorPref.b(false),
                        getFontScaleValue(),
                        getCornerRadius(),
                        getBackgroundAware(),
                        mHeaderPref.getPreferenceValue(),
                        mOpacityPref.getValueFromProgress(),
                        mDividerPref.d(),
                        CalendarController.getCalendars(),
                        mCalendarsAltPref.getPreferenceValue(),
                        mFirstDayPref.getPreferenceValue(),
                        mDaysCountPref.getValueFromProgress(),
                        mDaysCountPref.getPreferenceValue(),
                        mDaysShowEmptyPref.getPreferenceValue(),
                        mEventsCountPref.getValueFromProgress(),
                        mEventsCountPref.getPreferenceValue(),
                        mEventsShowPastPref.getPreferenceValue(),
                        mEventsShowTodayPref.getPreferenceValue(),
                        mEventsShowUpcomingPref.getPreferenceValue(),
                        mEventsShowAllDayPref.getPreferenceValue(),
                        mEventsShowDeclinedPref.getPreferenceValue(),
                        mEventsLayoutPref.getPreferenceValue(),
                        mEventsTitlePref.getValueFromProgress(),
                        mEventsTitlePref.getPreferenceValue(),
                        mEventsSubtitlePref.getValueFromProgress(),
                        mEventsSubtitlePref.getPreferenceValue(),
                        mEventsDescPref.getValueFromProgress(),
                        mEventsDescPref.getPreferenceValue(),
                        mEventsIndicatorPref.getPreferenceValue());
                // The same JSON key is read by loadSettings, so a save followed by a reload
                // restores these values for this widget id.
                DynamicWidgetPreferences.save("widgets_agenda", mAppWidgetId,
                        new Gson().toJson(agendaSettings));
                break;
            case 3:
                // The days slider value still comes from mDaysCountPref, which is hidden for this
                // type. The days mode comes from mDaysCountMonthPref.
                MonthWidgetSettings monthSettings = new MonthWidgetSettings(mAppWidgetId,
                        mBackgroundColorPref.d(false),
                        mPrimaryColorPref.d(false),
                        mAccentColorPref.d(false),
                        mBackgroundColorPref.b(false),
                        mPrimaryColorPref.b(false),
                        mAccentColorPref.b(false),
                        mTextPrimaryColorPref.d(false),
                        mTextSecondaryColorPref.d(false),
                        mTextPrimaryColorPref.b(false),
                        mTextSecondaryColorPref.b(false),
                        getFontScaleValue(),
                        getCornerRadius(),
                        getBackgroundAware(),
                        mHeaderPref.getPreferenceValue(),
                        mOpacityPref.getValueFromProgress(),
                        mDividerPref.d(),
                        CalendarController.getCalendars(),
                        mCalendarsAltPref.getPreferenceValue(),
                        mFirstDayPref.getPreferenceValue(),
                        mDaysCountPref.getValueFromProgress(),
                        mDaysCountMonthPref.getPreferenceValue(),
                        mDaysShowEmptyPref.getPreferenceValue(),
                        mEventsCountPref.getValueFromProgress(),
                        mEventsCountPref.getPreferenceValue(),
                        mEventsShowPastPref.getPreferenceValue(),
                        mEventsShowTodayPref.getPreferenceValue(),
                        mEventsShowUpcomingPref.getPreferenceValue(),
                        mEventsShowAllDayPref.getPreferenceValue(),
                        mEventsShowDeclinedPref.getPreferenceValue(),
                        mEventsLayoutPref.getPreferenceValue(),
                        mEventsTitlePref.getValueFromProgress(),
                        mEventsTitlePref.getPreferenceValue(),
                        mEventsSubtitlePref.getValueFromProgress(),
                        mEventsSubtitlePref.getPreferenceValue(),
                        mEventsDescPref.getValueFromProgress(),
                        mEventsDescPref.getPreferenceValue(),
                        mEventsIndicatorPref.getPreferenceValue());

                // The stored month settings are read before overwriting, to carry over the current
                // month and year, which this screen does not edit.
                MonthWidgetSettings savedSettings =
                        new Gson().fromJson(DynamicWidgetPreferences.load(
                                "widgets_month_v2", mAppWidgetId, null),
                                MonthWidgetSettings.class);

                // With nothing stored yet, for example on the first save, the new object keeps its
                // own month and year.
                if (savedSettings != null) {
                    monthSettings.setCurrentMonth(savedSettings.getCurrentMonth());
                    monthSettings.setCurrentYear(savedSettings.getCurrentYear());
                }

                DynamicWidgetPreferences.save("widgets_month_v2", mAppWidgetId,
                        new Gson().toJson(monthSettings));

                break;
        }
    }

    /**
     * Update the calendars preference.
     */
    private void updateCalendars() {
        // Without calendar permission, the row gets the permission-required text and a listener
        // that calls requestCalendars. With permission, both arguments are null.
        if (!CalendarController.getInstance().isCalendarPermissionGranted(false)) {
            mCalendarsPref.a(getString(R.string.permission_required),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            requestCalendars();
                        }
                    });
        } else {
            mCalendarsPref.a(null, null);
        }

        // The row's value text comes from the controller's widget calendars, so it reflects
        // selections that return through onActivityResult.
        mCalendarsPref.setValueString(
                CalendarUtils.getCalendarsString(requireContext(),
                        CalendarController.getInstance().getWidgetCalendars()));

        // Example: mode "-2" enables the row and "-3" disables it. The selection is then kept but
        // cannot be changed.
        mCalendarsPref.setEnabled("-2".equals(
                mCalendarsAltPref.getPreferenceValue()));
        mCalendarsPref.c();
        mCalendarsAltPref.c();
    }

    /**
     * Update key.
     */
    private void updateKey() {
        // Without a key, the empty-days row gets the app key text and a listener that opens
        // KeyDialog with the controller's key type. With a key, both arguments are null.
        if (!KeyChecker.isKeyInstalled(false)) {
            mDaysShowEmptyPref.a(getString(R.string.app_key), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyDialog keyDialog = KeyDialog.newInstance();
                    keyDialog.setKeyType(CalendarController.getInstance().getKeyType());
                    keyDialog.showDialog(requireActivity());
                }
            });
        } else {
            mDaysShowEmptyPref.a(null, null);
        }
    }

    /**
     * Update visibility for various setting preferences.
     */
    private void updateVisibility() {
        // For the agenda type, each slider's seek bar is enabled only when its mode is "-2".
        // Example: events count mode "-3" leaves the count shown but not adjustable.
        if (mWidgetType == 2) {
            mDaysCountPref.setSeekBarEnabled("-2".equals(
                    mDaysCountPref.getPreferenceValue()));
            mEventsCountPref.setSeekBarEnabled("-2".equals(
                    mEventsCountPref.getPreferenceValue()));
            mEventsTitlePref.setSeekBarEnabled("-2".equals(
                    mEventsTitlePref.getPreferenceValue()));
            mEventsSubtitlePref.setSeekBarEnabled("-2".equals(
                    mEventsSubtitlePref.getPreferenceValue()));
            mEventsDescPref.setSeekBarEnabled("-2".equals(
                    mEventsDescPref.getPreferenceValue()));

            // Agenda shows the days slider, empty days and every event row, and hides the month
            // days spinner and first day.
            mDaysCountPref.setVisibility(View.VISIBLE);
            mDaysCountMonthPref.setVisibility(View.GONE);
            mDaysShowEmptyPref.setVisibility(View.VISIBLE);
            mFirstDayPref.setVisibility(View.GONE);

            mEventsCountPref.setVisibility(View.VISIBLE);
            mEventsLayoutPref.setVisibility(View.VISIBLE);
            mEventsTitlePref.setVisibility(View.VISIBLE);
            mEventsSubtitlePref.setVisibility(View.VISIBLE);
            mEventsDescPref.setVisibility(View.VISIBLE);
        } else {

            // Every non-agenda type, including -1, gets the reverse set: the month days spinner
            // and first day are shown, and the agenda-only rows are hidden.
            mDaysCountPref.setVisibility(View.GONE);
            mDaysCountMonthPref.setVisibility(View.VISIBLE);
            mDaysShowEmptyPref.setVisibility(View.GONE);
            mFirstDayPref.setVisibility(View.VISIBLE);

            mEventsCountPref.setVisibility(View.GONE);
            mEventsLayoutPref.setVisibility(View.GONE);
            mEventsTitlePref.setVisibility(View.GONE);
            mEventsSubtitlePref.setVisibility(View.GONE);
            mEventsDescPref.setVisibility(View.GONE);
        }

        // These two seek bars follow their mode for every type, through the same -3 marker that
        // saving uses.
        mFontScalePref.setSeekBarEnabled(getFontScaleValue() != -3);
        mCornerRadiusPref.setSeekBarEnabled(getCornerRadius() != -3);

        mHeaderPref.c();
        mDividerPref.c();
        mDaysCountPref.c();
        mDaysCountMonthPref.c();
        mDaysShowEmptyPref.c();
        mFirstDayPref.c();
        mEventsCountPref.c();
        mEventsShowPastPref.c();
        mEventsShowTodayPref.c();
        mEventsShowUpcomingPref.c();
        mEventsShowAllDayPref.c();
        mEventsShowDeclinedPref.c();
        mBackgroundColorPref.c();
        mPrimaryColorPref.c();
        mAccentColorPref.c();
        mTextPrimaryColorPref.c();
        mTextSecondaryColorPref.c();
        mEventsLayoutPref.c();
        mEventsTitlePref.c();
        mEventsSubtitlePref.c();
        mEventsDescPref.c();
        mEventsIndicatorPref.c();
        mFontScalePref.c();
        mCornerRadiusPref.c();
        mBackgroundAwarePref.c();
    }

    /**
     * Update the preview.
     */
    private void updatePreview() {
        // One AgendaWidgetSettings is built for both types, since the preview takes this type. The
        // days count mode comes from getDaysCountValue(), so the month type shows its own
        // spinner's choice.
        AgendaWidgetSettings previewSettings = new AgendaWidgetSettings(mAppWidgetId,
                mBackgroundColorPref.d(false),
                mPrimaryColorPref.d(false),
                mAccentColorPref.d(false),
                mBackgroundColorPref.b(false),
                mPrimaryColorPref.b(false),
                mAccentColorPref.b(false),
                mTextPrimaryColorPref.d(false),
                mTextSecondaryColorPref.d(false),
                mTextPrimaryColorPref.b(false),
                mTextSecondaryColorPref.b(false),
                getFontScaleValue(),
                getCornerRadius(),
                getBackgroundAware(),
                mHeaderPref.getPreferenceValue(),
                mOpacityPref.getValueFromProgress(),
                mDividerPref.d(),
                CalendarController.getCalendars(),
                mCalendarsAltPref.getPreferenceValue(),
                mFirstDayPref.getPreferenceValue(),
                mDaysCountPref.getValueFromProgress(),
                getDaysCountValue(),
                mDaysShowEmptyPref.getPreferenceValue(),
                mEventsCountPref.getValueFromProgress(),
                mEventsCountPref.getPreferenceValue(),
                mEventsShowPastPref.getPreferenceValue(),
                mEventsShowTodayPref.getPreferenceValue(),
                mEventsShowUpcomingPref.getPreferenceValue(),
                mEventsShowAllDayPref.getPreferenceValue(),
                mEventsShowDeclinedPref.getPreferenceValue(),
                mEventsLayoutPref.getPreferenceValue(),
                mEventsTitlePref.getValueFromProgress(),
                mEventsTitlePref.getPreferenceValue(),
                mEventsSubtitlePref.getValueFromProgress(),
                mEventsSubtitlePref.getPreferenceValue(),
                mEventsDescPref.getValueFromProgress(),
                mEventsDescPref.getPreferenceValue(),
                mEventsIndicatorPref.getPreferenceValue());

        // The preview gets a fresh settings object on each call. After this, loadSettings will not
        // overwrite the preferences until settingsChanged is cleared again.
        themePreview.setDynamicTheme(previewSettings);
        // Mark the settings as loaded.
        settingsChanged = true;
    }

    /**
     * Example: applying true with mPendingSave true shows the save drawable, applying true with
     * mPendingSave false shows the check drawable, and applying false shows the customise drawable
     * whatever mPendingSave holds.
     */
    public void updateActionIcon(boolean applying) {
        themePreview.getActionView().setImageResource(applying ? mPendingSave
                ? R.drawable.ads_ic_save : R.drawable.ads_ic_check :
                R.drawable.ads_ic_customise_remote);
    }
}
