/*
 * Stand-in for the maker's dynamic support library: the parameters of its alert dialog, which
 * callers may set directly on the builder.
 */
package content;

import android.content.DialogInterface;
import android.view.View;

/**
 * Title, message, view, list and buttons of an alert dialog.
 */
public class DialogParams {

    /**
     * The title of the dialog.
     */
    public CharSequence title;

    /**
     * The message of the dialog.
     */
    public CharSequence message;

    /**
     * The custom view of the dialog.
     */
    public View view;

    /**
     * The part of the custom view that scrolls.
     */
    public View viewRoot;

    /**
     * The text and listener of the positive button.
     */
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;

    /**
     * The text and listener of the negative button.
     */
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;

    /**
     * The text and listener of the neutral button.
     */
    public CharSequence neutralButtonText;
    public DialogInterface.OnClickListener neutralButtonListener;

    /**
     * The items of the list, the checked one and the listener of a click on an item.
     */
    public CharSequence[] items;
    public int checkedItem = -1;
    public DialogInterface.OnClickListener onClickListener;

    /**
     * {@code true} if the list has one checked item, and the dialog stays open on a click.
     */
    public boolean isSingleChoice;
}
