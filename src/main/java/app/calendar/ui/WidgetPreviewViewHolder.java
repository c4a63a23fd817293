package app.calendar.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calranix.calendar.R;
import com.calranix.calendar.view.WidgetPreview;

/**
 * A {@link RecyclerView.ViewHolder} which contains a widget preview.
 *
 * @see WidgetPreview
 */
public class WidgetPreviewViewHolder extends RecyclerView.ViewHolder {

    /**
     * The main views to display the widget preview.
     */
    public final ViewGroup rootView;
    public final ImageView iconView;
    public final WidgetPreview preview;
    public final TextView descriptionView;

    /**
     * Initial visibility of the icon view.
     */
    public final int visibility;

    public WidgetPreviewViewHolder(@NonNull View itemView) {
        super(itemView);

        this.rootView = itemView.findViewById(R.id.widget_preview_root);
        this.iconView = itemView.findViewById(R.id.widget_preview_icon);
        this.preview = itemView.findViewById(R.id.widget_preview);
        this.descriptionView = itemView.findViewById(R.id.widget_preview_description);

        // This records the icon's visibility as inflated, before any bind changes it. The field is
        // final, so it keeps the layout's state for the holder's lifetime.
        this.visibility = iconView.getVisibility();
    }
}
