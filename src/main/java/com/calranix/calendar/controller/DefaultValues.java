package com.calranix.calendar.controller;

/**
 * Default values of the app settings.
 */
public final class DefaultValues {

    /**
     * Default number of days to show for a multi-day event.
     */
    public static final int DEFAULT_EVENTS_MULTI_DAY = 3;

    /**
     * Default number of lines for the event title.
     */
    public static final int DEFAULT_EVENTS_TITLE = 2;

    /**
     * Default number of lines for the event subtitle.
     */
    public static final int DEFAULT_EVENTS_SUBTITLE = 1;

    /**
     * Default number of lines for the event description.
     */
    public static final int DEFAULT_EVENTS_DESC = 2;

    /**
     * Default app theme (JSON): the app's style in its day colors.
     */
    public static final String appTheme = "{\"backgroundColor\":-1,"
            + "\"tintBackgroundColor\":-16777216,\"primaryColor\":-12627531,"
            + "\"tintPrimaryColor\":-1}";

    /**
     * Default day theme (JSON).
     */
    public static final String appThemeDay = appTheme;

    /**
     * Default night theme (JSON): the app's style in its night colors.
     */
    public static final String appThemeNight = "{\"backgroundColor\":-15592942,"
            + "\"tintBackgroundColor\":-1,\"primaryColor\":-12627531,"
            + "\"tintPrimaryColor\":-1}";

    /**
     * Default night theme mode of the system dark theme: off.
     */
    public static final String APP_THEME_NIGHT_ALT = "0";

    private DefaultValues() {
    }
}
