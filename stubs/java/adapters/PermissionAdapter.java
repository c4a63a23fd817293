/*
 * Stand-in for the maker's dynamic support library: its permission list, whose rows ask for their
 * permission when clicked.
 */
package adapters;

import androidx.annotation.NonNull;

import com.calranix.android.dynamic.support.model.DynamicPermission;
import com.calranix.android.dynamic.support.permission.DynamicPermissions;

/**
 * The permission list's handling of a row click.
 */
public class PermissionAdapter {

    /**
     * Ask the user for the permission of a clicked row, if it is not granted.
     *
     * @param permission The permission of the row.
     */
    public void onPermissionClick(@NonNull DynamicPermission permission) {
        DynamicPermissions.getInstance().requestPermissions(
                new String[] { permission.permission }, true);
    }
}
