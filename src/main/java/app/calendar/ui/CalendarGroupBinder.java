/*
 * Shows each entry of a list of lists as a frame holding its own nested list. The binder's data is
 * read as a List, and the entry at the bound position must itself be a List. That entry goes to a
 * new CalendarListAdapter with empty, header and item binders. The click listener comes from the
 * outer CalendarSearchFilter, and the binder's tag is passed on as the inner list's source string.
 * Filter queries are not applied at this level.
 */
package app.calendar.ui;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.calendar.list.CalendarListAdapter;
import app.calendar.list.CalendarSearchFilter;
import app.listeners.CalendarClickListener;
import app.recycler.adapter.BinderAdapter;
import app.binder.BinderViewType;
import app.recycler.binder.DataBinder;
import app.recycler.common.EmptyBinder;
import app.recycler.common.HeaderBinder;
import app.recycler.util.ActivityStateUtil;
import app.util.PreferenceUtils;

import com.calranix.calendar.R;

import java.util.List;

/**
 * A binder to show a list of items inside a nested {@code RecyclerView}.
 */
public class CalendarGroupBinder extends DataBinder {

    /**
     * Create a new instance of {@code CalendarGroupBinder}.
     *
     * @param adapter The adapter containing the original data.
     */
    public CalendarGroupBinder(@NonNull BinderAdapter adapter) {
        super(adapter);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder's constructor attaches the grid layout manager, so only the adapter is set
        // here on each bind.
        return new CalendarGroupViewHolder(PreferenceUtils.inflate(parent,
                R.layout.ads_recycler_view_frame, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CalendarGroupViewHolder holder = (CalendarGroupViewHolder) viewHolder;
        RecyclerView recyclerView = holder.recyclerView;
        // The data field is copied to a local once, so the null check and the read below see the
        // same value.
        Object data = this.data;

        if (data == null) {
            return;
        }

        // Raw casts: the data must be a List whose element at this position is also a List, or a
        // ClassCastException is thrown.
        List list = (List) ((List) data).get(position);
        String sourceInfo = (String) tag;
        // The owning adapter must be a CalendarSearchFilter; its listener is handed to the nested
        // adapter unchanged.
        CalendarClickListener listener = ((CalendarSearchFilter) adapter).listener;

        // A new adapter is built on every bind, and setAdapter below replaces whatever a recycled
        // holder showed before.
        CalendarListAdapter listAdapter = new CalendarListAdapter();
        listAdapter.listener = listener;
        listAdapter.addBinder(BinderViewType.EMPTY,
                new EmptyBinder(listAdapter));
        listAdapter.addBinder(BinderViewType.HEADER,
                new HeaderBinder(listAdapter));
        listAdapter.addBinder(BinderViewType.ITEM,
                new CalendarBinder(listAdapter));
        listAdapter.setData(list, sourceInfo, false);

        recyclerView.setAdapter(listAdapter);
        ActivityStateUtil.prepare(recyclerView);

        // The base binding runs last, after the nested list has been filled.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public void onBindFilter(RecyclerView.ViewHolder holder, Object filter) {}
}
