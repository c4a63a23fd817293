package calendar.ui;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * Result callback of the calendar permission screen that a settings fragment launches.
 */
public final class PermissionResultCallback implements ActivityResultCallback {

    /**
     * The fragment that launched the permission screen.
     */
    public final CalendarSettingsFragment fragment;

    /**
     * @param fragment The fragment that launched the permission screen.
     */
    public PermissionResultCallback(CalendarSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        // Only RESULT_OK reaches the fragment.
        if (((ActivityResult) obj).getResultCode() != Activity.RESULT_OK) {
            return;
        }
        fragment.onCalendarPermissionGranted();
    }
}
