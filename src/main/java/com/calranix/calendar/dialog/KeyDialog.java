package com.calranix.calendar.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import c.c.a.a.e.g;

import com.calranix.android.dynamic.support.dialog.a;
import com.calranix.android.dynamic.support.dialog.fragment.DynamicDialogFragment;
import com.calranix.calendar.R;
import com.calranix.calendar.controller.CalendarSettings;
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
    protected a.a_2 a(
            a.a_2 builder, Bundle savedInstanceState) {
        // A throwaway LinearLayout is passed as parent only so the root gets layout params; with
        // attach false it is never added to it.
        View viewLayout = LayoutInflater.from(v0()).inflate(
                R.layout.dialog_key, new LinearLayout(v0()), false);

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
                builder.c(R.string.app_key_buy,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                g.a(v0(), "com.calranix.calendar.key");
                            }
                        });
                builder.a(R.string.ads_not_now, null);
                // Type 2 registers the not-now action a second time, now with a listener that
                // calls C0, after the null one above.
                if (getKeyType() == 2) {
                    l(false);
                    builder.a(R.string.ads_not_now, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            C0();
                        }
                    });
                }
                break;
            case 1:
            case 3:
                builder.c(R.string.ads_i_got_it, null);
                break;
        }

        // The check reads the stored settings, not this dialog's keyType, so it acts on whatever
        // was saved when the dialog closes.
        a(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // A stored type 4 that was never checked falls back to 0 on dismiss, with the
                // checked flag still false.
                if (CalendarSettings.getInstance().getKeyType() == 4 &&
                        !CalendarSettings.getInstance().isKeyChecked()) {
                    CalendarSettings.getInstance().setKeyType(0);
                    CalendarSettings.getInstance().setKeyChecked(false);
                }
            }
        });

        builder.a(R.string.app_key);
        builder.a(viewLayout);
        builder.b(viewLayout.findViewById(R.id.dialog_key_root));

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
