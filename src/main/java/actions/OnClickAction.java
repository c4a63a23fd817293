package actions;

import android.view.View;

import com.calranix.calendar.R;
import com.calranix.calendar.controller.CalendarController;
import com.calranix.calendar.dialog.KeyDialog;

import calendar.ui.AppInfoFragment;

/**
 * Click listener of the app's screens; the type tells the action and the class of the target.
 */
public final class OnClickAction implements View.OnClickListener {

    /**
     * The action: 16 the rows of the app info ({@link AppInfoFragment}).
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
            case 16:
                AppInfoFragment fragment = (AppInfoFragment) target;
                if (view.getId() == R.id.info_key) {
                    KeyDialog.newInstance()
                            .setKeyType(CalendarController.getInstance().getKeyType())
                            .showDialog(fragment.requireActivity());
                }
                break;
        }
    }
}
