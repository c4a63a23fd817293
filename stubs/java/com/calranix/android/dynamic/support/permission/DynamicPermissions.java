/*
 * Stand-in for the maker's dynamic support library: its permission manager, which holds the
 * context and the screen that asks the user for permissions.
 */
package com.calranix.android.dynamic.support.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Permission manager singleton.
 */
public class DynamicPermissions {

    /**
     * Intent extra with the permissions that the permission activity asks for.
     */
    public static final String EXTRA_PERMISSIONS =
            "com.calranix.calendar.intent.extra.PERMISSIONS";

    private static DynamicPermissions sInstance;

    /**
     * Context used to check and request the permissions.
     */
    private Context context;

    /**
     * Activity that asks the user for the permissions.
     */
    private Class<?> permissionActivity;

    private DynamicPermissions(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Initialize the permission manager; called once when the application starts.
     *
     * @param context The context to check and request the permissions.
     */
    public static synchronized void initializeInstance(@NonNull Context context) {
        sInstance = new DynamicPermissions(context);
    }

    /**
     * @return The permission manager.
     */
    public static synchronized DynamicPermissions getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException(DynamicPermissions.class.getSimpleName()
                    + " is not initialized, call initializeInstance(..) method first.");
        }
        return sInstance;
    }

    /**
     * Update the context after a configuration change.
     *
     * @param context The new context.
     */
    public void setContext(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Set the activity that asks the user for the permissions.
     *
     * @param permissionActivity The activity class.
     */
    public void setPermissionActivity(@NonNull Class<?> permissionActivity) {
        this.permissionActivity = permissionActivity;
    }

    /**
     * @param permissions The permissions to check.
     *
     * @return The permissions that are not granted.
     */
    public String[] getDeniedPermissions(@NonNull String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied.toArray(new String[0]);
    }

    /**
     * @param context The context to start the activity.
     * @param permissions The permissions to ask for.
     * @param request {@code true} if the user is asked at once.
     *
     * @return The intent of the permission activity for the permissions.
     */
    public Intent getPermissionIntent(@NonNull Context context, @NonNull String[] permissions,
            boolean request) {
        return new Intent(context, permissionActivity).putExtra(EXTRA_PERMISSIONS, permissions);
    }

    /**
     * Ask the user for the permissions that are not granted, in the permission activity.
     *
     * @param permissions The permissions to ask for.
     * @param request {@code true} if the user is asked at once.
     */
    public void requestPermissions(@NonNull String[] permissions, boolean request) {
        String[] denied = getDeniedPermissions(permissions);
        if (denied.length > 0 && permissionActivity != null) {
            context.startActivity(getPermissionIntent(context, denied, request)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
