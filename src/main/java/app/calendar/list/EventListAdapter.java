/*
 * Displays events grouped under headers with empty and divider rows, each Event reporting its own
 * view type. Any unrecognised code falls to the item type, and onBindViewHolder feeds such rows to
 * the event binder registered under 3, together with the current query.
 */
package app.calendar.list;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.TypeSearchAdapter;
import app.binder.BinderViewType;
import app.calendar.ui.EventAdapter;
import calendar.ui.BooleanObserver;
import app.recycler.common.EmptyBinder;
import app.recycler.common.HeaderBinder;

import com.calranix.android.dynamic.support.model.DynamicItem;
import com.calranix.calendar.model.Event;

import java.util.List;

/**
 * Class for the events adapter.
 */
public final class EventListAdapter extends TypeSearchAdapter {

    /**
     * The {@link BooleanObserver}.
     */
    public BooleanObserver listener;

    @Override
    public final String normalizeQuery(CharSequence query) {
        // The query is kept untrimmed here.
        return query.toString();
    }

    @Override
    public final Object performFiltering(Object data, Object query) {
        return null;
    }

    @Override
    public final Enum toViewType(int viewType) {
        switch (viewType) {
            // Codes other than 1, 2 and 5 become ITEM, so the 0 returned without data also renders
            // as an item.
            default: return BinderViewType.ITEM;
            case 2: return BinderViewType.HEADER;
            case 1: return BinderViewType.EMPTY;
            case 5: return BinderViewType.DIVIDER;
        }
    }

    @Override
    public final int getItemViewType(int position) {
        if (data != null) {
            return ((List<Event>) data).get(position).getItemViewType();
        }

        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (data != null) {
            switch (holder.getItemViewType()) {
                // The default case also catches divider rows of type 5, which likewise hand their
                // event to the binder under 3.
                default:
                    ((EventAdapter) getDataBinder(3)).setData(
                            ((Event) ((List<Event>) data).get(position)), (String) query);
                    break;
                case 1:
                    ((EmptyBinder) getDataBinder(1)).setData(
                            ((Event) ((List<Event>) data).get(position)).getTitle(),
                            (String) query);
                    // Empty rows display the event title, where EventSearchFilter puts its
                    // no-results text.
                    break;
                case 2:
                    ((HeaderBinder) getDataBinder(2)).setItem(new DynamicItem()
                            .setTitle(((Event) ((List<Event>) data).get(position)).getSectionTitle()));
                    break;
            }
        }

        super.onBindViewHolder(holder, position);
    }

}
