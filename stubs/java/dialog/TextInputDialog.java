/*
 * Stand-in for the maker's dynamic support library: its text input dialog, used to rename a
 * backup.
 */
package dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calranix.android.dynamic.support.R;
import com.calranix.android.dynamic.support.dialog.fragment.DynamicDialogFragment;
import com.google.android.material.textfield.TextInputLayout;

import alert.AlertDialogBuilder;
import app.listeners.DialogShowListener;
import app.listeners.MultiDialogClickListener;
import app.listeners.MultiTextWatcher;
import app.tagged.TaggedPair;

/**
 * Dialog asking for a text; its positive button is enabled once the text is new.
 */
public class TextInputDialog extends DynamicDialogFragment {

    /**
     * The text to start with, or {@code null}.
     */
    public String text;

    /**
     * The hint of the text field.
     */
    public CharSequence message;

    /**
     * {@code true} if an empty text is taken.
     */
    public boolean allowEmpty;

    /**
     * What the entered text is for.
     */
    public TaggedPair callback;

    public TextView previewView;
    public EditText inputEditText;

    @Override
    protected AlertDialogBuilder onCustomiseDialog(@NonNull AlertDialogBuilder builder,
            @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.ads_dialog_text_input,
                new LinearLayout(requireContext()), false);
        previewView = view.findViewById(R.id.ads_dialog_text_input_preview);
        ((TextInputLayout) view.findViewById(R.id.ads_dialog_text_input_layout)).setHint(message);
        inputEditText = view.findViewById(R.id.ads_dialog_text_input);
        inputEditText.addTextChangedListener(new MultiTextWatcher(4, this));

        onShowListener = new DialogShowListener(this, savedInstanceState, 5);
        return builder.setView(view)
                .setPositiveButton(R.string.ads_save, new MultiDialogClickListener(4, this))
                .setNegativeButton(R.string.ads_cancel, null);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("state_allow_empty", allowEmpty);
        outState.putString("state_edit_text_string", inputEditText.getText().toString());
    }
}
