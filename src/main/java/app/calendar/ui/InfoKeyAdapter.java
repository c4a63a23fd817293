/*
 * Shows exactly one row holding a tutorial item and a key item. Both items forward clicks to the
 * AppInfoAdapter's clickListener through InfoItemClickListener: index 0 passes the tutorial item
 * and index 1 passes the key item, whichever view was actually tapped.
 */
package app.calendar.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.attrs.ViewUtils2;
import app.calendar.list.AppInfoAdapter;
import app.recycler.adapter.BinderAdapter;
import app.recycler.binder.ViewBinder;
import app.util.PreferenceUtils;

import com.calranix.android.dynamic.support.view.base.DynamicItemView;
import com.calranix.calendar.R;

/**
 * A binder to show the key and tutorial items.
 */
public class InfoKeyAdapter extends ViewBinder {

    /**
     * Create a new instance of {@code InfoKeyAdapter}.
     *
     * @param adapter The adapter containing the original data.
     */
    public InfoKeyAdapter(@NonNull BinderAdapter adapter) {
        super(adapter);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InfoViewHolder(PreferenceUtils.inflate(parent,
                R.layout.layout_info_key, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        InfoViewHolder holder = (InfoViewHolder) viewHolder;
        DynamicItemView keyItem = holder.keyItem;
        DynamicItemView tutorialItem = holder.tutorialItem;

        // The owning adapter must be an AppInfoAdapter; its clickListener may be null.
        View.OnClickListener listener = ((AppInfoAdapter) adapter).clickListener;

        // One shared listener serves both items, and the index tells it which item view to report.
        if (listener != null) {
            ViewUtils2.setOnClickListener(tutorialItem, new InfoItemClickListener(
                    listener, holder, 0));
            ViewUtils2.setOnClickListener(keyItem, new InfoItemClickListener(
                    listener, holder, 1));
        } else {
            // Without a listener, both items are made non-clickable.
            ViewUtils2.setClickable(tutorialItem, false);
            ViewUtils2.setClickable(keyItem, false);
        }
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at one, whatever data the adapter holds.
        return 1;
    }
}
