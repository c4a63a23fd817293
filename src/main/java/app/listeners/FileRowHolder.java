package app.listeners;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calranix.calendar.R;

/**
 * Caches the row's views so the lookups run once per inflated row. A field is null if the layout
 * lacks that id.
 */
public final class FileRowHolder {

    /**
     * Root view associated with this holder.
     */
    public final ViewGroup root;

    /**
     * Title view associated with this holder.
     */
    public final TextView title;

    /**
     * Subtitle view associated with this holder.
     */
    public final TextView subtitle;

    /**
     * File options view associated with this holder.
     */
    public final ImageView options;

    /**
     * Initialize a new holder for the views of a file row.
     *
     * @param view The view to be used.
     */
    public FileRowHolder(@NonNull View view) {
        root = view.findViewById(R.id.ads_item_root);
        title = view.findViewById(R.id.ads_item_title);
        subtitle = view.findViewById(R.id.ads_item_subtitle);
        options = view.findViewById(R.id.ads_item_options);
    }
}
