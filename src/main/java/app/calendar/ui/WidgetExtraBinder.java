package app.calendar.ui;

import androidx.annotation.NonNull;

import app.recycler.adapter.BinderAdapter;

import com.calranix.calendar.R;

/**
 * A binder to show how to place a new widget from the list, where the launcher can pin it.
 */
public class WidgetExtraBinder extends WidgetInfoBinder {

    public WidgetExtraBinder(@NonNull BinderAdapter adapter) {
        super(adapter, R.string.widgets_pin, R.string.calendar_widgets_desc_more);
    }
}
