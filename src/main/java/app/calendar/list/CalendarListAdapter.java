/*
 * Displays calendars, their section headers and empty placeholders, with each Calendar item
 * reporting the view type that picks one of three shared binders. Item and empty rows receive the
 * current query along with their data, while headers get a DynamicItem built from the section
 * title; the base adapter binds afterwards.
 */
package app.calendar.list;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.TypeSearchAdapter;
import app.binder.BinderViewType;
import app.calendar.ui.CalendarBinder;
import app.listeners.CalendarClickListener;
import app.recycler.common.EmptyBinder;
import app.recycler.common.HeaderBinder;

import com.calranix.android.dynamic.support.model.DynamicItem;
import com.calranix.calendar.model.Calendar;

import java.util.List;

/**
 * Class for the calendars display adapter.
 */
public final class CalendarListAdapter extends TypeSearchAdapter {

    /**
     * The {@link CalendarClickListener}.
     */
    public CalendarClickListener listener;

    @Override
    public final String normalizeQuery(CharSequence query) {
        // Unlike the search filters, the query is passed through untrimmed.
        return query.toString();
    }

    @Override
    public final Object performFiltering(Object data, Object query) {
        return null;
    }

    @Override
    public final Enum toViewType(int viewType) {
        switch (viewType) {
            default:
            // Codes 1, 2 and 3 map to empty, header and item; any other code becomes UNKNOWN.
            case 0: return BinderViewType.UNKNOWN;
            case 1: return BinderViewType.EMPTY;
            case 2: return BinderViewType.HEADER;
            case 3: return BinderViewType.ITEM;
        }
    }

    @Override
    public final int getItemViewType(int position) {
        if (data != null) {
            return ((List<Calendar>) data).get(position).getItemViewType();
        }

        // With no data every position reports 0, the UNKNOWN type.
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (data != null) {
            switch (holder.getItemViewType()) {
                case 3:
                    ((CalendarBinder) getDataBinder(3)).setData(
                            (Calendar) ((List<Calendar>) data).get(position), (String) query);
                    break;
                case 1:
                    ((EmptyBinder) getDataBinder(1)).setData(
                            ((Calendar) ((List<Calendar>) data).get(position)).getName(),
                            (String) query);
                    break;
                case 2:
                    ((HeaderBinder) getDataBinder(2)).setItem(new DynamicItem()
                            .setTitle(((Calendar) ((List<Calendar>) data)
                                    .get(position)).getSectionTitle()));
                    break;
            }
        }

        super.onBindViewHolder(holder, position);
    }

}
