/*
 * Filters a list of CalendarDay objects by a trimmed, lowercased query, testing each event's
 * title, location, description, full start date, weekday name and formatted time. Each day is
 * rebuilt with only its matching events, header and empty entries dropped, and days that
 * isEmptyDay then reports as empty are left out. When no earlier day was kept and the last day has
 * no match, that day becomes a search-result day holding one empty event with the no-results text.
 * Published results and the query go to the binder at index 0.
 */
package app.calendar.list;

import android.text.TextUtils;

import app.adapter.SearchAdapter;
import app.calendar.ui.DayAdapter;
import calendar.ui.BooleanObserver;

import com.calranix.calendar.R;
import com.calranix.calendar.model.CalendarDay;
import com.calranix.calendar.model.Event;

import java.time.format.TextStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom filter for the events adapter.
 */
public final class EventSearchFilter extends SearchAdapter {

    /**
     * The {@link BooleanObserver}.
     */
    public BooleanObserver listener;

    @Override
    public final String normalizeQuery(CharSequence query) {
        return query.toString().trim();
    }

    @Override
    public final Object performFiltering(Object data, Object query) {
        List<?> sourceData = (List<?>) data;
        String lowerQuery = ((String) query).toLowerCase();
        List<CalendarDay> filteredData = new ArrayList<>();
        List<Event> headerFilteredData = new ArrayList<>();

        // A null source gives an empty list and an empty query a shallow copy of the original days
        // with their events untouched.
        if (sourceData == null) {
            return new ArrayList<CalendarDay>();
        } else if (TextUtils.isEmpty(lowerQuery)) {
            filteredData.addAll((List<CalendarDay>) sourceData);

            return filteredData;
        }

        for (int i = 0; i < sourceData.size(); i++) {
            // Events are replaced on the day built from the source day, not on the source day
            // itself.
            CalendarDay filteredCalendar = new CalendarDay(
                    (CalendarDay) sourceData.get(i));
            List<Event> events = filteredCalendar.getEvents();
            headerFilteredData = new ArrayList<>();

            if (events != null) {
                for (Event event : events) {
                    // Items of type 2 and 1, headers and empty placeholders, are skipped and never
                    // reach the result.
                    if (event.getItemType() == 2
                            || event.getItemType() == 1) {
                        continue;
                    }

                    String title = event.getTitle();
                    String description = event.getDescription();
                    String date = event.getFormattedDate(event.getStartTime(),
                            TextStyle.FULL, true);
                    String day = event.getDay(TextStyle.FULL);
                    String time = null;
                    String location = null;

                    // Location and time need a context, so without one only title, description,
                    // date and day can match.
                    if (getContext() != null) {
                        location = event.getFormattedLocation(getContext());
                        time = event.getFormattedTime(getContext());
                    }

                    if ((!TextUtils.isEmpty(title) && title.toLowerCase().contains(lowerQuery))
                            || (!TextUtils.isEmpty(location)
                            && location.toLowerCase().contains(lowerQuery))
                            || (!TextUtils.isEmpty(description)
                            && description.toLowerCase().contains(lowerQuery))
                            || (!TextUtils.isEmpty(date)
                            && date.toLowerCase().contains(lowerQuery))
                            || (!TextUtils.isEmpty(day) && day.toLowerCase().contains(lowerQuery))
                            || (!TextUtils.isEmpty(time) && time.toLowerCase()
                            .contains(lowerQuery))) {
                        headerFilteredData.add(event);
                    }
                }
            }

            // Show the empty search result on the last day when no day matched.
            if (headerFilteredData.isEmpty() && i == sourceData.size() - 1
                    && filteredData.isEmpty()) {
                Event emptyEvent = new Event();
                emptyEvent.setItemType(1);

                if (getContext() != null) {
                    emptyEvent.setTitle(String.format(getContext().getString(
                            R.string.ads_search_empty), lowerQuery));
                }

                headerFilteredData.add(emptyEvent);
                // The empty-search flag, search title and no-events description are set only when
                // a context exists.
                if (getContext() != null) {
                    filteredCalendar.setEmptySearch(true);
                    filteredCalendar.setTitle(getContext().getString(R.string.ads_search));
                    filteredCalendar.setDescription(
                            getContext().getString(R.string.status_events_none));
                }
            }

            filteredCalendar.setEvents(headerFilteredData);
            if (!filteredCalendar.isEmptyDay()) {
                filteredData.add(filteredCalendar);
            }
        }

        return filteredData;
    }

    @Override
    public final void publishResults(Object results, Object query, boolean doNotRegister) {
        super.publishResults((List<?>) results, (String) query, doNotRegister);

        if (getDataBinder(0) != null) {
            ((DayAdapter) getDataBinder(0)).setData((List<?>) data, (String) this.query);
        }
    }

}
