package actions;

import android.view.View;

import calendar.ui.EventsFragment;

/**
 * Click actions of the app's screens, by kind; the target is the screen.
 * Kind 18: the calendar permission prompt of the agenda asks for the permission.
 */
public final class OnClickAction implements View.OnClickListener {

    public final int kind;

    public final Object target;

    public OnClickAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 18:
                ((EventsFragment) target).requestCalendarAccess();
                break;
        }
    }
}
