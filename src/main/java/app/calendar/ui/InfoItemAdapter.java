/*
 * Adapts InfoBinder for info rows. Binding delegates to the inherited bindInfo and then sets the
 * icon's color type. Filtering highlights a query string in the title, subtitle, description and
 * status views.
 */
package app.calendar.ui;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.attrs.ViewUtils2;
import app.recycler.adapter.BinderAdapter;
import app.recycler.common.InfoBinder;
import app.recycler.common.InfoItemViewHolder;
import app.util.AppUtils;

/**
 * A binder to show the information items.
 */
public class InfoItemAdapter extends InfoBinder {

    /**
     * Create a new instance of {@code InfoItemAdapter}.
     *
     * @param adapter The adapter containing the original data.
     */
    public InfoItemAdapter(@NonNull BinderAdapter adapter) {
        super(adapter);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        InfoItemViewHolder holder = (InfoItemViewHolder) viewHolder;
        // The base info binding runs first, and the icon's color type is applied after it.
        super.bindInfo(holder, position);

        ViewUtils2.setColorType(11, holder.infoView.getIconView());
    }

    @Override
    public void onBindFilter(RecyclerView.ViewHolder viewHolder, Object query) {
        InfoItemViewHolder holder = (InfoItemViewHolder) viewHolder;
        // The query must be a String. It is passed unchanged to each highlight call.
        String filter = (String) query;

        TextView titleView = holder.infoView.getTitleView();
        // Unlike EventAdapter, which reads each view's current color, all four views use the
        // single textColor inherited from InfoBinder.
        AppUtils.highlightQuery(textColor, titleView, filter);
        TextView subtitleView = holder.infoView.getSubtitleView();
        AppUtils.highlightQuery(textColor, subtitleView, filter);
        TextView descriptionView = holder.infoView.getDescriptionView();
        AppUtils.highlightQuery(textColor, descriptionView, filter);
        TextView statusView = holder.infoView.getStatusView();
        AppUtils.highlightQuery(textColor, statusView, filter);
    }
}
