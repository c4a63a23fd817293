package actions;

import android.view.View;

import androidx.annotation.NonNull;

import com.calranix.calendar.view.CalendarSelector;
import com.calranix.calendar.view.EventsView;

/**
 * An action posted to a list frame: shows (0) or hides (1) its empty view, shows (2) or hides (3)
 * its progress view.
 */
public class EventsViewAction implements Runnable {

    private final View emptyView;
    private View progressView;
    private final int action;

    /**
     * @param frame The agenda list; its state view is the empty view.
     * @param action 0 to show its empty view, 1 to hide it, 2 to show its progress view, 3 to
     *               hide it.
     */
    public EventsViewAction(@NonNull EventsView frame, int action) {
        this.emptyView = frame.stateView;
        this.progressView = frame.progressView;
        this.action = action;
    }

    /**
     * @param frame The calendars list.
     * @param action 0 to show its empty view, 1 to hide it.
     */
    public EventsViewAction(@NonNull CalendarSelector frame, int action) {
        this.emptyView = frame.emptyView;
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                emptyView.setVisibility(View.VISIBLE);
                break;
            case 1:
                emptyView.setVisibility(View.GONE);
                break;
            case 2:
                progressView.setVisibility(View.VISIBLE);
                break;
            case 3:
                progressView.setVisibility(View.GONE);
                break;
        }
    }
}
