package app.calendar.ui;

import android.view.View;

import androidx.annotation.NonNull;

import com.calranix.calendar.view.WidgetPreviewDay;

/**
 * A {@link WidgetPreviewViewHolder} which contains a day widget preview.
 */
public class DayWidgetPreviewViewHolder extends WidgetPreviewViewHolder {

    public final WidgetPreviewDay preview;

    public DayWidgetPreviewViewHolder(@NonNull View itemView) {
        super(itemView);
        this.preview = (WidgetPreviewDay) super.preview;
    }
}
