package app.listeners;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.attrs.ViewUtils2;

import app.input.KeyboardUtils;

import androidx.appcompat.app.AlertDialog;

import com.calranix.android.dynamic.support.dialog.fragment.DynamicDialogFragment;

import dialog.TextInputDialog;

/**
 * Single show listener for several dialog types. The kind chooses which class target and data are
 * cast to, so a kind must be paired with a matching target and data or the cast throws
 * ClassCastException.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {

    /**
     * @see #DialogShowListener(DynamicDialogFragment, Object, int)
     */
    public final int kind;

    /**
     * Target dialog.
     */
    public final DynamicDialogFragment target;

    /**
     * Data supplied for this listener.
     */
    public final Object data;

    /**
     * Initialize Dialog {@link DialogInterface.OnShowListener} with
     * target and data.
     *
     * @param target Target dialog.
     * @param data Data supplied for this listener.
     * @param kind Type of the target dialog.
     */
    public DialogShowListener(@NonNull DynamicDialogFragment target, @Nullable Object data, int kind) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        // Java switch matches by value, so kind 4 still reaches its own branch even though it
        // follows default. Every other value falls into the text input branch.
        switch (kind) {
            case 0:
                EventsRefreshListener baseDialog = (EventsRefreshListener) this.target;
                Bundle bundle = (Bundle) this.data;

                // A non-null bundle is saved state from a recreated dialog. The typed text is
                // restored with the cursor at its end, and the default name is used only on a
                // fresh show.
                if (bundle != null) {
                    baseDialog.nameEditText.setText(bundle.getString("state_edit_text_string"));
                    baseDialog.nameEditText.setSelection(baseDialog.nameEditText.getText().length());
                } else {
                    baseDialog.nameEditText.setText(baseDialog.defaultName);
                }

                // Type 5 shows the backup list in place of the name input, so the keyboard is
                // hidden before the backups load.
                if (baseDialog.type == 5) {
                    baseDialog.type = 5;
                    ViewUtils2.setVisibility(View.GONE, baseDialog.inputView);
                    ViewUtils2.setVisibility(View.VISIBLE, baseDialog.backupsView);
                    KeyboardUtils.hideKeyboard(baseDialog.nameEditText);
                    baseDialog.loadBackups();
                } else if (baseDialog.type == 10) {
                    EventsRefreshListener.setupBackupMode(baseDialog);
                } else {
                    EventsRefreshListener.setupDefaultMode(baseDialog);
                }

                // Outside type 5 the positive and neutral buttons get HolderClickListener handlers
                // with indices 0 and 1. Type 5 refreshes its buttons through updateButtons
                // instead.
                if (baseDialog.type != 5) {
                    if (baseDialog.getDialog() != null) {
                        ((AlertDialog) baseDialog.getDialog()).getButton(
                                DialogInterface.BUTTON_POSITIVE).setOnClickListener(
                                new HolderClickListener(this, 0));
                        if (baseDialog.getDialog() != null) {
                            ((AlertDialog) baseDialog.getDialog()).getButton(
                                    DialogInterface.BUTTON_NEUTRAL).setOnClickListener(
                                    new HolderClickListener(this, 1));
                        }
                    }
                } else {
                    baseDialog.updateButtons();
                }
                break;
            default:
                TextInputDialog inputDialog = (TextInputDialog) this.target;

                // The preview always shows the original inputText, whatever text is restored
                // below.
                ViewUtils2.setText(inputDialog.previewView, inputDialog.text);

                Bundle inputBundle = (Bundle) this.data;

                if (inputBundle != null) {
                    // allowEmpty is restored together with the text, so an edited empty value is
                    // judged by the same rule as before.
                    inputDialog.allowEmpty = inputBundle.getBoolean("state_allow_empty");
                    inputDialog.inputEditText.setText(inputBundle.getString("state_edit_text_string"));
                    inputDialog.inputEditText.setSelection(inputDialog.inputEditText.getText().length());
                } else {
                    inputDialog.inputEditText.setText(inputDialog.text);
                }

                // Select all and force the keyboard only while the text still equals the original.
                // Restored edited text keeps its end cursor and no keyboard.
                if (inputDialog.inputEditText.getText().toString().equals(inputDialog.text)) {
                    inputDialog.inputEditText.selectAll();
                    KeyboardUtils.showKeyboard(inputDialog.inputEditText);
                }
                break;
            case 4:
                // Here data is the shown dialog wrapper. A buttonTextColor of -1 means no custom
                // colour. Each button is null-checked because a dialog may not have all three.
                AlertDialog dialogInterface = (AlertDialog) this.data;

                if (dialogInterface.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
                    if (this.target.buttonTextColor != -1) {
                        ViewUtils2.setTextColor(this.target.buttonTextColor,
                                dialogInterface.getButton(DialogInterface.BUTTON_POSITIVE));
                    }
                }

                if (dialogInterface.getButton(DialogInterface.BUTTON_NEGATIVE) != null) {
                    if (this.target.buttonTextColor != -1) {
                        ViewUtils2.setTextColor(this.target.buttonTextColor,
                                dialogInterface.getButton(DialogInterface.BUTTON_NEGATIVE));
                    }
                }

                if (dialogInterface.getButton(DialogInterface.BUTTON_NEUTRAL) != null) {
                    if (this.target.buttonTextColor != -1) {
                        ViewUtils2.setTextColor(this.target.buttonTextColor,
                                dialogInterface.getButton(DialogInterface.BUTTON_NEUTRAL));
                    }
                }

                // The client's own listener runs after the colouring and receives target.dialog,
                // not the dialog argument.
                if (this.target.onShowListener != null) {
                    this.target.onShowListener.onShow(this.target.getDialog());
                }
                break;
        }
    }
}
