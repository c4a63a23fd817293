/*
 * Stand-in for the maker's dynamic support library: its dialog whose neutral button acts without
 * closing the dialog.
 */
package dialogs;

import com.calranix.android.dynamic.support.dialog.fragment.DynamicDialogFragment;

/**
 * A dialog whose neutral button runs {@link #onNeutralAction()} and leaves it open; a
 * {@link app.listeners.RestoreShowListener} of another action than 0 and 1 hooks the button on
 * show.
 */
public class DialogHost extends DynamicDialogFragment {

    /**
     * Called when the neutral button is clicked.
     */
    public void onNeutralAction() {
    }
}
