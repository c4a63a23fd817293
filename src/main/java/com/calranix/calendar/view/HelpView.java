/*
 * Shows help topics, each a question paired with its answer, in an InfoListAdapter that has an
 * empty-state binder and an item binder.
 */
package com.calranix.calendar.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calranix.android.dynamic.support.model.DynamicInfo;
import com.calranix.android.dynamic.support.recyclerview.DynamicRecyclerView;
import com.calranix.calendar.R;

import app.binder.BinderViewType;
import app.calendar.list.InfoListAdapter;
import app.calendar.ui.InfoItemAdapter;
import app.recycler.common.EmptyBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * The help topics, each a question and its answer; the filter of its {@link InfoListAdapter}
 * shows the topics that hold a search text.
 */
public class HelpView extends DynamicRecyclerView {

    public HelpView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // The two arrays are paired by index and the loop runs over the titles, so answers needs
        // at least as many entries as titles, or an out-of-bounds exception is thrown.
        String[] titles = getResources().getStringArray(R.array.help_titles);
        String[] answers = getResources().getStringArray(R.array.help_answers);
        List<DynamicInfo> topics = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            topics.add(new DynamicInfo().setTitle(titles[i]).setDescription(answers[i]));
        }

        InfoListAdapter adapter = new InfoListAdapter();
        // Binders are registered by view type before the adapter is set and given its data.
        adapter.addBinder(BinderViewType.EMPTY, new EmptyBinder(adapter));
        adapter.addBinder(BinderViewType.ITEM, new InfoItemAdapter(adapter));
        setAdapter(adapter);
        adapter.setData(topics, null, false);
    }
}
