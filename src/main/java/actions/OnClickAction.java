package actions;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;

import com.calranix.calendar.R;
import com.calranix.calendar.activity.TutorialActivity;
import com.calranix.calendar.controller.CalendarController;
import com.calranix.calendar.dialog.KeyDialog;

import app.consent.ConsentManager;
import app.listeners.DialogShowListener;
import app.listeners.RestoreShowListener;
import app.tutorial.TutorialPage;
import base.ActivityRef;
import calendar.ui.AppInfoFragment;
import calendar.ui.CalendarsFragment;
import calendar.ui.EventsFragment;
import dialogs.DialogHost;
import options.OptionsDialog;

import com.google.gson.Gson;

/**
 * Click listener of the app's screens; the type tells the action and the class of the target.
 */
public final class OnClickAction implements View.OnClickListener {

    /**
     * The action: 9 the neutral button of a color dialog (shown by a {@link DialogShowListener})
     * switches between its preset and custom colors; 16 the key and tutorial rows of the app info
     * ({@link AppInfoFragment}); 17 save the calendars of a {@link CalendarsFragment}; 18 the
     * calendar permission prompt of the agenda ({@link EventsFragment}) asks for the permission;
     * 20 the neutral button of a {@link DialogHost} (shown by a {@link RestoreShowListener}) runs
     * its neutral action; 23 the privacy options row (a view in an {@link ActivityRef}) shows the
     * consent form.
     */
    public final int type;

    /**
     * The screen or view that the action works on.
     */
    public final Object target;

    public OnClickAction(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 9: {
                OptionsDialog dialog = (OptionsDialog) ((DialogShowListener) target).target;
                dialog.selectType(dialog.selectedType == 0 ? 1 : 0);
                break;
            }
            case 16:
                AppInfoFragment fragment = (AppInfoFragment) target;
                if (view.getId() == R.id.info_key) {
                    KeyDialog.newInstance()
                            .setKeyType(CalendarController.getInstance().getKeyType())
                            .showDialog(fragment.requireActivity());
                } else if (view.getId() == R.id.info_tutorial) {
                    // The app icon moves into the tutorial's image, when the list has shown it.
                    fragment.startActivity(new Intent(fragment.requireContext(),
                            TutorialActivity.class), fragment.iconView == null ? null
                            : ActivityOptionsCompat.makeSceneTransitionAnimation(
                                    fragment.requireActivity(), fragment.iconView,
                                    TutorialPage.TRANSITION_IMAGE).toBundle());
                }
                break;
            case 17: {
                // All the calendars checked are saved as "all_calendars", so calendars added
                // later are shown too; else the JSON array of the checked ids.
                CalendarsFragment calendars = (CalendarsFragment) target;
                calendars.setResult(Activity.RESULT_OK, new Intent().putExtra(
                        "com.example.calendar.intent.extra.CALENDARS",
                        calendars.currentCalendars.size() == calendars.allCalendars.size()
                                ? "all_calendars"
                                : new Gson().toJson(calendars.currentCalendars)), true);
                break;
            }
            case 18:
                ((EventsFragment) target).requestCalendarAccess();
                break;
            case 20:
                ((DialogHost) ((RestoreShowListener) target).owner).onNeutralAction();
                break;
            case 23:
                // The consent form is shown again, even when it was answered.
                ConsentManager.getInstance().showConsentForm(
                        (ActivityRef) ((View) target).getContext(), true);
                break;
        }
    }
}
