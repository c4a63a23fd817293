/*
 * A fragment with empty hooks that registers two result launchers on attach: one for a permission
 * screen and one for the calendar edit screen. Their results go to PermissionResultCallback and
 * PickerResultCallback. requestCalendarAccess opens the edit screen when calendar permission is
 * already held and otherwise launches the permission request, so it depends on onAttach having
 * filled both launchers first. getLogs builds a plain text summary of the app and device versions.
 */
package calendar.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.calranix.calendar.activity.EditActivity;
import com.calranix.calendar.controller.CalendarController;

import app.util.CompatUtils;
import ads.client.PickerResultCallback;
import com.calranix.android.dynamic.support.fragment.DynamicFragment;
import com.calranix.android.dynamic.support.permission.DynamicPermissions;

public class CalendarSettingsFragment extends DynamicFragment {
    public ActivityResultLauncher permissionLauncher;
    public ActivityResultLauncher editLauncher;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Registering here, before the fragment starts, lets requestCalendarAccess launch either
        // one later. Calling it before attach would hit a null launcher.
        this.permissionLauncher = registerForResult(0, new ActivityResultContracts.StartActivityForResult(), new PermissionResultCallback(this));
        this.editLauncher = registerForResult(11, new ActivityResultContracts.StartActivityForResult(), new PickerResultCallback(10, this));
    }

    /**
     * Empty by default: subclasses react here once the calendar permission is granted.
     */
    public void onCalendarPermissionGranted() {
    }

    public void onEditResult(Intent intent) {
    }

    public final void requestCalendarAccess() {
        CalendarController.getInstance().getClass();
        if (CalendarController.isCalendarPermissionGranted(false)) {
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing EditActivity back to the top instead of
            // stacking a second one.
            this.editLauncher.launch(CompatUtils.createComponentIntent(requireContext(), EditActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP).setAction("com.example.calendar.intent.action.EDIT_CALENDARS"));
            return;
        }
        CalendarController.getInstance().getClass();
        DynamicPermissions permissionHelper = DynamicPermissions.getInstance();
        String[] strArr = {"android.permission.READ_CALENDAR"};
        // If the permission was not reported as granted above, yet nothing in the list counts as
        // denied, the method returns without launching anything.
        if (permissionHelper.getDeniedPermissions(strArr).length == 0) {
            return;
        }
        this.permissionLauncher.launch(permissionHelper.getPermissionIntent(requireContext(), strArr, true));
    }

    /**
     * @return The versions of the app and the device, for a report.
     */
    public String getLogs() {
        String version;
        try {
            version = requireContext().getPackageManager().getPackageInfo(
                    requireContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package leaves version null, and the concatenation below then prints the
            // text "null" in its place.
            version = null;
        }
        // Gives three lines, for example "Version: 2.1", "Android: 13 (33)" and "Device: "
        // followed by manufacturer and model.
        return "Version: " + version + "\nAndroid: " + Build.VERSION.RELEASE + " ("
                + Build.VERSION.SDK_INT + ")\nDevice: " + Build.MANUFACTURER + " " + Build.MODEL;
    }
}
