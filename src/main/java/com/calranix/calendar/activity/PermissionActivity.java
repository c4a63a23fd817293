package com.calranix.calendar.activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.calranix.android.dynamic.support.permission.DynamicPermissions;

/**
 * Asks the user for the permissions named in its intent, or for the calendar permission, and
 * finishes with {@link #RESULT_OK} when all of them are granted.
 */
public class PermissionActivity extends Activity {

    /**
     * Intent extra with the permissions to ask for.
     */
    public static final String EXTRA_PERMISSIONS = DynamicPermissions.EXTRA_PERMISSIONS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        if (savedInstanceState == null) {
            requestPermissions(permissions != null ? permissions
                    : new String[] { Manifest.permission.READ_CALENDAR }, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        int result = RESULT_OK;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                result = RESULT_CANCELED;
            }
        }
        setResult(grantResults.length > 0 ? result : RESULT_CANCELED);
        finish();
    }
}
