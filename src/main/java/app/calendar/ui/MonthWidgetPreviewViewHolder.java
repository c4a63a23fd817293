/*
 * Narrows the base holder's preview to a month preview, in a field of the same name that hides the
 * base one.
 */
package app.calendar.ui;

import android.view.View;

import androidx.annotation.NonNull;

import com.calranix.calendar.view.WidgetPreviewMonth;

/**
 * A {@link WidgetPreviewViewHolder} which contains a month widget preview.
 */
public class MonthWidgetPreviewViewHolder extends WidgetPreviewViewHolder {

    public final WidgetPreviewMonth preview;

    public MonthWidgetPreviewViewHolder(@NonNull View itemView) {
        super(itemView);
        // The cast throws if the base preview is not a WidgetPreviewMonth.
        this.preview = (WidgetPreviewMonth) super.preview;
    }
}
