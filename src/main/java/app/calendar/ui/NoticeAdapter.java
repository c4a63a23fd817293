package app.calendar.ui;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.recycler.adapter.BinderAdapter;
import app.recycler.common.NoticeBinder;
import app.recycler.common.NoticeViewHolder;
import app.util.PreferenceUtils;

import com.calranix.calendar.R;

/**
 * A binder to show a notice card.
 */
public class NoticeAdapter extends NoticeBinder {

    /**
     * Create a new instance of {@code NoticeAdapter}.
     *
     * @param adapter The adapter containing the original data.
     */
    public NoticeAdapter(@NonNull BinderAdapter adapter) {
        super(adapter);
    }

    /**
     * Only view creation is overridden here. Binding and filtering come from NoticeBinder. Each
     * holder inflates its own notice card.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NoticeViewHolder(PreferenceUtils.inflate(parent,
                R.layout.layout_notice_card, parent, false));
    }
}
