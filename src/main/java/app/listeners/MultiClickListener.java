package app.listeners;

import android.view.View;

import com.calranix.android.dynamic.billing.activity.DynamicBillingActivity;
import com.calranix.android.dynamic.billing.model.factory.External;
import com.calranix.android.dynamic.support.view.base.DynamicInfoView;
import com.calranix.calendar.billing.product.EverydayKey;

import utils.IntentUtils;

/**
 * One click handler dispatched by kind. The types of target and payload depend on the kind and are
 * cast without checks.
 */
public final class MultiClickListener implements View.OnClickListener {

    public final int kind;

    public final Object target;

    public final Object payload;

    public MultiClickListener(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 1:
                // The payload must be an EverydayKey; its link is opened from the billing
                // activity.
                IntentUtils.openUrl((DynamicBillingActivity)this.target, ((EverydayKey)((External)this.payload)).link);
                break;
            case 6:
                // The payload is the URL string, opened with the info view's context.
                IntentUtils.openUrl(((DynamicInfoView)this.target).getContext(), ((String)this.payload).toString());
                break;
        }
    }
}
