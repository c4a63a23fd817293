/*
 * Stand-in for the maker's dynamic support library: a permission of its permission list.
 */
package com.calranix.android.dynamic.support.model;

import androidx.annotation.NonNull;

/**
 * A permission that the app asks for.
 */
public class DynamicPermission {

    /**
     * The name of the permission, such as {@code android.permission.READ_CALENDAR}.
     */
    public final String permission;

    public DynamicPermission(@NonNull String permission) {
        this.permission = permission;
    }
}
