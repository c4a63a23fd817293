package com.calranix.calendar.model;

import androidx.annotation.NonNull;

import com.calranix.android.dynamic.support.model.DynamicWidgetTheme;
import com.google.gson.annotations.SerializedName;

import app.theme.contract.ThemeSource;

import java.util.Calendar;

/**
 * Settings of a month widget: the agenda widget settings with the month it shows.
 */
public class MonthWidgetSettings extends AgendaWidgetSettings {

    /**
     * The month shown, 0 for January, or -1 for the current month.
     */
    @SerializedName("currentMonth")
    private int mCurrentMonth = -1;

    /**
     * The year shown, or -1 for the current year.
     */
    @SerializedName("currentYear")
    private int mCurrentYear = -1;

    /**
     * Constructor for the default settings of a widget preview.
     */
    public MonthWidgetSettings() {
        this(-1);
    }

    /**
     * @param appWidgetId The id of the widget with the default settings.
     */
    public MonthWidgetSettings(int appWidgetId) {
        this(appWidgetId, new DynamicWidgetTheme());
    }

    /**
     * @param theme The theme of the widget with the default settings.
     */
    public MonthWidgetSettings(@NonNull ThemeSource theme) {
        this(-1, theme);
    }

    /**
     * @param appWidgetId The id of the widget with the default settings.
     * @param theme The theme of the widget.
     */
    public MonthWidgetSettings(int appWidgetId, @NonNull ThemeSource theme) {
        super(appWidgetId, theme);
        // A month widget shows a whole month unless set otherwise.
        setDaysCountAlt("3");
    }

    /**
     * Constructor with all the settings.
     *
     * @see AgendaWidgetSettings#AgendaWidgetSettings(int, int, int, int, int, int, int, int, int,
     *      int, int, int, int, int, int, int, int, String, boolean, boolean, String, String,
     *      String, int, String, String, int, String, String, String, String, String, String, int,
     *      String, String, String, String, int, String, int, String, int, String, String)
     */
    public MonthWidgetSettings(int appWidgetId,
            int backgroundColor, int primaryColor, int primaryColorDark, int accentColor,
            int tintBackgroundColor, int tintPrimaryColor, int tintAccentColor,
            int textPrimaryColor, int textSecondaryColor,
            int textPrimaryColorInverse, int textSecondaryColorInverse,
            int fontScale, int cornerRadius, int backgroundAware,
            int contrast, int opacity, String header,
            boolean footer, boolean divider, String calendars, String calendarsAlt, String firstDay,
            int daysCount, String daysCountAlt, String daysShowEmpty,
            int eventsCount, String eventsCountAlt,
            String eventsShowPast, String eventsShowToday, String eventsShowUpcoming,
            String eventsShowAllDay, String eventsShowDeclined,
            int eventsMultiDay, String eventsMultiDayAlt, String eventsMultiDayDate,
            String eventsLayout, String eventsDivider,
            int eventsTitle, String eventsTitleAlt,
            int eventsSubtitle, String eventsSubtitleAlt,
            int eventsDesc, String eventsDescAlt, String eventsIndicator) {
        super(appWidgetId, backgroundColor, primaryColor, primaryColorDark, accentColor,
                tintBackgroundColor, tintPrimaryColor, tintAccentColor,
                textPrimaryColor, textSecondaryColor, textPrimaryColorInverse,
                textSecondaryColorInverse, fontScale, cornerRadius, backgroundAware,
                contrast, opacity, header, footer, divider, calendars, calendarsAlt, firstDay,
                daysCount, daysCountAlt, daysShowEmpty, eventsCount, eventsCountAlt,
                eventsShowPast, eventsShowToday, eventsShowUpcoming, eventsShowAllDay,
                eventsShowDeclined, eventsMultiDay, eventsMultiDayAlt, eventsMultiDayDate,
                eventsLayout, eventsDivider, eventsTitle, eventsTitleAlt,
                eventsSubtitle, eventsSubtitleAlt, eventsDesc, eventsDescAlt, eventsIndicator);
    }

    /**
     * Constructor of the older configuration screen.
     *
     * @see AgendaWidgetSettings#AgendaWidgetSettings(int, int, int, int, int, int, int, int, int,
     *      int, int, int, int, int, String, int, boolean, String, String, String, int, String,
     *      String, int, String, String, String, String, String, String, String, int, String,
     *      int, String, int, String, String)
     */
    public MonthWidgetSettings(int appWidgetId,
            int backgroundColor, int primaryColor, int accentColor,
            int tintBackgroundColor, int tintPrimaryColor, int tintAccentColor,
            int textPrimaryColor, int textSecondaryColor,
            int textPrimaryColorInverse, int textSecondaryColorInverse,
            int fontScale, int cornerRadius, int backgroundAware, String header, int opacity,
            boolean divider, String calendars, String calendarsAlt, String firstDay,
            int daysCount, String daysCountAlt, String daysShowEmpty,
            int eventsCount, String eventsCountAlt,
            String eventsShowPast, String eventsShowToday, String eventsShowUpcoming,
            String eventsShowAllDay, String eventsShowDeclined, String eventsLayout,
            int eventsTitle, String eventsTitleAlt,
            int eventsSubtitle, String eventsSubtitleAlt,
            int eventsDesc, String eventsDescAlt, String eventsIndicator) {
        super(appWidgetId, backgroundColor, primaryColor, accentColor,
                tintBackgroundColor, tintPrimaryColor, tintAccentColor,
                textPrimaryColor, textSecondaryColor, textPrimaryColorInverse,
                textSecondaryColorInverse, fontScale, cornerRadius, backgroundAware, header,
                opacity, divider, calendars, calendarsAlt, firstDay,
                daysCount, daysCountAlt, daysShowEmpty, eventsCount, eventsCountAlt,
                eventsShowPast, eventsShowToday, eventsShowUpcoming, eventsShowAllDay,
                eventsShowDeclined, eventsLayout, eventsTitle, eventsTitleAlt,
                eventsSubtitle, eventsSubtitleAlt, eventsDesc, eventsDescAlt, eventsIndicator);
    }

    /**
     * @return The month shown, 0 for January.
     */
    public int getCurrentMonth() {
        return mCurrentMonth == -1 ? Calendar.getInstance().get(Calendar.MONTH) : mCurrentMonth;
    }

    /**
     * @param currentMonth The month to be shown, or -1 for the current month.
     */
    public void setCurrentMonth(int currentMonth) {
        mCurrentMonth = currentMonth;
    }

    /**
     * @return The year shown.
     */
    public int getCurrentYear() {
        return mCurrentYear == -1 ? Calendar.getInstance().get(Calendar.YEAR) : mCurrentYear;
    }

    /**
     * @param currentYear The year to be shown, or -1 for the current year.
     */
    public void setCurrentYear(int currentYear) {
        mCurrentYear = currentYear;
    }

    /**
     * @return The number of weeks shown: one or two for those days counts, one with the agenda
     *         ("-2", "4"), else the six weeks that any month fits in.
     */
    public int resolveWeeksCount() {
        switch (getDaysCountAlt()) {
            case "1":
            case "-2":
            case "4":
                return 1;
            case "2":
                return 2;
            default:
                return 6;
        }
    }
}
