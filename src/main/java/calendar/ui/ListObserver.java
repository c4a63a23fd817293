/*
 * Passes each new events list to EventsFragment and reloads the events on pull to refresh.
 */
package calendar.ui;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public final class ListObserver implements OnRefreshListener, Observer {

    public final EventsFragment owner;

    public ListObserver(EventsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Object value) {
        List events = (List) value;
        // A null value is passed on as an empty list, so updateEvents never receives null from
        // here.
        List list = events == null ? new ArrayList<>() : events;

        owner.updateEvents(list, false);
    }

    /**
     * The list was pulled down: load the events again.
     */
    @Override
    public void onRefresh() {
        owner.reloadEvents(false);
    }
}
