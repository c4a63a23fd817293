/*
 * Stand-in for the maker's dynamic support library: a row of its permission list.
 */
package holders;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The view holder of a permission row.
 */
public class PermissionViewHolder extends RecyclerView.ViewHolder {

    public PermissionViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
