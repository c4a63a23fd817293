package app.recycler.common;

import androidx.annotation.NonNull;

import app.recycler.adapter.BinderAdapter;

/**
 * Empty-state binder of the events grouped by day.
 */
public class EmptyGroupBinder extends EmptyBinder {

    /**
     * @param adapter The adapter holding this binder.
     */
    public EmptyGroupBinder(@NonNull BinderAdapter adapter) {
        super(adapter);
    }
}
