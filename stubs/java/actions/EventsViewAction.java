/*
 * Stand-in for the maker's dynamic support library: the state changes of a recycler view frame,
 * posted to run once the frame has laid out its list.
 */
package actions;

import android.view.View;

import androidx.annotation.NonNull;

import app.attrs.ViewUtils2;

import com.calranix.android.dynamic.support.recyclerview.DynamicRecyclerView;

/**
 * Shows or hides the state or progress view of a recycler view frame: action 0 shows the state
 * view, 1 hides it, 2 shows the progress view, 3 hides it.
 */
public class EventsViewAction implements Runnable {

    private final DynamicRecyclerView frame;
    private final int action;

    public EventsViewAction(@NonNull DynamicRecyclerView frame, int action) {
        this.frame = frame;
        this.action = action;
    }

    @Override
    public void run() {
        ViewUtils2.setVisibility(action % 2 == 0 ? View.VISIBLE : View.GONE,
                action < 2 ? frame.stateView : frame.progressView);
    }
}
