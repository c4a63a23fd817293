package app.calendar.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A {@link RecyclerView.ViewHolder} for the translators information.
 */
public class LocaleViewHolder extends RecyclerView.ViewHolder {

    /**
     * This holder keeps no view references. LocaleAdapter configures the row once, when it is
     * created.
     */
    public LocaleViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
