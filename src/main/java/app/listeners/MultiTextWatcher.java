/*
 * Text watcher whose kind, fixed at construction, decides which callback does work and what the
 * target is. Kinds 0, 1 and 4 and above enable a dialog's positive button only for acceptable
 * input. Kind 2 keeps a color picker in step with its hex field, and kind 3 shows a search clear
 * button only while the search text is not empty.
 */
package app.listeners;

import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import dialog.TextInputDialog;
import email.EmailInputDialog;
import app.ui.AdHost;
import picker.ColorPicker;
import tools.ColorConverter;
import validation.ValidationUtils;
import app.attrs.ViewUtils2;

public final class MultiTextWatcher implements TextWatcher {

    public final int kind;

    public final Object target;

    public MultiTextWatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (this.kind) {
            case 0:
                break;
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (this.kind) {
            case 0:
            case 1:
                break;
            case 2:
                ColorPicker colorPicker = (ColorPicker) this.target;
                // When the picker's updating flag is set, parsing and control updates are skipped
                // and only the preview and tint below refresh.
                if (!colorPicker.updating) {
                    try {
                        // The text is read as hex without a leading #, so "FF0000" becomes opaque
                        // red. Unparsable or empty text such as "FF00" throws and falls back to
                        // black.
                        colorPicker.currentColor = Color.parseColor("#" + s.toString());
                    } catch (IllegalArgumentException e) {
                        colorPicker.currentColor = Color.BLACK;
                    }

                    ColorPicker.updateControls(colorPicker, colorPicker.currentColor);
                    ColorPicker.updateViews(colorPicker, colorPicker.currentColor);
                    colorPicker.selectColor(colorPicker.currentColor, true);
                }

                colorPicker.previewView.setColor(colorPicker.currentColor);
                // The hex field is tinted with a color derived from the current color.
                ViewUtils2.setTint(ColorConverter.getTintColor(colorPicker.currentColor), colorPicker.hexEditText);
                break;
            case 3:
                EditText searchText = ((AdHost) this.target).mSearchViewEditText;
                if (searchText != null) {
                    View view = ((AdHost) this.target).clearButton;
                    // Kind 3: the clear button is GONE for empty search text and visible
                    // otherwise. Nothing happens when the host has no search field.
                    ViewUtils2.setVisibility(TextUtils.isEmpty(searchText.getText()) ? View.GONE : View.VISIBLE, view);
                }
                break;
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.kind) {
            case 0:
                AlertDialog alertDialog = (AlertDialog) ((EventsRefreshListener)this.target).getDialog();
                if (alertDialog != null) {
                    // The positive button stays disabled while the text is empty.
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(
                            !TextUtils.isEmpty(editable));
                }
                break;
            case 1:
                final EmailInputDialog emailInputDialog = (EmailInputDialog)this.target;

                if (emailInputDialog.getDialog() != null) {
                    ((AlertDialog) emailInputDialog.getDialog()).getButton(
                            DialogInterface.BUTTON_POSITIVE).setEnabled(
                            editable != null && ValidationUtils.isValid(editable.toString()));
                }

                break;
            case 2:
            case 3:
                break;
            default:
                final TextInputDialog textInputDialog = (TextInputDialog)this.target;

                // With no dialog yet there is no button to update.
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
}
