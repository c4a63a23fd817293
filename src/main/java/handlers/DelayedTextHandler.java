/*
 * Takes the paused search text that its watcher posts on the given looper and passes it to the
 * filter of a list adapter, choosing the list by the watcher's source id and its fragment. A
 * message whose what is not 1 is dropped. If the fragment's list view is null, or its adapter does
 * not implement Filterable, the text is ignored, so a search posted before the list is built
 * changes nothing.
 */
package handlers;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Filterable;

import androidx.annotation.NonNull;

import calendar.ui.CalendarsFragment;
import calendar.ui.DelayedTextWatcher;
import calendar.ui.EventsFragment;
import calendar.ui.HelpFragment;

/**
 * Runs the search of a {@link DelayedTextWatcher} once the typing pauses (message 1, with the
 * search text). Source 0: the calendars list filters its calendars; 1: the agenda its days; 2:
 * the help its topics.
 */
public final class DelayedTextHandler extends Handler {

    /**
     * Its sourceId and fragment are read on every message rather than kept here, so they are
     * current when each message arrives.
     */
    public final DelayedTextWatcher watcher;

    /**
     * The looper decides the thread that handleMessage runs on, and so the thread that starts each
     * filtering.
     */
    public DelayedTextHandler(DelayedTextWatcher watcher, Looper looper) {
        super(looper);
        this.watcher = watcher;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        if (msg.what != 1) {
            return;
        }

        // A source id other than 0, 1 or 2 does nothing. The casts below throw if the fragment is
        // not of the type that goes with the id.
        switch (watcher.sourceId) {
            case 0:
                CalendarsFragment calendars = (CalendarsFragment) watcher.fragment;
                // msg.obj must be a CharSequence. Filter.filter works asynchronously, so the list
                // changes after this call returns.
                if (calendars.calendarSelector != null
                        && calendars.calendarSelector.getAdapter() instanceof Filterable) {
                    ((Filterable) calendars.calendarSelector.getAdapter()).getFilter()
                            .filter((CharSequence) msg.obj);
                }
                break;
            case 1:
                EventsFragment fragment = (EventsFragment) watcher.fragment;
                if (fragment.mEventsView != null
                        && fragment.mEventsView.getAdapter() instanceof Filterable) {
                    ((Filterable) fragment.mEventsView.getAdapter()).getFilter()
                            .filter((CharSequence) msg.obj);
                }
                break;
            case 2:
                HelpFragment help = (HelpFragment) watcher.fragment;
                if (help.mHelpView != null
                        && help.mHelpView.getAdapter() instanceof Filterable) {
                    ((Filterable) help.mHelpView.getAdapter()).getFilter()
                            .filter((CharSequence) msg.obj);
                }
                break;
        }
    }
}
