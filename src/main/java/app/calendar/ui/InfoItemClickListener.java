package app.calendar.ui;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * A {@link android.view.View.OnClickListener} to forward the clicks on the
 * tutorial or key item to another {@link android.view.View.OnClickListener}.
 *
 * @see InfoViewHolder
 */
public class InfoItemClickListener implements View.OnClickListener {

    /**
     * Id for the {@code InfoItemClickListener}.
     */
    private final int index;

    /**
     * The click listener to notify the clicks.
     */
    private final View.OnClickListener listener;

    /**
     * The info key and tutorial items.
     */
    private final InfoViewHolder holder;

    /**
     * Create a new instance of {@code InfoItemClickListener}.
     *
     * @param listener The click listener to notify the clicks.
     * @param holder The info key and tutorial items.
     * @param index The {@code InfoItemClickListener} index to be
     * used in the click listener.
     */
    public InfoItemClickListener(@NonNull View.OnClickListener listener,
            @NonNull InfoViewHolder holder, int index) {
        this.index = index;
        this.listener = listener;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Index 0 forwards the tutorial item. Any other index, not only 1, forwards the key item.
        // The view passed in is ignored, so the listener always receives one of the holder's two
        // items.
        switch (index) {
            case 0:
                listener.onClick(holder.tutorialItem);
                return;
            default:
                listener.onClick(holder.keyItem);
                return;
        }
    }
}
