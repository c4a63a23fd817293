/*
 * Shows a fixed list of DynamicInfo notices, registering a header binder and a notice binder in
 * the constructor. An entry's type comes from its fields: a description makes it a notice card
 * bound through NoticeAdapter, a title alone a disabled header, and anything else UNKNOWN.
 */
package app.calendar.list;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.TypeAdapter;
import app.binder.BinderViewType;
import app.calendar.ui.NoticeAdapter;
import app.recycler.common.HeaderBinder;

import com.calranix.android.dynamic.support.model.DynamicInfo;
import com.calranix.android.dynamic.support.model.DynamicItem;

import java.util.List;

/**
 * Class to hold the app info header preferences.
 */
public final class InfoHeaderAdapter extends TypeAdapter {

    /**
     * @param data The notices: an entry with a description is a card, one with only a title a
     *             header.
     */
    public InfoHeaderAdapter(List<DynamicInfo> data) {
        addBinder(BinderViewType.HEADER, new HeaderBinder(this));
        addBinder(BinderViewType.ITEM, new NoticeAdapter(this));
        this.data = data;
    }

    @Override
    public final Enum toViewType(int viewType) {
        switch (viewType) {
            default:
            case 0: return BinderViewType.UNKNOWN;
            case 2: return BinderViewType.HEADER;
            case 3: return BinderViewType.ITEM;
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // Description is tested first, so an entry with both a title and a description is a card,
        // not a header.
        if (data == null) {
            return 0;
        } else if (((List<DynamicInfo>) data).get(
                position).getDescription() != null) {
            return 3;
        } else if (((List<DynamicInfo>) data).get(
                position).getTitle() != null) {
            return 2;
        }

        return 0;

    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (data != null) {
            switch (holder.getItemViewType()) {
                case 3:
                    ((NoticeAdapter) getDataBinder(3))
                            .setData(((List<DynamicInfo>) data).get(position));
                    break;
                case 2:
                    HeaderBinder headerBinder = (HeaderBinder) getDataBinder(2);

                    // The binder is disabled and notified before the item is set, so every header
                    // row is bound in the disabled state.
                    headerBinder.enabled = false;
                    headerBinder.notifyBinderChanged();
                    headerBinder.setItem(new DynamicItem().setTitle(
                            ((List<DynamicInfo>) data).get(position).getTitle()));
                    break;
            }
        }

        // Binding is handed to the base adapter after the binder has received this row's data.
        super.onBindViewHolder(holder, position);
    }

}
