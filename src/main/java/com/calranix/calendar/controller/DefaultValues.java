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

    private DefaultValues() {
    }
}
