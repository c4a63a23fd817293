package com.calranix.calendar.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calranix.android.dynamic.support.recyclerview.DynamicRecyclerView;

import app.calendar.list.AppInfoAdapter;
import app.calendar.ui.InfoKeyAdapter;
import app.calendar.ui.LocaleAdapter;

/**
 * The app info list: the app with its version, the tutorial and key rows, and the translators.
 */
public class AppInfoView extends DynamicRecyclerView {

    public AppInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        AppInfoAdapter adapter = new AppInfoAdapter();
        adapter.addDataBinder(new InfoKeyAdapter(adapter));
        adapter.addDataBinder(new LocaleAdapter(adapter));
        setAdapter(adapter);
    }

    /**
     * Show the rows again, for a change of the key's state.
     */
    public void refresh() {
        ((AppInfoAdapter) getAdapter()).notifyBinderDataSetChanged();
    }
}
