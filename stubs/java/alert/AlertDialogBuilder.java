/*
 * Stand-in for the maker's dynamic support library: the builder of its alert dialog, which keeps
 * its parameters open to the callers and makes an AppCompat alert dialog of them; a click on the
 * dialog's list goes through the library's list listener.
 */
package alert;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import app.listeners.ItemClickListener;
import content.DialogParams;
import controller.DialogWrapper;

/**
 * Builder of an alert dialog.
 */
public class AlertDialogBuilder {

    /**
     * The context of the dialog.
     */
    private final Context context;

    /**
     * The parameters of the dialog.
     */
    public final DialogParams params = new DialogParams();

    /**
     * @param context The context of the dialog.
     */
    public AlertDialogBuilder(@NonNull Context context) {
        this.context = context;
    }

    /**
     * @param context The context of the dialog.
     * @param flags The default-argument flags of the library's constructor.
     * @param marker The marker of the library's constructor.
     */
    public AlertDialogBuilder(@NonNull Context context, int flags, byte marker) {
        this(context);
    }

    /**
     * @return The context of the dialog.
     */
    public @NonNull Context getContext() {
        return context;
    }

    /**
     * Set the title of the dialog.
     */
    public AlertDialogBuilder setTitle(CharSequence title) {
        params.title = title;
        return this;
    }

    /**
     * Set the title of the dialog from a resource.
     */
    public AlertDialogBuilder setTitle(@StringRes int titleId) {
        return setTitle(context.getText(titleId));
    }

    /**
     * Set the message of the dialog.
     */
    public AlertDialogBuilder setMessage(CharSequence message) {
        params.message = message;
        return this;
    }

    /**
     * Set the positive button; a {@code null} listener only dismisses the dialog.
     */
    public AlertDialogBuilder setPositiveButton(CharSequence text,
            DialogInterface.OnClickListener listener) {
        params.positiveButtonText = text;
        params.positiveButtonListener = listener;
        return this;
    }

    /**
     * Set the positive button with a text resource.
     */
    public AlertDialogBuilder setPositiveButton(@StringRes int textId,
            DialogInterface.OnClickListener listener) {
        return setPositiveButton(context.getText(textId), listener);
    }

    /**
     * Set the negative button; a {@code null} listener only dismisses the dialog.
     */
    public AlertDialogBuilder setNegativeButton(CharSequence text,
            DialogInterface.OnClickListener listener) {
        params.negativeButtonText = text;
        params.negativeButtonListener = listener;
        return this;
    }

    /**
     * Set the negative button with a text resource.
     */
    public AlertDialogBuilder setNegativeButton(@StringRes int textId,
            DialogInterface.OnClickListener listener) {
        return setNegativeButton(context.getText(textId), listener);
    }

    /**
     * Set the neutral button; a {@code null} listener only dismisses the dialog.
     */
    public AlertDialogBuilder setNeutralButton(CharSequence text,
            DialogInterface.OnClickListener listener) {
        params.neutralButtonText = text;
        params.neutralButtonListener = listener;
        return this;
    }

    /**
     * Set a list with one checked item; the dialog stays open on a click.
     *
     * @param items The items of the list.
     * @param checkedItem The checked item, or -1.
     * @param listener Called with the clicked item.
     */
    public AlertDialogBuilder setSingleChoiceItems(CharSequence[] items, int checkedItem,
            DialogInterface.OnClickListener listener) {
        params.items = items;
        params.checkedItem = checkedItem;
        params.onClickListener = listener;
        params.isSingleChoice = true;
        return this;
    }

    /**
     * Set the custom view of the dialog.
     */
    public AlertDialogBuilder setView(View view) {
        params.view = view;
        return this;
    }

    /**
     * Set the part of the custom view that scrolls.
     */
    public AlertDialogBuilder setViewRoot(View viewRoot) {
        params.viewRoot = viewRoot;
        return this;
    }

    /**
     * @return A new dialog with the parameters of this builder.
     */
    public AlertDialog create() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(params.title)
                .setMessage(params.message)
                .setView(params.view)
                .setPositiveButton(params.positiveButtonText, params.positiveButtonListener)
                .setNegativeButton(params.negativeButtonText, params.negativeButtonListener)
                .setNeutralButton(params.neutralButtonText, params.neutralButtonListener);
        if (params.items != null) {
            builder.setSingleChoiceItems(params.items, params.checkedItem, params.onClickListener);
        }
        AlertDialog dialog = builder.create();
        if (params.items != null) {
            dialog.getListView().setOnItemClickListener(
                    new ItemClickListener(params, 1, new DialogWrapper(dialog)));
        }
        return dialog;
    }
}
