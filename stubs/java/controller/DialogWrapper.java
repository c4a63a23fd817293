/*
 * Stand-in for the maker's dynamic support library: the controller of its alert dialog, which a
 * list of the dialog reaches the dialog through.
 */
package controller;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

/**
 * The dialog that a list belongs to.
 */
public class DialogWrapper {

    /**
     * The dialog.
     */
    public final DialogInterface dialog;

    public DialogWrapper(@NonNull DialogInterface dialog) {
        this.dialog = dialog;
    }
}
