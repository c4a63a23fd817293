package calendar.ui;

import android.view.View;

/**
 * Click listener for the shortcut types.
 */
public final class ShortcutClickListener implements View.OnClickListener {

    /**
     * Type of the shortcut to be added.
     */
    public final int mAction;

    /**
     * Shortcuts fragment to add the shortcut.
     */
    public final ShortcutsFragment mFragment;

    /**
     * Create shortcut click listener with a parent fragment and a click action.
     *
     * @param fragment Fragment to add the shortcut.
     * @param action Type of the shortcut to be added.
     */
    public ShortcutClickListener(ShortcutsFragment fragment, int action) {
        this.mAction = action;
        this.mFragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Actions 0 and 1 map to the same shortcut type. Any other value adds type 2, the refresh
        // shortcut.
        if (mAction == 0) {
            ShortcutsFragment.addShortcut(mFragment, 0);
        } else if (mAction == 1) {
            ShortcutsFragment.addShortcut(mFragment, 1);
        } else {
            ShortcutsFragment.addShortcut(mFragment, 2);
        }
    }
}
