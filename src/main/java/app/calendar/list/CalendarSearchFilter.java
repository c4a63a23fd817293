/*
 * Filters grouped calendars by a trimmed, lowercased query, matching item rows by name, display
 * name or formatted name. The source is a list of groups; each group keeps all its non-item
 * entries, such as its header, plus its matching items. A group left with a single entry gets an
 * empty placeholder carrying the no-results text. After publishing, the filtered groups and the
 * query go to the group binder at index 0.
 */
package app.calendar.list;

import android.text.TextUtils;

import app.adapter.SearchAdapter;
import app.calendar.ui.CalendarGroupBinder;
import app.listeners.CalendarClickListener;

import com.calranix.calendar.R;
import com.calranix.calendar.model.Calendar;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom filter for the calendars display adapter.
 */
public final class CalendarSearchFilter extends SearchAdapter {

    /**
     * The {@link CalendarClickListener}.
     */
    public CalendarClickListener listener;

    @Override
    public final String normalizeQuery(CharSequence query) {
        return query.toString().trim();
    }

    @Override
    public final Object performFiltering(Object data, Object query) {
        List<?> sourceData = (List<?>) data;
        String lowerQuery = ((String) query).toLowerCase();
        List<List<Calendar>> filteredData = new ArrayList<>();

        // A null source yields an empty list and an empty query a shallow copy of all groups, so
        // neither path adds placeholders.
        if (sourceData == null) {
            return new ArrayList<List<Calendar>>();
        } else if (TextUtils.isEmpty(lowerQuery)) {
            filteredData.addAll((List<List<Calendar>>) sourceData);

            return filteredData;
        }

        for (int i = 0; i < sourceData.size(); i++) {
            List<Calendar> headerFilteredData = new ArrayList<>();

            for (Calendar calendar
                    : (List<Calendar>) sourceData.get(i)) {
                // Entries whose item type is not 3 are kept whatever the query, so a group's
                // header survives even when nothing in it matches.
                if (calendar.getItemType() != 3) {
                    headerFilteredData.add(calendar);
                } else {
                    String name = calendar.getName();
                    String displayName = calendar.getDisplayName();
                    String formattedName = calendar.getFormattedName(getContext());

                    if ((!TextUtils.isEmpty(name) && name.toLowerCase().contains(lowerQuery))
                            || (!TextUtils.isEmpty(displayName)
                            && displayName.toLowerCase().contains(lowerQuery))
                            || (!TextUtils.isEmpty(formattedName)
                            && formattedName.toLowerCase().contains(lowerQuery))) {
                        headerFilteredData.add(calendar);
                    }
                }
            }

            // Only the header is left, so add an empty item.
            if (headerFilteredData.size() == 1) {
                // For example, a group of one header and two calendars with no match ends at size
                // 1 and receives this item of type 1, which CalendarListAdapter binds as an empty
                // row.
                Calendar emptyCalendar = new Calendar();
                emptyCalendar.setItemType(1);

                // Without a context the placeholder is added with no name.
                if (getContext() != null) {
                    emptyCalendar.setName(String.format(
                            getContext().getString(R.string.ads_search_empty), lowerQuery));
                    emptyCalendar.setDisplayName(emptyCalendar.getName());
                }

                headerFilteredData.add(emptyCalendar);
            }

            filteredData.add(headerFilteredData);
        }

        return filteredData;
    }

    @Override
    public final void publishResults(Object results, Object query, boolean doNotRegister) {
        super.publishResults((List<?>) results, (String) query, doNotRegister);

        // The binder gets the data and query fields as they stand after the super call, not the
        // raw arguments.
        if (getDataBinder(0) != null) {
            ((CalendarGroupBinder) getDataBinder(0)).setData((List<?>) data, (String) this.query);
        }
    }

}
