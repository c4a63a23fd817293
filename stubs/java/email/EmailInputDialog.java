/*
 * Stand-in for the maker's dynamic support library: its e-mail input dialog, whose positive button
 * takes only an e-mail address.
 */
package email;

import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calranix.android.dynamic.support.dialog.fragment.DynamicDialogFragment;

import alert.AlertDialogBuilder;
import app.listeners.DialogShowListener;
import app.listeners.MultiTextWatcher;

/**
 * A dialog asking for an e-mail address; the caller's builder sets its buttons.
 */
public class EmailInputDialog extends DynamicDialogFragment {

    /**
     * The field of the address.
     */
    public EditText emailEditText;

    @Override
    protected AlertDialogBuilder onCustomiseDialog(@NonNull AlertDialogBuilder builder,
            @Nullable Bundle savedInstanceState) {
        emailEditText = new EditText(requireContext());
        emailEditText.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailEditText.addTextChangedListener(new MultiTextWatcher(1, this));
        onShowListener = new DialogShowListener(this, savedInstanceState, 1);
        return builder.setView(emailEditText);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("state_edit_text_string", emailEditText.getText().toString());
    }
}
