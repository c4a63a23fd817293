package com.calranix.calendar.model;

import androidx.annotation.Nullable;

/**
 * An item of the widgets list: a placed widget with its settings, or the header or the empty row
 * of a widget type.
 */
public class AppWidget {

    /**
     * View type of the empty row of a widget type.
     */
    public static final int TYPE_EMPTY = 1;

    /**
     * View type of the header of a widget type.
     */
    public static final int TYPE_HEADER = 2;

    private final AgendaWidgetSettings mWidgetSettings;
    private final int mItemViewType;
    private CharSequence mTitle;

    /**
     * @param widgetSettings The settings of the widget; for a header, the settings of a new
     *                       widget of its type.
     * @param itemViewType 11 agenda, 12 month or 13 day widget, or {@link #TYPE_HEADER} or
     *                     {@link #TYPE_EMPTY}.
     */
    public AppWidget(@Nullable AgendaWidgetSettings widgetSettings, int itemViewType) {
        mWidgetSettings = widgetSettings;
        mItemViewType = itemViewType;
    }

    /**
     * @param widgetSettings The settings of the widget, or of a new widget for a header.
     * @param itemViewType The view type of the item.
     * @param title The title of a header or an empty row.
     */
    public AppWidget(@Nullable AgendaWidgetSettings widgetSettings, int itemViewType,
            @Nullable CharSequence title) {
        this(widgetSettings, itemViewType);
        mTitle = title;
    }

    public @Nullable AgendaWidgetSettings getWidgetSettings() {
        return mWidgetSettings;
    }

    public int getItemViewType() {
        return mItemViewType;
    }

    /**
     * @return The title of an empty row.
     */
    public @Nullable CharSequence getItemTitle() {
        return mTitle;
    }

    /**
     * @return The title of a header.
     */
    public @Nullable CharSequence getSectionTitle() {
        return mTitle;
    }
}
