/*
 * Stand-in for the maker's dynamic support library: a binder showing notice cards, its data being
 * one notice or a list of them.
 */
package app.recycler.common;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.recycler.adapter.BinderAdapter;
import app.recycler.binder.DataBinder;

import com.calranix.android.dynamic.support.model.DynamicInfo;

import java.util.List;

/**
 * A binder for notice cards; subclasses make the view holders.
 */
public abstract class NoticeBinder extends DataBinder {

    public NoticeBinder(@NonNull BinderAdapter adapter) {
        super(adapter);
    }

    /**
     * @param notice The notice to be shown.
     */
    public void setData(DynamicInfo notice) {
        data = notice;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((NoticeViewHolder) holder).infoView.setDynamicInfo(data instanceof List
                ? (DynamicInfo) ((List<?>) data).get(position) : (DynamicInfo) data);
        super.onBindViewHolder(holder, position);
    }

    @Override
    public void onBindFilter(RecyclerView.ViewHolder holder, Object query) {
    }
}
