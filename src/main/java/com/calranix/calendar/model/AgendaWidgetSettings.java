package com.calranix.calendar.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.calranix.android.dynamic.support.model.DynamicWidgetTheme;
import com.calranix.calendar.controller.CalendarController;
import com.calranix.calendar.controller.DefaultValues;

import header.HeaderThemeSource;

import java.util.Calendar;
import java.util.List;

import prefs.PreferenceManager;

import app.theme.contract.ThemeSource;

/**
 * Class to define the agenda widget settings.
 */
public class AgendaWidgetSettings extends DynamicWidgetTheme {

    /**
     * Footer status of the agenda widget.
     */
    @SerializedName("footer")
    private boolean mFooter;

    /**
     * Divider status of the agenda widget.
     */
    @SerializedName("divider")
    private boolean mDivider;

    /**
     * Calendars to be shown on the agenda widget.
     */
    @SerializedName("calendars")
    private String mCalendars;

    /**
     * Alternative calendars to be shown on the agenda widget.
     */
    @SerializedName("calendarsAlt")
    private String mCalendarsAlt;

    /**
     * First day of the week for the agenda widget.
     */
    @SerializedName("firstDay")
    private String mFirstDay;

    /**
     * Number of the future days to be shown on the agenda widget.
     */
    @SerializedName("daysCount")
    private int mDaysCount;

    /**
     * Alternative count of the future days to be shown on the agenda widget.
     */
    @SerializedName("daysCountAlt")
    private String mDaysCountAlt;

    /**
     * Agenda widget status for showing the empty days.
     */
    @SerializedName("daysShowEmpty")
    private String mDaysShowEmpty;

    /**
     * Number of the future events to be shown on the agenda widget.
     */
    @SerializedName("eventsCount")
    private int mEventsCount;

    /**
     * Alternative count of the future events to be shown on the agenda widget.
     */
    @SerializedName("eventsCountAlt")
    private String mEventsCountAlt;

    /**
     * Agenda widget status for showing all the past events.
     */
    @SerializedName("eventsShowPast")
    private String mEventsShowPast;

    /**
     * Agenda widget status for showing all the today events.
     */
    @SerializedName("eventsShowToday")
    private String mEventsShowToday;

    /**
     * Agenda widget status for showing all the upcoming events.
     */
    @SerializedName("eventsShowUpcoming")
    private String mEventsShowUpcoming;

    /**
     * Agenda widget status for showing all day events.
     */
    @SerializedName("eventsShowAllDay")
    private String mEventsShowAllDay;

    /**
     * Agenda widget status for showing all the declined day events.
     */
    @SerializedName("eventsShowDeclined")
    private String mEventsShowDeclined;

    /**
     * Time to be shown on the agenda widget for the multiday events.
     */
    @SerializedName("eventsMultiDay")
    private int mEventsMultiDay;

    /**
     * Alternative visibility status of the time for multiday events on the agenda widget.
     */
    @SerializedName("eventsMultiDayAlt")
    private String mEventsMultiDayAlt;

    /**
     * Agenda widget event status for showing the date with the start time.
     */
    @SerializedName("eventsMultiDayDate")
    private String mEventsMultiDayDate;

    /**
     * Layout of the agenda widget on the basis of the number of day events.
     */
    @SerializedName("eventsLayout")
    private String mEventsLayout;

    /**
     * Divider visibility status for the events on the agenda widget.
     */
    @SerializedName("eventsDivider")
    private String mEventsDivider;

    /**
     * Number of the lines of title for the multiline events on the agenda widget.
     */
    @SerializedName("eventsTitle")
    private int mEventsTitle;

    /**
     * Alternative number of the lines of title for the multiline events on the agenda widget.
     */
    @SerializedName("eventsTitleAlt")
    private String mEventsTitleAlt;

    /**
     * Number of the lines of subtitle for the multiline events on the agenda widget.
     */
    @SerializedName("eventsSubtitle")
    private int mEventsSubtitle;

    /**
     * Alternative number of the lines of subtitle for the multiline events on the agenda widget.
     */
    @SerializedName("eventsSubtitleAlt")
    private String mEventsSubtitleAlt;

    /**
     * Number of the lines of description for the multiline events on the agenda widget.
     */
    @SerializedName("eventsDesc")
    private int mEventsDesc;

    /**
     * Alternative number of the lines of description for the multiline events on the agenda
     * widget.
     */
    @SerializedName("eventsDescAlt")
    private String mEventsDescAlt;

    /**
     * Indicator status for the events on the agenda widget.
     */
    @SerializedName("eventsIndicator")
    private String mEventsIndicator;

    /**
     * Duplicates status for the events on the agenda widget.
     */
    @SerializedName("eventsDuplicates")
    private String mEventsDuplicates;

    /**
     * Default constructor for the agenda widget settings.
     */
    public AgendaWidgetSettings() {
        // An instance made without an id gets -1, the same id the ThemeSource-only constructor
        // uses.
        this(-1);
    }

    /**
     * Constructor to create a default agenda widget settings with the widget id.
     *
     * @param widgetId Id of the widget for which this settings is created.
     */
    public AgendaWidgetSettings(int widgetId) {
        // A fresh DynamicWidgetTheme serves as the ThemeSource, so the styling starts from its
        // values.
        this(widgetId, new DynamicWidgetTheme());
    }

    /**
     * Constructor to create an agenda widget settings with the app widget id and styling
     * parameters.
     *
     * @param appWidgetId The app widget id for which this settings is created.
     * @param backgroundColor The background color of the widget.
     * @param primaryColor The primary color of the widget.
     * @param primaryColorDark The dark primary color of the widget.
     * @param accentColor The accent color of the widget.
     * @param tintBackgroundColor The tint background color of the widget.
     * @param tintPrimaryColor The tint primary color of the widget.
     * @param tintAccentColor The tint accent color of the widget.
     * @param textPrimaryColor The primary text color of the widget.
     * @param textSecondaryColor The secondary text color of the widget.
     * @param textPrimaryColorInverse The primary inverse text color of the widget.
     * @param textSecondaryColorInverse The secondary inverse text color of the widget.
     * @param fontScale The font scale of the widget.
     * @param cornerRadius The corner radius of the widget.
     * @param backgroundAware The background aware of the widget.
     * @param contrast The contrast of the widget.
     * @param opacity The opacity of the widget.
     * @param header Header of the app widget.
     * @param footer Footer status of the agenda widget.
     * @param divider Divider status of the agenda widget.
     * @param calendars Calendars to be shown on the agenda widget.
     * @param calendarsAlt Alternative calendars to be shown on the agenda widget.
     * @param firstDay First day of the week for the agenda widget.
     * @param daysCount Number of the future days to be shown on the agenda widget.
     * @param daysCountAlt Alternative count of the future days to be shown on the agenda widget.
     * @param daysShowEmpty Agenda widget status for showing the empty days.
     * @param eventsCount Number of the future events to be shown on the agenda widget.
     * @param eventsCountAlt Alternative count of the future events to be shown on the agenda
     *                       widget.
     * @param eventsShowPast Agenda widget status for showing all the past events.
     * @param eventsShowToday Agenda widget status for showing all the today events.
     * @param eventsShowUpcoming Agenda widget status for showing all the upcoming events.
     * @param eventsShowAllDay Agenda widget status for showing all day events.
     * @param eventsShowDeclined Agenda widget status for showing all the declined day events.
     * @param eventsMultiDay Time to be shown on the agenda widget for the multiday events.
     * @param eventsMultiDayAlt Alternative visibility status of the time for multiday events
     *                          on the agenda widget.
     * @param eventsMultiDayDate Agenda widget event status for showing the date with the start
     *                          time.
     * @param eventsLayout Layout of the agenda widget on the basis of the number of day events.
     * @param eventsDivider Divider visibility status for the events on the agenda widget.
     * @param eventsTitle Number of the lines of title for the multiline events on the agenda
     *                   widget.
     * @param eventsTitleAlt Alternative number of the lines of title for the multiline events
     *                      on the agenda widget.
     * @param eventsSubtitle Number of the lines of subtitle for the multiline events on the
     *                      agenda widget.
     * @param eventsSubtitleAlt Alternative number of the lines of subtitle for the multiline
     *                         events on the agenda widget.
     * @param eventsDesc Number of the lines of description for the multiline events on the
     *                  agenda widget.
     * @param eventsDescAlt Alternative number of the lines of description for the multiline
     *                     events on the agenda widget.
     * @param eventsIndicator Indicator status for the events on the agenda widget.
     */
    public AgendaWidgetSettings(int appWidgetId,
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
        super(appWidgetId);

        // Values are stored as given, without range or null checks. A "-3" string makes the
        // matching getter read the app preference instead.
        mFooter = footer;
        mDivider = divider;
        mCalendars = calendars;
        mCalendarsAlt = calendarsAlt;
        mFirstDay = firstDay;
        mDaysCount = daysCount;
        mDaysCountAlt = daysCountAlt;
        mDaysShowEmpty = daysShowEmpty;
        mEventsCount = eventsCount;
        mEventsCountAlt = eventsCountAlt;
        mEventsShowPast = eventsShowPast;
        mEventsShowToday = eventsShowToday;
        mEventsShowUpcoming = eventsShowUpcoming;
        mEventsShowAllDay = eventsShowAllDay;
        mEventsShowDeclined = eventsShowDeclined;
        mEventsMultiDay = eventsMultiDay;
        mEventsMultiDayAlt = eventsMultiDayAlt;
        mEventsMultiDayDate = eventsMultiDayDate;
        mEventsLayout = eventsLayout;
        mEventsDivider = eventsDivider;
        mEventsTitle = eventsTitle;
        mEventsTitleAlt = eventsTitleAlt;
        mEventsSubtitle = eventsSubtitle;
        mEventsSubtitleAlt = eventsSubtitleAlt;
        mEventsDesc = eventsDesc;
        mEventsDescAlt = eventsDescAlt;
        mEventsIndicator = eventsIndicator;
        // The duplicates status is not a constructor parameter. Every instance built through this
        // constructor therefore starts at "-3" and follows the app preference until a setter
        // changes it.
        setEventsDuplicates("-3");

        setBackgroundColor(backgroundColor, false);
        setPrimaryColor(primaryColor, false);
        setPrimaryColorDark(primaryColorDark, false);
        setAccentColor(accentColor, false);
        setTintBackgroundColor(tintBackgroundColor);
        setTintPrimaryColor(tintPrimaryColor);
        setTintAccentColor(tintAccentColor);
        setTextPrimaryColor(textPrimaryColor, false);
        setTextSecondaryColor(textSecondaryColor, false);
        setTextPrimaryColorInverse(textPrimaryColorInverse);
        setTextSecondaryColorInverse(textSecondaryColorInverse);
        setFontScale(fontScale);
        setCornerSize(cornerRadius);
        setBackgroundAware(backgroundAware);
        setContrast(contrast);
        setOpacity(opacity);
        // A null header is stored as "-3" rather than null.
        setHeaderString(header != null ? header : "-3");
    }

    /**
     * Constructor of the older configuration screen, which has no primary dark color, contrast,
     * footer, multiday or events divider settings: those take the defaults of a new widget.
     *
     * @see #AgendaWidgetSettings(int, int, int, int, int, int, int, int, int, int, int, int, int,
     *      int, int, int, int, String, boolean, boolean, String, String, String, int, String,
     *      String, int, String, String, String, String, String, String, int, String, String,
     *      String, String, int, String, int, String, int, String, String)
     */
    public AgendaWidgetSettings(int appWidgetId,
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
        this(appWidgetId, backgroundColor, primaryColor, DynamicWidgetTheme.AUTO, accentColor,
                tintBackgroundColor, tintPrimaryColor, tintAccentColor,
                textPrimaryColor, textSecondaryColor,
                textPrimaryColorInverse, textSecondaryColorInverse,
                fontScale, cornerRadius, backgroundAware, DynamicWidgetTheme.AUTO, opacity, header,
                true, divider, calendars, calendarsAlt, firstDay,
                daysCount, daysCountAlt, daysShowEmpty, eventsCount, eventsCountAlt,
                eventsShowPast, eventsShowToday, eventsShowUpcoming, eventsShowAllDay,
                eventsShowDeclined, DefaultValues.DEFAULT_EVENTS_MULTI_DAY, "-3", "-3",
                eventsLayout, "-3", eventsTitle, eventsTitleAlt,
                eventsSubtitle, eventsSubtitleAlt, eventsDesc, eventsDescAlt, eventsIndicator);
    }

    /**
     * Constructor to create an agenda widget settings with the app widget id and
     * {@link ThemeSource}.
     *
     * @param appWidgetId The app widget id for which this settings is created.
     * @param source The source to get the styling parameters.
     */
    public AgendaWidgetSettings(int appWidgetId, @NonNull ThemeSource source) {
        // This builds the defaults for a new widget: footer and divider on, all calendars, 90 days
        // and 100 events, and the DefaultValues line counts. Every setting that should follow the
        // app preferences starts at "-3". The indicator alone starts at "-2", so a new widget does
        // not follow the app indicator until it is set to "-3". The values 90 and 100 match the
        // fallbacks the count getters use when reading the app preferences. The header is taken
        // from the source only when it is a HeaderThemeSource; otherwise it is "-3". The arguments
        // are positional and many share a type, so a shifted value still compiles. Keep them
        // aligned with the full constructor's parameter list.
        this(appWidgetId,
                source.getBackgroundColor(false, false),
                source.getPrimaryColor(false, false),
                source.getPrimaryColorDark(false, false),
                source.getAccentColor(false, false),
                source.getTintBackgroundColor(false, false),
                source.getTintPrimaryColor(false, false),
                source.getTintAccentColor(false, false),
                source.getTextPrimaryColor(false, false),
                source.getTextSecondaryColor(false, false),
                source.getTextPrimaryColorInverse(false, false),
                source.getTextSecondaryColorInverse(false, false),
                source.getFontScale(false), source.getCornerSize(false),
                source.getBackgroundAware(false), source.getContrast(false),
                source.getOpacity(false), source instanceof HeaderThemeSource
                        ? Integer.toString(((HeaderThemeSource) source).getHeader())
                        : "-3",
                true, true,
                "all_calendars",
                "-3", "-3", 90,
                "-3", "-3",
                100, "-3",
                "-3", "-3",
                "-3", "-3",
                "-3", DefaultValues.DEFAULT_EVENTS_MULTI_DAY,
                "-3", "-3",
                "-3", "-3", DefaultValues.DEFAULT_EVENTS_TITLE,
                "-3", DefaultValues.DEFAULT_EVENTS_SUBTITLE,
                "-3", DefaultValues.DEFAULT_EVENTS_DESC,
                "-3",
                "-2");
    }

    /**
     * Constructor to create an agenda widget settings using {@link ThemeSource}.
     *
     * @param theme The theme to get the styling parameters.
     */
    public AgendaWidgetSettings(@NonNull ThemeSource theme) {
        // This uses the same -1 id as the no-argument constructor.
        this(-1, theme);
    }

    /**
     * Constructor to recreate the settings from a stored instance.
     *
     * @param source {@link Parcel} instance to recreate the settings.
     */
    public AgendaWidgetSettings(Parcel source) {
        // Reads must mirror writeToParcel exactly. The parent's fields come first, then two bytes,
        // then the strings and ints in field order, ending with the duplicates status. A new field
        // has to be added at the same position in both methods.
        super(source);

        // Any nonzero byte reads as true, matching the 1 or 0 written by writeToParcel.
        mFooter = source.readByte() != 0;
        mDivider = source.readByte() != 0;
        mCalendars = source.readString();
        mCalendarsAlt = source.readString();
        mFirstDay = source.readString();
        mDaysCount = source.readInt();
        mDaysCountAlt = source.readString();
        mDaysShowEmpty = source.readString();
        mEventsCount = source.readInt();
        mEventsCountAlt = source.readString();
        mEventsShowPast = source.readString();
        mEventsShowToday = source.readString();
        mEventsShowUpcoming = source.readString();
        mEventsShowAllDay = source.readString();
        mEventsShowDeclined = source.readString();
        mEventsMultiDay = source.readInt();
        mEventsMultiDayAlt = source.readString();
        mEventsMultiDayDate = source.readString();
        mEventsLayout = source.readString();
        mEventsDivider = source.readString();
        mEventsTitle = source.readInt();
        mEventsTitleAlt = source.readString();
        mEventsSubtitle = source.readInt();
        mEventsSubtitleAlt = source.readString();
        mEventsDesc = source.readInt();
        mEventsDescAlt = source.readString();
        mEventsIndicator = source.readString();
        mEventsDuplicates = source.readString();
    }

    /**
     * Return the calendars to be shown on the agenda widget.
     *
     * @return The calendars to be shown on the agenda widget.
     */
    @NonNull
    public String getCalendars() {
        return getCalendars(true);
    }

    /**
     * Return the calendars to be shown on the agenda widget.
     *
     * @param resolveAlt Whether to resolve the alternative value for the property.
     *
     * @return The calendars to be shown on the agenda widget.
     */
    @NonNull
    public String getCalendars(boolean resolveAlt) {
        // The widget's own calendars are ignored only when the alternative is "-3". In that case
        // the app's calendar selection is returned, or "all_calendars" if none is saved. Passing
        // false always returns the stored field.
        if (resolveAlt && "-3".equals(mCalendarsAlt)) {
            // The controller instance is requested before the preference read, and its result is
            // discarded. The same call precedes every preference read in this class.
            CalendarController.getInstance();
            return PreferenceManager.getInstance().loadString(
                    null, "pref_settings_calendars", "all_calendars");
        }

        return mCalendars;
    }

    /**
     * Return the alternative calendars to be shown on the agenda widget.
     *
     * @return The alternative calendars to be shown on the agenda widget.
     */
    @NonNull
    public String getCalendarsAlt() {
        return mCalendarsAlt;
    }

    /**
     * Return the calendars to be shown on the agenda widget.
     *
     * @return The calendars to be shown on the agenda widget.
     */
    @NonNull
    public List<String> getCalendarsList() {
        return getCalendarsList(true);
    }

    /**
     * Return the calendars to be shown on the agenda widget.
     *
     * @param resolveAlt Whether to resolve the alternative value for the property.
     *
     * @return The calendars to be shown on the agenda widget.
     */
    @NonNull
    public List<String> getCalendarsList(boolean resolveAlt) {
        // The controller's parseAccounts converts the calendars string into a list. Passing false
        // parses the widget's own value even when the alternative is "-3".
        return CalendarController.getInstance().parseAccounts(getCalendars(resolveAlt));
    }

    /**
     * Return the first day of the agenda widget.
     *
     * @return The first day of the agenda widget.
     */
    @Nullable
    public String getFirstDay() {
        return getFirstDay(true);
    }

    /**
     * Return the first day of the agenda widget.
     *
     * @param resolveAlt Whether to resolve the alternative value for the property.
     *
     * @return The first day of the agenda widget.
     */
    @Nullable
    public String getFirstDay(boolean resolveAlt) {
        // Only "-3" is resolved, and the result is always a Calendar day constant written as text.
        // The values "1", "2" and "7" map to themselves, because Calendar.SUNDAY, MONDAY and
        // SATURDAY carry those numbers. A null, the "-2" fallback or any other text takes the
        // default locale's first day instead, for example "2" where weeks start on Monday.
        if (resolveAlt && "-3".equals(mFirstDay)) {
            CalendarController.getInstance();
            String day = PreferenceManager.getInstance().loadString(
                    null, "pref_settings_first_day", "-2");
            int firstDayOfWeek;

            if (day == null) {
                firstDayOfWeek = Calendar.getInstance().getFirstDayOfWeek();
            } else {
                switch (day) {
                    case "1":
                        firstDayOfWeek = Calendar.SUNDAY;
                        break;
                    case "2":
                        firstDayOfWeek = Calendar.MONDAY;
                        break;
                    case "7":
                        firstDayOfWeek = Calendar.SATURDAY;
                        break;
                    default:
                        firstDayOfWeek = Calendar.getInstance().getFirstDayOfWeek();
                        break;
                }
            }

            return String.valueOf(firstDayOfWeek);
        }

        // Any value other than "-3" is returned as stored, without checking that it names a day.
        return mFirstDay;
    }

    /**
     * Checks whether the agenda is shown in the month view.
     *
     * @param calendarView Calendar view to check whether it is month.
     *
     * @return If the {@code calendarView} is month.
     */
    public boolean isAgendaInMonth(int calendarView) {
        // This is true only for calendar view 1 combined with an unresolved days alternative of
        // "-2" or "4". A widget whose alternative is "-3" never qualifies.
        return isDaysCount() && 1 == calendarView;
    }

    /**
     * Checks the unresolved alternative days count of the agenda widget.
     *
     * @return {@code true} if the unresolved alternative days count is {@code -2} or {@code 4}.
     */
    public boolean isDaysCount() {
        // This check reads the unresolved value. A widget whose alternative is "-3" therefore
        // gives false here, even when the app's own alternative is "-2" or "4".
        return "-2".equals(getDaysCountAlt(false)) || "4".equals(getDaysCountAlt(false));
    }

    /**
     * Return the number of the future days to be shown on the agenda widget.
     *
     * @return The number of the future days to be shown on the agenda widget.
     */
    public int getDaysCount() {
        return getDaysCount(true);
    }

    /**
     * Return the number of the future days to be shown on the agenda widget.
     *
     * @param resolveAlt Whether to resolve the alternative value for the property.
     *
     * @return The number of the future days to be shown on the agenda widget.
     */
    public int getDaysCount(boolean resolveAlt) {
        // The widget's own count is bypassed only when its alternative is "-3" and the app's
        // alternative resolves to "-2". In that case the app's day count is read, with 90 as the
        // fallback. Both paths cap at 500 but set no lower bound, so a negative count passes
        // through unchanged. For example, an app count of 720 gives 500, and an own count of 30
        // gives 30.
        if (resolveAlt && "-3".equals(mDaysCountAlt)
                && "-2".equals(getDaysCountAlt())) {
            CalendarController.getInstance();
            return Math.min(500, PreferenceManager.getInstance().loadInt(
                    90, null, "pref_settings_days_count"));
        }

        // The cap also applies when resolveAlt is false.
        return Math.min(500, mDaysCount);
    }

    /**
     * Return the alternative number of the future days to be shown on the agenda widget.
     *
     * @return The alternative number of the future days to be shown on the agenda widget.
     */
    @Nullable
    public String getDaysCountAlt() {
        return getDaysCountAlt(true);
    }

    /**
     * Return the alternative number of the future days to be shown on the agenda widget.
     *
     * @param resolveAlt Whether to resolve the alternative value for the property.
     *
     * @return The alternative number of the future days to be shown on the agenda widget.
     */
    @Nullable
    public String getDaysCountAlt(boolean resolveAlt) {
        // "-3" defers to the app's alternative, which falls back to "1". Since "1" is not "-2",
        // getDaysCount keeps using the widget's own count by default.
        if (resolveAlt && "-3".equals(mDaysCountAlt)) {
            CalendarController.getInstance();
            return PreferenceManager.getInstance().loadString(
                    null, "pref_settings_days_count_alt", "1");
        }

        return mDaysCountAlt;
    }

    /**
     * Return the status for showing the empty days.
     *
     * @return The status for showing the empty days.
     */
    public String getDaysShowEmpty() {
        return mDaysShowEmpty;
    }

    /**
     * Return the {@code true} to show the empty days.
     *
     * @return If the {@code true} to show the empty days.
     */
    public boolean isDaysShowEmpty() {
        // "-3" defers to the app preference, which defaults to false. Otherwise only "1" shows
        // empty days; "0", null or any other text hides them.
        if ("-3".equals(mDaysShowEmpty)) {
            CalendarController.getInstance();
            return PreferenceManager.getInstance().loadBoolean(
                    null, "pref_settings_days_show_empty", false);
        }

        return "1".equals(mDaysShowEmpty);
    }

    /**
     * Return the number of the events to be shown on the agenda widget.
     *
     * @return The number of the events to be shown on the agenda widget.
     */
    public int getEventsCount() {
        return getEventsCount(true);
    }

    /**
     * Return the number of the events to be shown on the agenda widget.
     *
     * @param resolveAlt Whether to resolve the alternative value for the property.
     *
     * @return The number of the events to be shown on the agenda widget.
     */
    public int getEventsCount(boolean resolveAlt) {
        // This follows the same rule as the day count, with a cap of 999. The app's event count is
        // read only when this widget's alternative is "-3" and the app's alternative resolves to
        // "-2". For example, an app count of 1500 gives 999. The fallback of 100 matches the count
        // set by the ThemeSource constructor.
        if (resolveAlt && "-3".equals(mEventsCountAlt)
                && "-2".equals(getEventsCountAlt())) {
            CalendarController.getInstance();
            return Math.min(999, PreferenceManager.getInstance().loadInt(
                    100, null, "pref_settings_events_count"));
        }

        // The cap also applies when resolveAlt is false.
        return Math.min(999, mEventsCount);
    }

    /**
     * Return the alternative number of the events to be shown on the agenda widget.
     *
     * @return The alternative number of the events to be shown on the agenda widget.
     */
    @Nullable
    public String getEventsCountAlt() {
        return getEventsCountAlt(true);
    }

    /**
     * Return the alternative number of the events to be shown on the agenda widget.
     *
     * @param resolveAlt Whether to resolve the alternative value for the property.
     *
     * @return The alternative number of the events to be shown on the agenda widget.
     */
    @Nullable
    public String getEventsCountAlt(boolean resolveAlt) {
        // "-3" defers to the app's alternative, which falls back to "0". Since "0" is not "-2",
        // getEventsCount keeps using the widget's own count by default.
        if (resolveAlt && "-3".equals(mEventsCountAlt)) {
            CalendarController.getInstance();
            return PreferenceManager.getInstance().loadString(
                    null, "pref_settings_events_count_alt", "0");
        }

        return mEventsCountAlt;
    }

    /**
     * Return the status for showing all past events.
     *
     * @return The status for showing all past events.
     */
    public String getEventsShowPast() {
        return mEventsShowPast;
    }

    /**
     * Return the {@code true} to show all past events.
     *
     * @return If the {@code true} to show all past events.
     */
    public boolean isEventsShowPast() {
        // "-3" defers to the app preference, which defaults to true. Otherwise only "1" means
        // show.
        if ("-3".equals(mEventsShowPast)) {
            CalendarController.getInstance();
            return PreferenceManager.getInstance().loadBoolean(
                    null, "pref_settings_events_show_past", true);
        }

        return "1".equals(mEventsShowPast);
    }

    /**
     * Return the status for showing all today events.
     *
     * @return The status for showing all today events.
     */
    public String getEventsShowToday() {
        return mEventsShowToday;
    }

    /**
     * Return the {@code true} to show all today events.
     *
     * @return If the {@code true} to show all today events.
     */
    public boolean isEventsShowToday() {
        // "-3" defers to the app preference, which defaults to true. Otherwise only "1" means
        // show.
        if ("-3".equals(mEventsShowToday)) {
            CalendarController.getInstance();
            return PreferenceManager.getInstance().loadBoolean(
                    null, "pref_settings_events_show_today", true);
        }

        return "1".equals(mEventsShowToday);
    }

    /**
     * Return the status for showing all upcoming events.
     *
     * @return The status for showing all upcoming events.
     */
    public String getEventsShowUpcoming() {
        return mEventsShowUpcoming;
    }

    /**
     * Return the {@code true} to show all upcoming events.
     *
     * @return If the {@code true} to show all upcoming events.
     */
    public boolean isEventsShowUpcoming() {
        // "-3" defers to the app preference, which defaults to true. Otherwise only "1" means
        // show.
        if ("-3".equals(mEventsShowUpcoming)) {
            CalendarController.getInstance();
            return PreferenceManager.getInstance().loadBoolean(
                    null, "pref_settings_events_show_upcoming", true);
        }

        return "1".equals(mEventsShowUpcoming);
    }

    /**
     * Return the status for showing all day events.
     *
     * @return The status for showing all day events.
     */
    public String getEventsShowAllDay() {
        return mEventsShowAllDay;
    }

    /**
     * Return the {@code true} to show all day events.
     *
     * @return If the {@code true} to show all day events.
     */
    public boolean isEventsShowAllDay() {
        // "-3" defers to the app preference, which defaults to true. Otherwise only "1" means
        // show.
        if ("-3".equals(mEventsShowAllDay)) {
            CalendarController.getInstance();
            return PreferenceManager.getInstance().loadBoolean(
                    null, "pref_settings_events_show_all_day", true);
        }

        return "1".equals(mEventsShowAllDay);
    }

    /**
     * Return the status for showing all declined events.
     *
     * @return The status for showing all declined events.
     */
    public String getEventsShowDeclined() {
        return mEventsShowDeclined;
    }

    /**
     * Return the {@code true} to show all declined events.
     *
     * @return If the {@code true} to show all declined events.
     */
    public boolean isEventsShowDeclined() {
        // "-3" defers to the app preference, which defaults to true. Otherwise only "1" means
        // show.
        if ("-3".equals(mEventsShowDeclined)) {
            CalendarController.getInstance();
            return PreferenceManager.getInstance().loadBoolean(
                    null, "pref_settings_events_show_declined", true);
        }

        return "1".equals(mEventsShowDeclined);
    }

    /**
     * Return the time to be shown on the agenda widget for the multiday events.
     *
     * @return The time to be shown on the agenda widget for the multiday events.
     */
    public int getEventsMultiDay() {
        return getEventsMultiDay(true);
    }

    /**
     * Return the time to be shown on the agenda widget for the multiday events.
     *
     * @param resolveAlt Whether to resolve the alternative value for the property.
     *
     * @return The time to be shown on the agenda widget for the multiday events.
     */
    public int getEventsMultiDay(boolean resolveAlt) {
        // For example, suppose this widget's alternative is "-3" and the app's alternative is
        // unset. Its fallback is "-3", not "-2", so the widget's own multiday value is returned
        // rather than the app's.
        if (resolveAlt && "-3".equals(mEventsMultiDayAlt)
                && "-2".equals(getEventsMultiDayAlt())) {
            CalendarController.getInstance();
            return PreferenceManager.getInstance().loadInt(
                    DefaultValues.DEFAULT_EVENTS_MULTI_DAY, null,
                    "pref_settings_events_multi_day");
        }

        return mEventsMultiDay;
    }

    /**
     * Return the alternative status for the multiday event time on the agenda widget.
     *
     * @return The alternative status for the multiday event time on the agenda widget.
     */
    @Nullable
    public String getEventsMultiDayAlt() {
        return getEventsMultiDayAlt(true);
    }

    /**
     * Return the alternative status for the multiday event time on the agenda widget.
     *
     * @param resolveAlt Whether to resolve the alternative value for the property.
     *
     * @return The alternative status for the multiday event time on the agenda widget.
     */
    @Nullable
    public String getEventsMultiDayAlt(boolean resolveAlt) {
        // Unlike the other alternatives, the app fallback here is "-3" rather than a concrete
        // value. An unset app preference therefore never selects the app's multiday time.
        if (resolveAlt && "-3".equals(mEventsMultiDayAlt)) {
            CalendarController.getInstance();
            return PreferenceManager.getInstance().loadString(
                    null, "pref_settings_events_multi_day_alt", "-3");
        }

        return mEventsMultiDayAlt;
    }

    /**
     * Return the status for showing the date with the start time.
     *
     * @return The status for showing the date with the start time.
     */
    public String getEventsMultiDayDate() {
        return mEventsMultiDayDate;
    }

    /**
     * Return the {@code true} to show the date with the start time.
     *
     * @return If the {@code true} to show the date with the start time.
     */
    public boolean isEventsMultiDayDate() {
        // "-3" defers to the app preference, which defaults to false. Otherwise only "1" shows the
        // date.
        if ("-3".equals(mEventsMultiDayDate)) {
            CalendarController.getInstance();
            return PreferenceManager.getInstance().loadBoolean(
                    null, "pref_settings_events_multi_day_date", false);
        }

        return "1".equals(mEventsMultiDayDate);
    }

    /**
     * Return the layout to be shown on the agenda widget.
     *
     * @return The layout to be shown on the agenda widget.
     */
    @Nullable
    public String getEventsLayout() {
        return getEventsLayout(true);
    }

    /**
     * Return the layout to be shown on the agenda widget.
     *
     * @param resolveAlt Whether to resolve the alternative value for the property.
     *
     * @return The layout to be shown on the agenda widget.
     */
    @Nullable
    public String getEventsLayout(boolean resolveAlt) {
        // The app layout comes from the controller rather than a direct preference read. Any value
        // other than "-3" is returned as stored.
        if (resolveAlt && "-3".equals(mEventsLayout)) {
            return CalendarController.getInstance().getWidgetLayout();
        }

        return mEventsLayout;
    }

    /**
     * Return the status of the event dividers.
     *
     * @return The status of the event dividers.
     */
    public String getEventsDivider() {
        return mEventsDivider;
    }

    /**
     * Return the {@code true} to show the event dividers.
     *
     * @return If the {@code true} to show the event dividers.
     */
    public boolean isEventsDivider() {
        // "-3" defers to the app preference, which defaults to false. Otherwise only "1" shows the
        // dividers.
        if ("-3".equals(mEventsDivider)) {
            CalendarController.getInstance();
            return PreferenceManager.getInstance().loadBoolean(
                    null, "pref_settings_events_divider", false);
        }

        return "1".equals(mEventsDivider);
    }

    /**
     * Return the number of lines of title for the multiline widget events.
     *
     * @return The number of lines of title for the multiline widget events.
     */
    public int getEventsTitle() {
        return getEventsTitle(true);
    }

    /**
     * Return the number of lines of title for the multiline widget events.
     *
     * @param resolveAlt Whether to resolve the alternative value for the property.
     *
     * @return The number of lines of title for the multiline widget events.
     */
    public int getEventsTitle(boolean resolveAlt) {
        // The app's title line count is used only when this widget's alternative is "-3" and the
        // app's alternative resolves to "-2". With the app default of "1", the widget's own count
        // wins. No cap is applied here, unlike the day and event counts.
        if (resolveAlt && "-3".equals(mEventsTitleAlt)
                && "-2".equals(getEventsTitleAlt())) {
            CalendarController.getInstance();
            return PreferenceManager.getInstance().loadInt(
                    DefaultValues.DEFAULT_EVENTS_TITLE, null, "pref_settings_events_title");
        }

        return mEventsTitle;
    }

    /**
     * Return the alternative number of lines of title for the multiline widget events.
     *
     * @return The alternative number of lines of title for the multiline widget events.
     */
    @Nullable
    public String getEventsTitleAlt() {
        return getEventsTitleAlt(true);
    }

    /**
     * Return the alternative number of lines of title for the multiline widget events.
     *
     * @param resolveAlt Whether to resolve the alternative value for the property.
     *
     * @return The alternative number of lines of title for the multiline widget events.
     */
    @Nullable
    public String getEventsTitleAlt(boolean resolveAlt) {
        // "-3" defers to the app's alternative, which falls back to "1". Since "1" is not "-2",
        // getEventsTitle uses the widget's own count by default.
        if (resolveAlt && "-3".equals(mEventsTitleAlt)) {
            CalendarController.getInstance();
            return PreferenceManager.getInstance().loadString(
                    null, "pref_settings_events_title_alt", "1");
        }

        return mEventsTitleAlt;
    }

    /**
     * Return the number of lines of subtitle for the multiline widget events.
     *
     * @return The number of lines of subtitle for the multiline widget events.
     */
    public int getEventsSubtitle() {
        return getEventsSubtitle(true);
    }

    /**
     * Return the number of lines of subtitle for the multiline widget events.
     *
     * @param resolveAlt Whether to resolve the alternative value for the property.
     *
     * @return The number of lines of subtitle for the multiline widget events.
     */
    public int getEventsSubtitle(boolean resolveAlt) {
        // The app's subtitle line count is used only when this widget's alternative is "-3" and
        // the app's alternative resolves to "-2". No cap is applied.
        if (resolveAlt && "-3".equals(mEventsSubtitleAlt)
                && "-2".equals(getEventsSubtitleAlt())) {
            CalendarController.getInstance();
            return PreferenceManager.getInstance().loadInt(
                    DefaultValues.DEFAULT_EVENTS_SUBTITLE, null,
                    "pref_settings_events_subtitle");
        }

        return mEventsSubtitle;
    }

    /**
     * Return the alternative number of lines of subtitle for the multiline widget events.
     *
     * @return The alternative number of lines of subtitle for the multiline widget events.
     */
    @Nullable
    public String getEventsSubtitleAlt() {
        return getEventsSubtitleAlt(true);
    }

    /**
     * Return the alternative number of lines of subtitle for the multiline widget events.
     *
     * @param resolveAlt Whether to resolve the alternative value for the property.
     *
     * @return The alternative number of lines of subtitle for the multiline widget events.
     */
    @Nullable
    public String getEventsSubtitleAlt(boolean resolveAlt) {
        // "-3" defers to the app's alternative, which falls back to "1". By default the widget's
        // own subtitle count is used.
        if (resolveAlt && "-3".equals(mEventsSubtitleAlt)) {
            CalendarController.getInstance();
            return PreferenceManager.getInstance().loadString(
                    null, "pref_settings_events_subtitle_alt", "1");
        }

        return mEventsSubtitleAlt;
    }

    /**
     * Return the number of lines of description for the multiline widget events.
     *
     * @return The number of lines of description for the multiline widget events.
     */
    public int getEventsDesc() {
        return getEventsDesc(true);
    }

    /**
     * Return the number of lines of description for the multiline widget events.
     *
     * @param resolveAlt Whether to resolve the alternative value for the property.
     *
     * @return The number of lines of description for the multiline widget events.
     */
    public int getEventsDesc(boolean resolveAlt) {
        // The app's description line count is used only when this widget's alternative is "-3" and
        // the app's alternative resolves to "-2". No cap is applied.
        if (resolveAlt && "-3".equals(mEventsDescAlt)
                && "-2".equals(getEventsDescAlt())) {
            CalendarController.getInstance();
            return PreferenceManager.getInstance().loadInt(
                    DefaultValues.DEFAULT_EVENTS_DESC, null, "pref_settings_events_desc");
        }

        return mEventsDesc;
    }

    /**
     * Return the alternative number of lines of description for the multiline widget events.
     *
     * @return The alternative number of lines of description for the multiline widget events.
     */
    @Nullable
    public String getEventsDescAlt() {
        return getEventsDescAlt(true);
    }

    /**
     * Return the alternative number of lines of description for the multiline widget events.
     *
     * @param resolveAlt Whether to resolve the alternative value for the property.
     *
     * @return The alternative number of lines of description for the multiline widget events.
     */
    @Nullable
    public String getEventsDescAlt(boolean resolveAlt) {
        // "-3" defers to the app's alternative, which falls back to "1". By default the widget's
        // own description count is used.
        if (resolveAlt && "-3".equals(mEventsDescAlt)) {
            CalendarController.getInstance();
            return PreferenceManager.getInstance().loadString(
                    null, "pref_settings_events_desc_alt", "1");
        }

        return mEventsDescAlt;
    }

    /**
     * Return the indicator to be shown on the agenda widget.
     *
     * @return The indicator to be shown on the agenda widget.
     */
    @Nullable
    public String getEventsIndicator() {
        return getEventsIndicator(true);
    }

    /**
     * Return the indicator to be shown on the agenda widget.
     *
     * @param resolveAlt Whether to resolve the alternative value for the property.
     *
     * @return The indicator to be shown on the agenda widget.
     */
    @Nullable
    public String getEventsIndicator(boolean resolveAlt) {
        // The app indicator comes from the controller. The ThemeSource constructor stores "-2", so
        // this path is taken only after the indicator is set to "-3".
        if (resolveAlt && "-3".equals(mEventsIndicator)) {
            return CalendarController.getInstance().getWidgetIndicator();
        }

        return mEventsIndicator;
    }

    /**
     * Return the {@code true} to show the duplicate events.
     *
     * @return If the {@code true} to show the duplicate events.
     */
    public boolean isEventsDuplicates() {
        // This is true only when the resolved status is "-2". A widget at "-3" follows the app
        // preference, which also falls back to "-2", so duplicates count as shown unless the
        // preference is changed.
        return "-2".equals(getEventsDuplicates());
    }

    /**
     * Return the duplicates status for the events on the agenda widget.
     *
     * @return The duplicates status for the events on the agenda widget.
     */
    @Nullable
    public String getEventsDuplicates() {
        return getEventsDuplicates(true);
    }

    /**
     * Return the duplicates status for the events on the agenda widget.
     *
     * @param resolveAlt Whether to resolve the alternative value for the property.
     *
     * @return The duplicates status for the events on the agenda widget.
     */
    @Nullable
    public String getEventsDuplicates(boolean resolveAlt) {
        // Any value other than "-3" is returned as stored. The setter never stores null, but a
        // Parcel read can return null.
        if (resolveAlt && "-3".equals(mEventsDuplicates)) {
            CalendarController.getInstance();
            return PreferenceManager.getInstance().loadString(
                    null, "pref_settings_events_duplicates", "-2");
        }

        return mEventsDuplicates;
    }

    /**
     * Return {@code true} to show the footer on the agenda widget.
     *
     * @return If {@code true} to show the footer on the agenda widget.
     */
    public boolean isFooter() {
        return mFooter;
    }

    /**
     * Return {@code true} to show the divider on the agenda widget.
     *
     * @return If {@code true} to show the divider on the agenda widget.
     */
    public boolean isDivider() {
        return mDivider;
    }

    /**
     * Set the first day.
     *
     * @param firstDay The first day to be shown on the agenda widget.
     */
    public void setFirstDay(String firstDay) {
        // "-3" makes getFirstDay resolve the app preference. resolveFirstDay reads only "1", "2"
        // and "7" literally.
        mFirstDay = firstDay;
    }

    /**
     * Return the first day number.
     *
     * @return The first day for the calendar.
     */
    public int resolveFirstDay() {
        // This turns the text from getFirstDay() into a Calendar day constant. Only "1", "2" and
        // "7" are taken literally. Null and any other text, including a stored "3", fall back to
        // the default locale's first day of the week.
        String numDay = getFirstDay();

        if (numDay == null) {
            return Calendar.getInstance().getFirstDayOfWeek();
        } else {
            switch (numDay) {
                case "1":
                    return Calendar.SUNDAY;
                case "2":
                    return Calendar.MONDAY;
                case "7":
                    return Calendar.SATURDAY;
                default:
                    return Calendar.getInstance().getFirstDayOfWeek();
            }
        }
    }

    /**
     * Set the calendars.
     *
     * @param calendars The calendars to be shown on the agenda widget.
     */
    public void setCalendars(String calendars) {
        mCalendars = calendars;
    }

    /**
     * Set the alternative calendars.
     *
     * @param calendarsAlt The alternative calendars to be shown on the agenda widget.
     */
    public void setCalendarsAlt(String calendarsAlt) {
        // "-3" makes getCalendars ignore the stored calendars and read the app selection instead.
        mCalendarsAlt = calendarsAlt;
    }

    /**
     * Set the days.
     *
     * @param daysCount The number of the future days to be shown on the agenda widget.
     */
    public void setDaysCount(int daysCount) {
        // The value is not bounded here; getDaysCount caps it at 500 when read.
        mDaysCount = daysCount;
    }

    /**
     * Set the alternative days count.
     *
     * @param daysCountAlt The alternative number of the future days to be shown on the agenda
     *                     widget.
     */
    public void setDaysCountAlt(String daysCountAlt) {
        // "-3" makes the count getters follow the app. "-2" or "4" make isDaysCount true.
        mDaysCountAlt = daysCountAlt;
    }

    /**
     * Set the days show empty.
     *
     * @param daysShowEmpty The status for showing the empty days on the agenda widget.
     */
    public void setDaysShowEmpty(String daysShowEmpty) {
        mDaysShowEmpty = daysShowEmpty;
    }

    /**
     * Set the events count.
     *
     * @param eventsCount The number of events to be shown on the agenda widget.
     */
    public void setEventsCount(int eventsCount) {
        // The value is not bounded here; getEventsCount caps it at 999 when read.
        mEventsCount = eventsCount;
    }

    /**
     * Set the alternative events count.
     *
     * @param eventsCountAlt The alternative number of events to be shown on the agenda widget.
     */
    public void setEventsCountAlt(String eventsCountAlt) {
        // "-3" together with an app alternative of "-2" makes getEventsCount read the app count.
        mEventsCountAlt = eventsCountAlt;
    }

    /**
     * Set the events show past.
     *
     * @param eventsShowPast The status for showing the past events on the agenda widget.
     */
    public void setEventsShowPast(String eventsShowPast) {
        mEventsShowPast = eventsShowPast;
    }

    /**
     * Set the events show today.
     *
     * @param eventsShowToday The status for showing the today events on the agenda widget.
     */
    public void setEventsShowToday(String eventsShowToday) {
        mEventsShowToday = eventsShowToday;
    }

    /**
     * Set the events show upcoming.
     *
     * @param eventsShowUpcoming The status for showing the upcoming events on the agenda widget.
     */
    public void setEventsShowUpcoming(String eventsShowUpcoming) {
        mEventsShowUpcoming = eventsShowUpcoming;
    }

    /**
     * Set the events show all day.
     *
     * @param eventsShowAllDay The status for showing the all day events on the agenda widget.
     */
    public void setEventsShowAllDay(String eventsShowAllDay) {
        mEventsShowAllDay = eventsShowAllDay;
    }

    /**
     * Set the events show declined.
     *
     * @param eventsShowDeclined The status for showing the declined events on the agenda widget.
     */
    public void setEventsShowDeclined(String eventsShowDeclined) {
        mEventsShowDeclined = eventsShowDeclined;
    }

    /**
     * Set the event multiday time.
     *
     * @param eventsMultiDay The time to be shown on the agenda widget for the multiday events.
     */
    public void setEventsMultiDay(int eventsMultiDay) {
        mEventsMultiDay = eventsMultiDay;
    }

    /**
     * Set the events multiday alternative time.
     *
     * @param eventsMultiDayAlt The alternative visibility status of the time for multiday events
     *                          on the agenda widget.
     */
    public void setEventsMultiDayAlt(String eventsMultiDayAlt) {
        // Only "-3", together with an app alternative of "-2", switches getEventsMultiDay to the
        // app value.
        mEventsMultiDayAlt = eventsMultiDayAlt;
    }

    /**
     * Set the events multiday date.
     *
     * @param eventsMultiDayDate The value for the status of showing the start date with the start
     *                           time.
     */
    public void setEventsMultiDayDate(String eventsMultiDayDate) {
        mEventsMultiDayDate = eventsMultiDayDate;
    }

    /**
     * Set the events layout.
     *
     * @param layout The layout of the agenda widget on the basis of the number of day events.
     */
    public void setEventsLayout(@Nullable String layout) {
        // A null layout is stored as "-3", so the layout getter defers to the controller instead
        // of returning null.
        this.mEventsLayout = layout != null ? layout : "-3";
    }

    /**
     * Set the events divider.
     *
     * @param eventsDivider The status of the events divider on the agenda widget.
     */
    public void setEventsDivider(String eventsDivider) {
        mEventsDivider = eventsDivider;
    }

    /**
     * Set the events title.
     *
     * @param eventsTitle The number of lines of title for the multiline events on the agenda
     *                   widget.
     */
    public void setEventsTitle(int eventsTitle) {
        // The value is not bounded, either here or in the getter.
        mEventsTitle = eventsTitle;
    }

    /**
     * Set the events title.
     *
     * @param eventsTitleAlt The alternative number of lines of title for the multiline events
     *                      on the agenda widget.
     */
    public void setEventsTitleAlt(String eventsTitleAlt) {
        mEventsTitleAlt = eventsTitleAlt;
    }

    /**
     * Set the events subtitle.
     *
     * @param eventsSubtitle The number of lines of subtitle for the multiline events on the
     *                      agenda widget.
     */
    public void setEventsSubtitle(int eventsSubtitle) {
        mEventsSubtitle = eventsSubtitle;
    }

    /**
     * Set the events subtitle.
     *
     * @param eventsSubtitleAlt The alternative number of lines of subtitle for the multiline
     *                         events on the agenda widget.
     */
    public void setEventsSubtitleAlt(String eventsSubtitleAlt) {
        mEventsSubtitleAlt = eventsSubtitleAlt;
    }

    /**
     * Set the events description.
     *
     * @param eventsDesc The number of lines of description for the multiline events on the
     *                  agenda widget.
     */
    public void setEventsDesc(int eventsDesc) {
        mEventsDesc = eventsDesc;
    }

    /**
     * Set the events description.
     *
     * @param eventsDescAlt The alternative number of lines of description for the multiline
     *                     events on the agenda widget.
     */
    public void setEventsDescAlt(String eventsDescAlt) {
        mEventsDescAlt = eventsDescAlt;
    }

    /**
     * Set the indicator status.
     *
     * @param indicator Indicator visibility for the events on the agenda widget.
     */
    public void setEventsIndicator(@Nullable String indicator) {
        // A null indicator is stored as "-3", so the indicator getter defers to the controller.
        this.mEventsIndicator = indicator != null ? indicator : "-3";
    }

    /**
     * Set the events duplicates status.
     *
     * @param duplicates Duplicates visibility for the events on the agenda widget.
     */
    public void setEventsDuplicates(@Nullable String duplicates) {
        // A null status is stored as "-3", so the duplicates getter reads the app preference.
        this.mEventsDuplicates = duplicates != null ? duplicates : "-3";
    }

    /**
     * Set whether to show the footer.
     *
     * @param footer Footer status for the agenda widget.
     */
    public void setFooter(boolean footer) {
        mFooter = footer;
    }

    /**
     * Set whether to show the divider.
     *
     * @param divider Divider status for the agenda widget.
     */
    public void setDivider(boolean divider) {
        mDivider = divider;
    }

    /**
     * Creator for this class.
     */
    public static final Parcelable.Creator<AgendaWidgetSettings> CREATOR
            = new Parcelable.Creator<AgendaWidgetSettings>() {
        @Override
        public AgendaWidgetSettings createFromParcel(Parcel source) {
            // Rebuilding goes through the Parcel constructor, so the read order is kept in one
            // place.
            return new AgendaWidgetSettings(source);
        }

        @Override
        public AgendaWidgetSettings[] newArray(int size) {
            // The new array holds only nulls, with the requested length.
            return new AgendaWidgetSettings[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields are written first, and the Parcel constructor reads them back
        // through super(source) before reading its own. Every write below must match a read in
        // that constructor, in the same order and of the same type. A mismatch makes every later
        // field read from the wrong place.
        super.writeToParcel(dest, flags);

        // Each boolean goes out as a single byte, 1 or 0. The reader treats any nonzero byte as
        // true.
        dest.writeByte((byte) (mFooter ? 1 : 0));
        dest.writeByte((byte) (mDivider ? 1 : 0));
        dest.writeString(mCalendars);
        dest.writeString(mCalendarsAlt);
        dest.writeString(mFirstDay);
        dest.writeInt(mDaysCount);
        dest.writeString(mDaysCountAlt);
        dest.writeString(mDaysShowEmpty);
        dest.writeInt(mEventsCount);
        dest.writeString(mEventsCountAlt);
        dest.writeString(mEventsShowPast);
        dest.writeString(mEventsShowToday);
        dest.writeString(mEventsShowUpcoming);
        dest.writeString(mEventsShowAllDay);
        dest.writeString(mEventsShowDeclined);
        dest.writeInt(mEventsMultiDay);
        dest.writeString(mEventsMultiDayAlt);
        dest.writeString(mEventsMultiDayDate);
        dest.writeString(mEventsLayout);
        dest.writeString(mEventsDivider);
        dest.writeInt(mEventsTitle);
        dest.writeString(mEventsTitleAlt);
        dest.writeInt(mEventsSubtitle);
        dest.writeString(mEventsSubtitleAlt);
        dest.writeInt(mEventsDesc);
        dest.writeString(mEventsDescAlt);
        dest.writeString(mEventsIndicator);
        dest.writeString(mEventsDuplicates);
    }
}
