/*
 * Stand-in for the maker's dynamic support library: the view holder of an info row.
 */
package app.recycler.common;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calranix.android.dynamic.support.R;
import com.calranix.android.dynamic.support.view.base.DynamicInfoView;

/**
 * Holds the info view {@code ads_info_view} of an info row.
 */
public class InfoItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * The info view of the row.
     */
    public final DynamicInfoView infoView;

    public InfoItemViewHolder(@NonNull View itemView) {
        super(itemView);
        infoView = itemView.findViewById(R.id.ads_info_view);
    }
}
