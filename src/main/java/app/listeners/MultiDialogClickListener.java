package app.listeners;

import android.content.DialogInterface;

import com.calranix.android.dynamic.billing.activity.DynamicBillingActivity;

import utils.IntentUtils;

/**
 * Dialog button handler dispatched by kind. The kind fixes the type of data.
 */
public final class MultiDialogClickListener implements DialogInterface.OnClickListener {

    public final int kind;

    public final Object data;

    public MultiDialogClickListener(int kind, Object data) {
        this.kind = kind;
        this.data = data;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 2:
                // Opens the Play Store subscriptions page filtered to this app's package name.
                IntentUtils.openUrl(((DynamicBillingActivity)this.data), String.format("http://play.google.com/store/account/subscriptions?package=%1$s", (((DynamicBillingActivity)this.data).getPackageName())));
                break;
        }
    }
}
