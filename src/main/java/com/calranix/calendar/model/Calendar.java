package com.calranix.calendar.model;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A calendar of the device, or a row of the calendars list: its type 2 is an account header, 3 a
 * calendar and 1 an empty row.
 */
public class Calendar {

    private int itemType = 3;
    private long id;
    private String name;
    private String displayName;
    private String accountName;
    private int color;
    private boolean checked;

    public Calendar() {
    }

    /**
     * @param id The id of the calendar.
     * @param name The name of the calendar.
     * @param displayName The name shown for the calendar.
     * @param accountName The account that holds the calendar.
     * @param color The color of the calendar.
     * @param checked {@code true} if the calendar is selected.
     */
    public Calendar(long id, String name, String displayName, String accountName, int color,
            boolean checked) {
        this.id = id;
        this.name = name;
        this.displayName = displayName;
        this.accountName = accountName;
        this.color = color;
        this.checked = checked;
    }

    /**
     * @param accountName The account whose header this row is.
     *
     * @return A header row for the calendars of an account.
     */
    public static Calendar createHeader(String accountName) {
        Calendar header = new Calendar();
        header.itemType = 2;
        header.accountName = accountName;
        return header;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * @return The view type of this row: its item type.
     */
    public int getItemViewType() {
        return itemType;
    }

    public long getId() {
        return id;
    }

    /**
     * @return The id of the calendar as stored in a calendars selection.
     */
    public String getStringId() {
        return String.valueOf(id);
    }

    public @Nullable String getName() {
        return name;
    }

    public void setName(@Nullable String name) {
        this.name = name;
    }

    public @Nullable String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(@Nullable String displayName) {
        this.displayName = displayName;
    }

    /**
     * @return The title of the section of this row: its account.
     */
    public @Nullable CharSequence getSectionTitle() {
        return accountName;
    }

    /**
     * @param context The context to format the name.
     *
     * @return The shown name, with its account when the name is not shown as it is stored.
     */
    public @Nullable String getFormattedName(@NonNull Context context) {
        return displayName == null || displayName.equals(accountName) ? displayName
                : displayName + " (" + accountName + ")";
    }

    public int getColor() {
        return color;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
