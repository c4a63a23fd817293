/*
 * Stand-in for the maker's dynamic support library: a binder showing one info entry in a card,
 * its data being the DynamicInfo.
 */
package app.recycler.common;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.recycler.adapter.BinderAdapter;
import app.recycler.binder.DataBinder;

import com.calranix.android.dynamic.support.R;
import com.calranix.android.dynamic.support.model.DynamicInfo;

/**
 * A binder for an info entry; subclasses highlight the search query.
 */
public abstract class InfoBinder extends DataBinder {

    /**
     * The colour that the search query is highlighted with: the title's text colour.
     */
    public int textColor;

    /**
     * @param adapter The adapter holding this binder.
     */
    public InfoBinder(@NonNull BinderAdapter adapter) {
        super(adapter);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        InfoItemViewHolder holder = new InfoItemViewHolder(LayoutInflater.from(
                parent.getContext()).inflate(R.layout.ads_layout_info_item, parent, false));
        textColor = holder.infoView.getTitleView().getCurrentTextColor();
        return holder;
    }

    /**
     * Show the info entry in the row, then highlight the search query in it.
     *
     * @param holder The row.
     * @param position The position of the row.
     */
    public void bindInfo(@NonNull InfoItemViewHolder holder, int position) {
        holder.infoView.setDynamicInfo(data != null ? (DynamicInfo) data : new DynamicInfo());
        super.onBindViewHolder(holder, position);
    }
}
