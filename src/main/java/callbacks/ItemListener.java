package callbacks;

import android.view.View;

import app.listeners.CalendarClickListener;
import calendar.ui.CalendarsFragment;

import com.calranix.calendar.model.Calendar;

/**
 * Listener of the checked calendars; the type tells the screen that keeps them.
 */
public final class ItemListener implements CalendarClickListener {

    /**
     * The kind: 10 the calendars being edited in a {@link CalendarsFragment}.
     */
    public final int type;

    /**
     * The screen that keeps the checked calendars.
     */
    public final Object target;

    public ItemListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onCalendarClick(View view, int groupPosition, int position, Calendar calendar) {
        switch (type) {
            case 10:
                // A checked calendar is added once, so the list never holds it twice.
                CalendarsFragment fragment = (CalendarsFragment) target;
                if (!calendar.isChecked()) {
                    fragment.currentCalendars.remove(calendar.getStringId());
                } else if (!fragment.currentCalendars.contains(calendar.getStringId())) {
                    fragment.currentCalendars.add(calendar.getStringId());
                }
                break;
        }
    }
}
