package helper;

import androidx.annotation.NonNull;

import java.time.Month;
import java.time.ZonedDateTime;
import java.time.format.TextStyle;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date helpers of the month widget.
 */
public final class ShapeHelper {

    private ShapeHelper() {
    }

    /**
     * @param calendar The calendar set to the month.
     * @param locale The locale of the name.
     * @param style The style of the name, e.g. {@link TextStyle#FULL_STANDALONE}.
     *
     * @return The name of the month.
     */
    public static String formatMonth(@NonNull Calendar calendar, @NonNull Locale locale,
            @NonNull TextStyle style) {
        return Month.of(calendar.get(Calendar.MONTH) + 1).getDisplayName(style, locale);
    }

    /**
     * @param calendar The calendar to be converted; equal calendars give equal results.
     *
     * @return The time of the calendar in its time zone.
     */
    public static ZonedDateTime toZonedDateTime(@NonNull Calendar calendar) {
        return calendar.toInstant().atZone(calendar.getTimeZone().toZoneId());
    }
}
