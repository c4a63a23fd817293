package app.calendar.list;

import android.view.View;

import app.recycler.adapter.BinderAdapter;

/**
 * The adapter of the app info list; it carries the click listener of the tutorial and key rows.
 */
public final class AppInfoAdapter extends BinderAdapter {

    public View.OnClickListener clickListener;

    /**
     * @param listener The listener of the clicks on the rows.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

}
