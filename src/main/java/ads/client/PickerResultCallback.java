package ads.client;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.calranix.android.dynamic.support.setting.base.DynamicColorPreference;

import app.colors.ColorListener;
import calendar.ui.CalendarSettingsFragment;

/**
 * Callback of an activity result or of a color picker; the type tells the action and the class
 * of the target.
 */
public final class PickerResultCallback implements ActivityResultCallback<ActivityResult>,
        ColorListener {

    /**
     * The action: 7 the color chosen for a {@link DynamicColorPreference}; 10 the calendars
     * picked for a {@link CalendarSettingsFragment}.
     */
    public final int type;

    /**
     * The object that the action works on.
     */
    public final Object target;

    public PickerResultCallback(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // Only a picked selection is handed on; a cancelled picker leaves the settings as they are.
        if (type == 10 && result.getResultCode() == android.app.Activity.RESULT_OK) {
            ((CalendarSettingsFragment) target).onEditResult(result.getData());
        }
    }

    @Override
    public void onColorSelected(int position, int color) {
        if (type == 7) {
            ((DynamicColorPreference) target).setColor(color);
        }
    }
}
