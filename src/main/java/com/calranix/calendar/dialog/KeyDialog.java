package com.calranix.calendar.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import alert.AlertDialogBuilder;
import utils.IntentUtils;

import com.calranix.android.dynamic.support.dialog.fragment.DynamicDialogFragment;
import com.calranix.calendar.R;
import com.calranix.calendar.controller.CalendarController;
import com.calranix.calendar.util.KeyChecker;

/**
 * Dialog to show the info about the app key.
 */
public class KeyDialog extends DynamicDialogFragment {

    /**
     * Key type to show more info.
     */
    private int keyType;

    /**
     * Get a new instance of this fragment.
     *
     * @return A new instance of this fragment.
     */
    public static KeyDialog newInstance() {
        // No arguments are set, so the key type must be supplied through setKeyType before the
        // dialog is shown; otherwise it stays 0.
        KeyDialog keyDialog = new KeyDialog();
        return keyDialog;
    }

    /**
     * Return the key type.
     *
     * @return The key type.
     */
    public int getKeyType() {
        return keyType;
    }

    @Override
    protected AlertDialogBuilder onCustomiseDialog(
            AlertDialogBuilder builder, Bundle savedInstanceState) {
        // A throwaway LinearLayout is passed as parent only so the root gets layout params; with
        // attach false it is never added to it.
        View viewLayout = LayoutInflater.from(requireContext()).inflate(
                R.layout.dialog_key, new LinearLayout(requireContext()), false);

        ((TextView) viewLayout.findViewById(R.id.dialog_key_message)).setText(
                KeyChecker.getMessage(getKeyType()));
        // Key types outside 0 to 4 reach no case and add no action.
        switch (getKeyType()) {
            // These key types offer to buy the key.
            case 0:
            case 2:
            case 4:
                // The listener passes the key's id string, so the buy action is tied to that exact
                // key.
                builder.setPositiveButton(R.string.app_key_buy,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                IntentUtils.openMarket(requireContext(), "com.calranix.calendar.key");
                            }
                        });
                builder.setNegativeButton(R.string.ads_not_now, null);
                // Type 2 registers the not-now action a second time, now with a listener that
                // dismisses the dialog, after the null one above.
                if (getKeyType() == 2) {
                    setCancelable(false);
                    builder.setNegativeButton(R.string.ads_not_now, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dismiss();
                        }
                    });
                }
                break;
            case 1:
            case 3:
                builder.setPositiveButton(R.string.ads_i_got_it, null);
                break;
        }

        // The check reads the stored settings, not this dialog's keyType, so it acts on whatever
        // was saved when the dialog closes.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // A stored type 4 that was never checked falls back to 0 on dismiss, with the
                // checked flag still false.
                if (CalendarController.getInstance().getKeyType() == 4 &&
                        !CalendarController.getInstance().isKeyChecked()) {
                    CalendarController.getInstance().setKeyType(0);
                    CalendarController.getInstance().setKeyChecked(false);
                }
            }
        });

        builder.setTitle(R.string.app_key);
        builder.setView(viewLayout);
        builder.setViewRoot(viewLayout.findViewById(R.id.dialog_key_root));

        return builder;
    }

    /**
     * Set the key type.
     *
     * @param keyType The key type.
     *
     * @return {@code this} instance so that the method calls can be
     *         chainable.
     */
    public KeyDialog setKeyType(int keyType) {
        this.keyType = keyType;
        return this;
    }
}
