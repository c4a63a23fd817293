/*
 * Stand-in for the maker's dynamic support library: its date formatting.
 */
package utils;

import android.content.Context;
import android.text.format.DateFormat;

import androidx.annotation.NonNull;

import java.util.Date;

/**
 * Date formatting in the user's format.
 */
public class DateFormatUtils {

    /**
     * @param context The context with the user's date format.
     * @param millis The time in milliseconds.
     *
     * @return The date in the user's format.
     */
    public static String formatDate(@NonNull Context context, long millis) {
        return DateFormat.getDateFormat(context).format(new Date(millis));
    }
}
