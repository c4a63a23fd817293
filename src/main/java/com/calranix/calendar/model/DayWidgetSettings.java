package com.calranix.calendar.model;

import androidx.annotation.NonNull;

import app.theme.contract.ThemeSource;

/**
 * Settings of a day widget: the agenda widget settings, applied to the events of today.
 */
public class DayWidgetSettings extends AgendaWidgetSettings {

    /**
     * Constructor for the default settings of a widget preview.
     */
    public DayWidgetSettings() {
        super();
    }

    /**
     * @param appWidgetId The id of the widget with the default settings.
     */
    public DayWidgetSettings(int appWidgetId) {
        super(appWidgetId);
    }

    /**
     * @param theme The theme of the widget with the default settings.
     */
    public DayWidgetSettings(@NonNull ThemeSource theme) {
        super(theme);
    }

    /**
     * @param appWidgetId The id of the widget with the default settings.
     * @param theme The theme of the widget.
     */
    public DayWidgetSettings(int appWidgetId, @NonNull ThemeSource theme) {
        super(appWidgetId, theme);
    }

    /**
     * Constructor with all the settings.
     *
     * @see AgendaWidgetSettings#AgendaWidgetSettings(int, int, int, int, int, int, int, int, int,
     *      int, int, int, int, int, int, int, int, String, boolean, boolean, String, String,
     *      String, int, String, String, int, String, String, String, String, String, String, int,
     *      String, String, String, String, int, String, int, String, int, String, String)
     */
    public DayWidgetSettings(int appWidgetId,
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
}
