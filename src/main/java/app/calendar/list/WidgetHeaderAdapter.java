package app.calendar.list;

import android.view.View;

import app.recycler.adapter.BinderAdapter;

/**
 * Binder adapter that carries a click action for callers to set.
 */
public final class WidgetHeaderAdapter extends BinderAdapter {

    public View.OnClickListener helper;

    /**
     * @param listener The listener of the clicks on the rows.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        helper = listener;
    }

}
