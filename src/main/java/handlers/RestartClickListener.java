package handlers;

import android.view.View;

import com.calranix.calendar.controller.CalendarController;

/**
 * Click listener that starts the app again.
 */
public final class RestartClickListener implements View.OnClickListener {

    /**
     * 2 to start the app again in a new task.
     */
    public final int type;

    public RestartClickListener(int type) {
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        if (type == 2) {
            CalendarController.getInstance().launchIntent(null, null);
        }
    }
}
