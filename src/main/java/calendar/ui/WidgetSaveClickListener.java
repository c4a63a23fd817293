/*
 * Handles clicks on the widget configuration screen. A save click reads every preference on
 * WidgetConfigFragment into the settings model for the widget type: 12 builds month, 13 builds day
 * and 11 builds agenda settings. It serializes that model with Gson and stores it in
 * PreferenceManager under a per-type key and the widget id. Only inside WidgetConfigActivity does
 * it then set the placement result and refresh widgets, and it finishes the activity either way.
 * Any other click defers to the fragment's edit-or-permission method.
 */
package calendar.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.calranix.calendar.controller.CalendarController;
import com.calranix.calendar.controller.WidgetController;
import com.calranix.calendar.model.AgendaWidgetSettings;
import com.calranix.calendar.model.DayWidgetSettings;
import com.calranix.calendar.model.MonthWidgetSettings;

import app.ui.WidgetConfigActivity;
import app.util.AppUtils;
import prefs.PreferenceManager;

/**
 * Click type 0 saves the widget settings and closes the screen. Every other type opens the
 * calendar picker, or asks for the calendar permission first.
 */
public final class WidgetSaveClickListener implements View.OnClickListener {
    /**
     * Set by whoever creates the listener. Only 0 has a branch of its own.
     */
    public final int clickType;
    public final WidgetConfigFragment fragment;

    public WidgetSaveClickListener(WidgetConfigFragment fragment, int clickType) {
        this.clickType = clickType;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.clickType) {
            case 0:
                WidgetConfigFragment fragment = this.fragment;
                // A widget type other than 11, 12 or 13 builds and stores nothing, but the
                // activity steps below still run.
                int widgetType = fragment.widgetType;
                if (widgetType == 12) {
                    CalendarController.getInstance().getClass();
                    // The arguments must follow the MonthWidgetSettings constructor order exactly.
                    // This variant takes its day count from daysCountMonthPref, where the day and
                    // agenda variants use daysCountPref. The calendar list comes from
                    // CalendarController, not from a preference on this screen.
                    MonthWidgetSettings monthWidgetSettings = new MonthWidgetSettings(fragment.appWidgetId, fragment.backgroundColorPref.getColor(), fragment.primaryColorPref.getColor(), fragment.primaryDarkColorPref.getColor(), fragment.accentColorPref.getColor(), fragment.backgroundColorPref.getAltColor(), fragment.primaryColorPref.getAltColor(), fragment.accentColorPref.getAltColor(), fragment.textPrimaryColorPref.getColor(), fragment.textSecondaryColorPref.getColor(), fragment.textPrimaryColorPref.getAltColor(), fragment.textSecondaryColorPref.getAltColor(), fragment.getFontScaleProgress(), fragment.getCornerRadiusProgress(), fragment.getBackgroundAwareProgress(), fragment.getContrastProgress(), fragment.getOpacityProgress(), fragment.headerPref.getPreferenceValue(), fragment.footerPref.isChecked(), fragment.dividerPref.isChecked(), CalendarController.getCalendars(), fragment.calendarsAltPref.getPreferenceValue(), fragment.firstDayPref.getPreferenceValue(), fragment.daysCountMonthPref.getValueFromProgress(), fragment.daysCountMonthPref.getPreferenceValue(), fragment.daysShowEmptyPref.getPreferenceValue(), fragment.eventsCountPref.getValueFromProgress(), fragment.eventsCountPref.getPreferenceValue(), fragment.eventsShowPastPref.getPreferenceValue(), fragment.showTodayPref.getPreferenceValue(), fragment.showUpcomingPref.getPreferenceValue(), fragment.showAllDayPref.getPreferenceValue(), fragment.showDeclinedPref.getPreferenceValue(), fragment.multiDayCountPref.getValueFromProgress(), fragment.multiDayCountPref.getPreferenceValue(), fragment.multiDayDatePref.getPreferenceValue(), fragment.eventsLayoutPref.getPreferenceValue(), fragment.eventsDividerPref.getPreferenceValue(), fragment.eventsTitlePref.getValueFromProgress(), fragment.eventsTitlePref.getPreferenceValue(), fragment.eventsSubtitlePref.getValueFromProgress(), fragment.eventsSubtitlePref.getPreferenceValue(), fragment.eventsDescPref.getValueFromProgress(), fragment.eventsDescPref.getPreferenceValue(), fragment.eventsIndicatorPref.getPreferenceValue());
                    // Reads the JSON already stored for this widget id, so that the month and year
                    // the widget is showing survive a re-save.
                    MonthWidgetSettings monthWidgetSettings2 = new Gson().fromJson(AppUtils.getWidgetSettings("widgets_month_v2", fragment.appWidgetId), MonthWidgetSettings.class);
                    // When nothing can be read back, for example on a first save, the new settings
                    // keep their own month and year.
                    if (monthWidgetSettings2 != null) {
                        monthWidgetSettings.setCurrentMonth(monthWidgetSettings2.getCurrentMonth());
                        monthWidgetSettings.setCurrentYear(monthWidgetSettings2.getCurrentYear());
                    }
                    // The key is widgets_month_v2 with the id as text, so widget 42 is stored
                    // under "42". This is the same entry read above, which lets the next save
                    // carry the month and year forward again.
                    PreferenceManager.getInstance().putString("widgets_month_v2", String.valueOf(fragment.appWidgetId), new Gson().toJson(monthWidgetSettings));
                } else if (widgetType == 13) {
                    CalendarController.getInstance().getClass();
                    // Same field list as the month branch, except that the day count comes from
                    // daysCountPref. Nothing is read back first, so any stored value is simply
                    // overwritten.
                    DayWidgetSettings dayWidgetSettings = new DayWidgetSettings(fragment.appWidgetId, fragment.backgroundColorPref.getColor(), fragment.primaryColorPref.getColor(), fragment.primaryDarkColorPref.getColor(), fragment.accentColorPref.getColor(), fragment.backgroundColorPref.getAltColor(), fragment.primaryColorPref.getAltColor(), fragment.accentColorPref.getAltColor(), fragment.textPrimaryColorPref.getColor(), fragment.textSecondaryColorPref.getColor(), fragment.textPrimaryColorPref.getAltColor(), fragment.textSecondaryColorPref.getAltColor(), fragment.getFontScaleProgress(), fragment.getCornerRadiusProgress(), fragment.getBackgroundAwareProgress(), fragment.getContrastProgress(), fragment.getOpacityProgress(), fragment.headerPref.getPreferenceValue(), fragment.footerPref.isChecked(), fragment.dividerPref.isChecked(), CalendarController.getCalendars(), fragment.calendarsAltPref.getPreferenceValue(), fragment.firstDayPref.getPreferenceValue(), fragment.daysCountPref.getValueFromProgress(), fragment.daysCountPref.getPreferenceValue(), fragment.daysShowEmptyPref.getPreferenceValue(), fragment.eventsCountPref.getValueFromProgress(), fragment.eventsCountPref.getPreferenceValue(), fragment.eventsShowPastPref.getPreferenceValue(), fragment.showTodayPref.getPreferenceValue(), fragment.showUpcomingPref.getPreferenceValue(), fragment.showAllDayPref.getPreferenceValue(), fragment.showDeclinedPref.getPreferenceValue(), fragment.multiDayCountPref.getValueFromProgress(), fragment.multiDayCountPref.getPreferenceValue(), fragment.multiDayDatePref.getPreferenceValue(), fragment.eventsLayoutPref.getPreferenceValue(), fragment.eventsDividerPref.getPreferenceValue(), fragment.eventsTitlePref.getValueFromProgress(), fragment.eventsTitlePref.getPreferenceValue(), fragment.eventsSubtitlePref.getValueFromProgress(), fragment.eventsSubtitlePref.getPreferenceValue(), fragment.eventsDescPref.getValueFromProgress(), fragment.eventsDescPref.getPreferenceValue(), fragment.eventsIndicatorPref.getPreferenceValue());
                    PreferenceManager.getInstance().putString("widgets_day", String.valueOf(fragment.appWidgetId), new Gson().toJson(dayWidgetSettings));
                } else if (widgetType == 11) {
                    CalendarController.getInstance().getClass();
                    AgendaWidgetSettings agendaWidgetSettings = new AgendaWidgetSettings(fragment.appWidgetId, fragment.backgroundColorPref.getColor(), fragment.primaryColorPref.getColor(), fragment.primaryDarkColorPref.getColor(), fragment.accentColorPref.getColor(), fragment.backgroundColorPref.getAltColor(), fragment.primaryColorPref.getAltColor(), fragment.accentColorPref.getAltColor(), fragment.textPrimaryColorPref.getColor(), fragment.textSecondaryColorPref.getColor(), fragment.textPrimaryColorPref.getAltColor(), fragment.textSecondaryColorPref.getAltColor(), fragment.getFontScaleProgress(), fragment.getCornerRadiusProgress(), fragment.getBackgroundAwareProgress(), fragment.getContrastProgress(), fragment.getOpacityProgress(), fragment.headerPref.getPreferenceValue(), fragment.footerPref.isChecked(), fragment.dividerPref.isChecked(), CalendarController.getCalendars(), fragment.calendarsAltPref.getPreferenceValue(), fragment.firstDayPref.getPreferenceValue(), fragment.daysCountPref.getValueFromProgress(), fragment.daysCountPref.getPreferenceValue(), fragment.daysShowEmptyPref.getPreferenceValue(), fragment.eventsCountPref.getValueFromProgress(), fragment.eventsCountPref.getPreferenceValue(), fragment.eventsShowPastPref.getPreferenceValue(), fragment.showTodayPref.getPreferenceValue(), fragment.showUpcomingPref.getPreferenceValue(), fragment.showAllDayPref.getPreferenceValue(), fragment.showDeclinedPref.getPreferenceValue(), fragment.multiDayCountPref.getValueFromProgress(), fragment.multiDayCountPref.getPreferenceValue(), fragment.multiDayDatePref.getPreferenceValue(), fragment.eventsLayoutPref.getPreferenceValue(), fragment.eventsDividerPref.getPreferenceValue(), fragment.eventsTitlePref.getValueFromProgress(), fragment.eventsTitlePref.getPreferenceValue(), fragment.eventsSubtitlePref.getValueFromProgress(), fragment.eventsSubtitlePref.getPreferenceValue(), fragment.eventsDescPref.getValueFromProgress(), fragment.eventsDescPref.getPreferenceValue(), fragment.eventsIndicatorPref.getPreferenceValue());
                    // Identical to the day branch apart from the model class and the
                    // widgets_agenda key.
                    PreferenceManager.getInstance().putString("widgets_agenda", String.valueOf(fragment.appWidgetId), new Gson().toJson(agendaWidgetSettings));
                }
                // In any other host the settings are still saved, but no result is set and no
                // widget refresh happens here.
                if (fragment.requireActivity() instanceof WidgetConfigActivity) {
                    // A widget being placed, with nothing stored yet, gets RESULT_OK (-1) with
                    // its id, but only if no result has been set yet.
                    if (!fragment.hasStoredSettings) {
                        WidgetConfigActivity widgetConfigActivity = (WidgetConfigActivity) fragment.requireActivity();
                        if (!widgetConfigActivity.resultSet) {
                            Intent intent = new Intent();
                            // The id placed in the result comes from the activity's own field, not
                            // from the fragment.
                            intent.putExtra("appWidgetId", widgetConfigActivity.appWidgetId);
                            widgetConfigActivity.setResult(Activity.RESULT_OK, intent);
                        }
                    }
                    WidgetController.getInstance().getClass();
                    // For types 11, 12 and 13, exactly one flag is true. For example, type 13
                    // passes false, true, false together with the widget id.
                    WidgetController.updateWidgets(fragment.widgetType == 11, fragment.widgetType == 13, fragment.widgetType == 12, fragment.appWidgetId);
                }
                // Runs after every save, including other hosts and unknown widget types.
                fragment.finishActivity();
                return;
            // Type 1 and every other value take the same path.
            case 1:
                this.fragment.launchEditOrRequestPermission();
                return;
            default:
                this.fragment.launchEditOrRequestPermission();
                return;
        }
    }
}
