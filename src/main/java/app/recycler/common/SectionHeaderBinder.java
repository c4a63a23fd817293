package app.recycler.common;

import androidx.annotation.NonNull;

import app.recycler.adapter.BinderAdapter;

/**
 * Section header binder of the events list.
 */
public class SectionHeaderBinder extends HeaderBinder {

    /**
     * @param adapter The adapter holding this binder.
     */
    public SectionHeaderBinder(@NonNull BinderAdapter adapter) {
        super(adapter);
    }
}
