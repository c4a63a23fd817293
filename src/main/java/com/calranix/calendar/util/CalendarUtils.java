package com.calranix.calendar.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calranix.calendar.R;
import com.calranix.calendar.controller.CalendarController;
import com.calranix.calendar.model.Calendar;

import java.util.ArrayList;
import java.util.List;

/**
 * Texts of the calendars selections.
 */
public final class CalendarUtils {

    private CalendarUtils() {
    }

    /**
     * @param context The context to get the texts.
     * @param selection The ids of the selected calendars, or {@code null} for all.
     *
     * @return The names of the selected calendars, or a text for all of them.
     */
    public static String getCalendarsString(@NonNull Context context,
            @Nullable List<String> selection) {
        if (selection == null) {
            return context.getString(R.string.calendars_all);
        }
        List<String> names = new ArrayList<>();
        for (List<Calendar> group
                : CalendarController.getInstance().filterCalendars(selection)) {
            for (Calendar calendar : group) {
                if (calendar.getItemType() == 3 && calendar.isChecked()) {
                    names.add(calendar.getDisplayName());
                }
            }
        }
        return TextUtils.join(", ", names);
    }
}
