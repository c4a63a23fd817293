/*
 * Finishes setting up a dialog fragment once its dialog is shown, and kind chooses how target and
 * data are read. Kinds 0, 1 and 2 and the default branch restore input text or a selection from a
 * saved Bundle when data holds one, or fill in defaults when it is null. Kind 3 replays a
 * RatingBar value, and kind 4 tints the alert buttons and then forwards to the fragment's own show
 * listener. The work happens in onShow because an AlertDialog's buttons can only be reached once
 * it is shown.
 */
package app.listeners;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.attrs.ViewUtils2;

import app.input.KeyboardUtils;

import email.EmailInputDialog;

import validation.ValidationUtils;

import options.OptionsDialog;

import actions.OnClickAction;

import rating.RatingListener;

import androidx.appcompat.app.AlertDialog;

import com.calranix.android.dynamic.support.dialog.fragment.DynamicDialogFragment;

import dialog.TextInputDialog;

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
        // The default label sits before cases 4 and 3, but Java still matches those labels, so the
        // text input branch runs only for kinds other than 0 to 4.
        switch (kind) {
            case 0:
                EventsRefreshListener baseDialog = (EventsRefreshListener) this.target;
                Bundle bundle = (Bundle) this.data;

                // A non-null bundle means the dialog is being recreated, so the saved text is
                // restored with the cursor at its end; otherwise the default name is shown.
                if (bundle != null) {
                    baseDialog.nameEditText.setText(bundle.getString("state_edit_text_string"));
                    baseDialog.nameEditText.setSelection(baseDialog.nameEditText.getText().length());
                } else {
                    baseDialog.nameEditText.setText(baseDialog.defaultName);
                }

                // Type 5 hides the name input, shows the backup list and loads it now. Type 10 and
                // all other types use their own setup in EventsRefreshListener.
                if (baseDialog.type == 5) {
                    ViewUtils2.setVisibility(View.GONE, baseDialog.inputView);
                    ViewUtils2.setVisibility(View.VISIBLE, baseDialog.backupsView);
                    KeyboardUtils.hideKeyboard(baseDialog.nameEditText);
                    baseDialog.loadBackups();
                } else if (baseDialog.type == 10) {
                    EventsRefreshListener.setupBackupMode(baseDialog);
                } else {
                    EventsRefreshListener.setupDefaultMode(baseDialog);
                }

                // Setting a listener on a button replaces AlertDialog's own click handling.
                // Positive and neutral clicks then go to HolderClickListener and no longer dismiss
                // the dialog by themselves. Type 5 only updates its buttons instead.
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
            case 1:
                EmailInputDialog emailDialog = (EmailInputDialog) this.target;
                Bundle emailBundle = (Bundle) this.data;

                // On restore only the text is set. On a fresh show the positive button is enabled
                // only when the current text passes the email check.
                if (emailBundle != null) {
                    emailDialog.emailEditText.setText(emailBundle.getString("state_edit_text_string"));
                } else {
                    String text = emailDialog.emailEditText.getText().toString();

                    if (emailDialog.getDialog() != null) {
                        ((AlertDialog) emailDialog.getDialog()).getButton(
                                DialogInterface.BUTTON_POSITIVE).setEnabled(text != null
                                && ValidationUtils.isValidEmail(text));
                    }
                }

                KeyboardUtils.showKeyboard(emailDialog.emailEditText);
                break;
            case 2:
                OptionsDialog optionsDialog = (OptionsDialog) this.target;

                // Without a dialog, nothing is refreshed or wired.
                if (optionsDialog.getDialog() != null) {
                    optionsDialog.typeView.refresh();

                    Bundle optionsBundle = (Bundle) this.data;

                    // A fresh show selects the type that typeView currently shows; a restored show
                    // reselects the selectedType kept by the fragment.
                    if (optionsBundle == null) {
                        optionsDialog.selectType(optionsDialog.typeView.getType());
                    } else {
                        optionsDialog.selectType(optionsDialog.selectedType);
                    }

                    ((AlertDialog) optionsDialog.getDialog()).getButton(
                            DialogInterface.BUTTON_NEUTRAL).setOnClickListener(
                            new OnClickAction(9, this));
                }
                break;
            default:
                TextInputDialog inputDialog = (TextInputDialog) this.target;

                ViewUtils2.setText(inputDialog.previewView, inputDialog.text);

                Bundle inputBundle = (Bundle) this.data;

                // Restoring also brings back allowEmpty and puts the cursor at the end of the
                // saved text.
                if (inputBundle != null) {
                    inputDialog.allowEmpty = inputBundle.getBoolean("state_allow_empty");
                    inputDialog.inputEditText.setText(inputBundle.getString("state_edit_text_string"));
                    inputDialog.inputEditText.setSelection(inputDialog.inputEditText.getText().length());
                } else {
                    inputDialog.inputEditText.setText(inputDialog.text);
                }

                // Only when the field still holds the original text is it fully selected and the
                // keyboard shown, so typing replaces it; edited restored text keeps its cursor
                // instead.
                if (inputDialog.inputEditText.getText().toString().equals(inputDialog.text)) {
                    inputDialog.inputEditText.selectAll();
                    KeyboardUtils.showKeyboard(inputDialog.inputEditText);
                }
                break;
            case 4:
                AlertDialog dialogInterface = (AlertDialog) this.data;

                // Each button is tinted only if the dialog has it and the target's buttonTextColor
                // is not -1.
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

                // After tinting, the fragment's own show listener, if set, is called with the
                // fragment's dialog rather than the DialogInterface passed here.
                if (this.target.onShowListener != null) {
                    this.target.onShowListener.onShow(this.target.getDialog());
                }
                break;
            case 3:
                RatingBar ratingBar = (RatingBar) this.data;

                // Reports the current rating with fromUser false, so the listener brings its views
                // in line with a restored rating.
                if (ratingBar != null) {
                    ((RatingListener) this.target).onRatingChanged(ratingBar,
                            ratingBar.getRating(), false);
                }
                break;
        }
    }
}
