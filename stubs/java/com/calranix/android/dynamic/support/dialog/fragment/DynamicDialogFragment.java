/*
 * Stand-in for the maker's dynamic support library: its dialog fragment, which shows the alert
 * dialog of a builder that callers set or that subclasses customise.
 */
package com.calranix.android.dynamic.support.dialog.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentActivity;

import alert.AlertDialogBuilder;
import app.listeners.DialogShowListener;

/**
 * Dialog fragment showing an alert dialog.
 */
public class DynamicDialogFragment extends AppCompatDialogFragment {

    /**
     * The builder of the dialog, or {@code null} to start from an empty one.
     */
    public AlertDialogBuilder builder;

    /**
     * The listener called when the dialog is shown, or {@code null}.
     */
    public DialogInterface.OnShowListener onShowListener;

    /**
     * The text color of the buttons, or -1 to keep the theme's one.
     */
    public int buttonTextColor = -1;

    /**
     * The listener called when the dialog is dismissed.
     */
    private DialogInterface.OnDismissListener onDismissListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        builder = onCustomiseDialog(builder != null ? builder
                : new AlertDialogBuilder(requireContext()), savedInstanceState);
        Dialog dialog = builder.create();
        dialog.setOnShowListener(new DialogShowListener(this, dialog, 4));
        return dialog;
    }

    /**
     * Customise the builder before the dialog is made.
     *
     * @param builder The builder of the dialog.
     * @param savedInstanceState The saved state of the dialog.
     *
     * @return The builder to make the dialog with.
     */
    protected AlertDialogBuilder onCustomiseDialog(@NonNull AlertDialogBuilder builder,
            @Nullable Bundle savedInstanceState) {
        return builder;
    }

    /**
     * Set the listener called when the dialog is dismissed.
     *
     * @param onDismissListener The listener.
     */
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }

    /**
     * Show this dialog over an activity.
     *
     * @param activity The activity to show the dialog.
     */
    public void showDialog(@NonNull FragmentActivity activity) {
        show(activity.getSupportFragmentManager(), getClass().getName());
    }
}
