package app.calendar.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.recycler.util.ActivityStateUtil;

import com.calranix.android.dynamic.support.view.DynamicHeader;
import com.calranix.calendar.R;

/**
 * A {@link RecyclerView.ViewHolder} which contains a {@link DynamicHeader}
 * with a {@link RecyclerView} to show the events.
 *
 * @see DynamicHeader
 * @see RecyclerView
 */
public class DayViewHolder extends RecyclerView.ViewHolder {

    /**
     * Regular {@link DynamicHeader} to show the day.
     */
    public final DynamicHeader header;

    /**
     * A {@link RecyclerView} to show the events with the same dates.
     */
    public final RecyclerView eventsRecycler;

    /**
     * The inner list's layout manager is created once per holder. DayAdapter replaces the inner
     * adapter on every bind.
     */
    public DayViewHolder(@NonNull View itemView) {
        super(itemView);

        this.header = itemView.findViewById(R.id.calendar_day_header);
        this.eventsRecycler = itemView.findViewById(R.id.calendar_day_events);

        // With nested scrolling off, scroll gestures on the events list are not passed to the
        // outer list as nested scrolls.
        ViewCompat.setNestedScrollingEnabled(eventsRecycler, false);
        eventsRecycler.setLayoutManager(ActivityStateUtil.getLayoutManager(
                itemView.getContext(), RecyclerView.VERTICAL));
    }
}
