package app.listeners;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.appcompat.app.AlertDialog;
import dialog.TextInputDialog;

/**
 * Text watcher dispatched by kind. Only onTextChanged and afterTextChanged act.
 */
public final class MultiTextWatcher implements TextWatcher {

    public final int kind;

    public final Object target;

    public MultiTextWatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private void onSequenceReplaced(CharSequence sequence, int start, int before, int count) {
    }

    private void onSequenceCleared(CharSequence sequence, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (this.kind) {
            case 0:
                break;
        }
    }

    @Override
    public final void onTextChanged(CharSequence stringBuilder, int start, int before, int count) {
        switch (this.kind) {
            case 0:
                break;
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.kind) {
            case 0:
                AlertDialog alertDialog = (AlertDialog) ((EventsRefreshListener)this.target).getDialog();
                if (alertDialog != null) {
                    // -1 is the positive button. It stays disabled while the text is empty.
                    alertDialog.getButton(-1).setEnabled(
                            !TextUtils.isEmpty(editable));
                }
                break;
            default:
                // The positive button needs text unless empty input is allowed. When an original
                // text is set, the input must also differ from it: original "work" retyped as
                // "work" keeps the button disabled.
                final TextInputDialog textInputDialog = (TextInputDialog)this.target;

                // Before the dialog exists there is no button to update.
                if (textInputDialog.getDialog() == null) {
                    return;
                }
                ((AlertDialog) textInputDialog.getDialog()).getButton(
                        DialogInterface.BUTTON_POSITIVE).setEnabled((textInputDialog.allowEmpty ||
                        !TextUtils.isEmpty(editable))
                        && (TextUtils.isEmpty(textInputDialog.text) ||
                        !editable.toString().equals(textInputDialog.text))
                );
                break;
        }
    }

    private void onSequenceUpdated(CharSequence sequence, int start, int before, int count) {
    }

    private void onSequenceFiltered(CharSequence sequence, int start, int before, int count) {
    }

    private void onSequenceReset(CharSequence sequence, int start, int before, int count) {
    }

    private void onSequenceAdded(CharSequence sequence, int start, int before, int count) {
    }

    private void onAfterEdit(Editable editable) {
    }

    private void onBeforeEdit(Editable editable) {
    }

    private void onSequenceRemoved(CharSequence sequence, int start, int before, int count) {
    }

    private void onSequenceMarked(CharSequence sequence, int start, int before, int count) {
    }
}
