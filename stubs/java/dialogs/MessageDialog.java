/*
 * Stand-in for the maker's dynamic support library: its message dialog, whose message is set
 * into its view once it is shown.
 */
package dialogs;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calranix.android.dynamic.support.dialog.fragment.DynamicDialogFragment;

import alert.AlertDialogBuilder;
import app.listeners.RestoreShowListener;

/**
 * A dialog showing a message.
 */
public class MessageDialog extends DynamicDialogFragment {

    /**
     * The message and its view.
     */
    public CharSequence message;
    public TextView messageView;

    @Override
    protected AlertDialogBuilder onCustomiseDialog(@NonNull AlertDialogBuilder builder,
            @Nullable Bundle savedInstanceState) {
        messageView = new TextView(requireContext());
        int padding = getResources().getDimensionPixelSize(
                androidx.appcompat.R.dimen.abc_dialog_padding_material);
        messageView.setPadding(padding, padding / 2, padding, 0);
        onShowListener = new RestoreShowListener(this, 1);
        return builder.setView(messageView);
    }
}
