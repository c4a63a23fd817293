/*
 * Builds a binder adapter over widget types from binders registered in order: the list binder, an
 * extra binder only on Android 7.1 and later, and an info binder. The list binder, always at index
 * 0, receives the given list at construction.
 */
package app.calendar.list;

import android.os.Build;

import java.util.ArrayList;

import app.recycler.adapter.BinderAdapter;
import app.calendar.ui.WidgetExtraBinder;
import app.calendar.ui.WidgetInfoBinder;
import app.calendar.ui.WidgetListBinder;
import listener.WidgetSelectorListener;

/**
 * Class to hold the widget types.
 */
public final class WidgetTypeAdapter extends BinderAdapter {

    public final WidgetSelectorListener widgetSource;

    public WidgetTypeAdapter(ArrayList arrayList, WidgetSelectorListener widgetSource) {
        this.widgetSource = widgetSource;
        addDataBinder(new WidgetListBinder(this));
        // Because of this check the info binder sits at index 2 on Android 7.1 and later and at
        // index 1 below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            addDataBinder(new WidgetExtraBinder(this));
        }
        addDataBinder(new WidgetInfoBinder(this));

        if (getDataBinder(0) != null) {
            ((WidgetListBinder) getDataBinder(0)).setData(arrayList);
        }
    }

}
