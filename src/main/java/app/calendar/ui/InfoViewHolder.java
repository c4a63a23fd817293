package app.calendar.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calranix.android.dynamic.support.view.base.DynamicItemView;
import com.calranix.calendar.R;

/**
 * A {@link RecyclerView.ViewHolder} for the tutorial and key items.
 */
public class InfoViewHolder extends RecyclerView.ViewHolder {

    /**
     * Tutorial {@link DynamicItemView}.
     */
    public final DynamicItemView tutorialItem;

    /**
     * Key {@link DynamicItemView}.
     */
    public final DynamicItemView keyItem;

    /**
     * Both items are looked up once per holder. InfoKeyAdapter and InfoItemClickListener then
     * reuse them on every bind.
     */
    public InfoViewHolder(@NonNull View itemView) {
        super(itemView);

        tutorialItem = itemView.findViewById(R.id.info_tutorial);
        keyItem = itemView.findViewById(R.id.info_key);
    }
}
