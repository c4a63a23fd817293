package app.calendar.list;

/**
 * Wrapper class for the view types.
 */
public enum ViewType {

    /**
     * Unknown view holder.
     */
    UNKNOWN,

    /**
     * Empty view holder.
     */
    EMPTY,

    /**
     * Header view holder.
     */
    HEADER,

    /**
     * Agenda widget view holder.
     */
    AGENDA,

    /**
     * Month widget view holder.
     */
    MONTH,

    /**
     * Day widget view holder.
     */
    DAY,

    /**
     * Divider view holder.
     */
    DIVIDER;

}
