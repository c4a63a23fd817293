package actions;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import calendar.ui.CalendarsFragment;

import com.google.gson.Gson;

/**
 * Click listener of the app's screens; the type tells the action and the class of the target.
 */
public final class OnClickAction implements View.OnClickListener {

    /**
     * The action: 17 save the calendars of a {@link CalendarsFragment}.
     */
    public final int type;

    /**
     * The screen that the action works on.
     */
    public final Object target;

    public OnClickAction(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 17: {
                // All the calendars checked are saved as "all_calendars", so calendars added
                // later are shown too; else the JSON array of the checked ids.
                CalendarsFragment fragment = (CalendarsFragment) target;
                fragment.setResult(Activity.RESULT_OK, new Intent().putExtra(
                        "com.example.calendar.intent.extra.CALENDARS",
                        fragment.currentCalendars.size() == fragment.allCalendars.size()
                                ? "all_calendars"
                                : new Gson().toJson(fragment.currentCalendars)), true);
                break;
            }
        }
    }
}
