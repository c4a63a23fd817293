package actions;

import android.view.View;

import androidx.annotation.NonNull;

import com.calranix.calendar.view.CalendarSelector;

/**
 * An action posted to a list frame: shows (0) or hides (1) its empty view.
 */
public class EventsViewAction implements Runnable {

    private final View emptyView;
    private final int action;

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
        }
    }
}
