/*
 * Stand-in for the maker's dynamic support library: its dialog asking to confirm an action of a
 * screen.
 */
package dialog;

import androidx.fragment.app.Fragment;

import com.calranix.android.dynamic.support.dialog.fragment.DynamicDialogFragment;

/**
 * Dialog asking to confirm an action.
 */
public class ConfirmDialog extends DynamicDialogFragment {

    /**
     * The screen whose action is confirmed.
     */
    public Fragment host;
}
