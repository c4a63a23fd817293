/*
 * Reacts to the loading flag of EventsFragment by storing it and refreshing the options menu.
 * While loading, it posts an action on an empty events view or shows the refresh indicator on a
 * filled one.
 */
package calendar.ui;

import androidx.lifecycle.Observer;

import com.calranix.calendar.view.EventsView;

import actions.EventsViewAction;

public final class BooleanObserver implements Observer<Boolean> {

    public final EventsFragment owner;

    public BooleanObserver(EventsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Boolean loading) {
        owner.mLoading = loading;
        owner.updateOptionsMenu();

        // Nothing is done to the view when loading ends.
        if (loading) {
            if (owner.mEventsView.isEmpty()) {
                EventsView eventsView = owner.mEventsView;
                if (eventsView.emptyView != null) {
                    eventsView.post(new EventsViewAction(eventsView, 2));
                }
            } else {
                owner.mEventsView.setRefreshing(true);
            }
        }
    }
}
