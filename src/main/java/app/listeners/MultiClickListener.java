package app.listeners;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.calranix.android.dynamic.billing.model.factory.External;
import com.calranix.android.dynamic.support.view.base.DynamicInfoView;
import com.calranix.calendar.R;
import com.calranix.calendar.activity.TutorialActivity;
import com.calranix.calendar.billing.product.EverydayKey;
import com.calranix.calendar.model.CalendarDay;
import com.calranix.calendar.model.Event;

import popup.ActionDialog;
import utils.IntentUtils;
import calendar.ui.BooleanObserver;
import app.attrs.ViewUtils2;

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

    /**
     * Used for kinds 4 and 5. The owner becomes the payload and the event (4) or day (5) the target;
     * index is not stored.
     */
    public MultiClickListener(BooleanObserver owner, int index, Object model, int kind) {
        this.kind = kind;
        this.payload = owner;
        this.target = model;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 1:
                // The payload must be an EverydayKey; its link is opened from the billing
                // activity.
                IntentUtils.openExternal((Context) this.target, ((EverydayKey)((External)this.payload)).link);
                break;
            case 3:
                // The dialog is dismissed only after the URL has been handed off.
                IntentUtils.openUrl(((TutorialActivity)this.target).getContext(), ((TutorialActivity)this.target).getString(R.string.adu_url_privacy));
                ((ActionDialog)this.payload).dismiss();
                break;
            case 4:
                BooleanObserver eventObserver = (BooleanObserver) this.payload;
                Event calendarEvent = (Event) this.target;
                Fragment fragment = eventObserver.owner;

                // startActivity can throw, for example when no app handles the intent. The failure
                // becomes an error toast instead of a crash.
                try {
                    fragment.requireContext().startActivity(calendarEvent.getIntent());
                } catch (Exception e) {
                    ViewUtils2.showToast(fragment.getActivity(), R.string.ads_error);
                }
                break;
            case 5:
                BooleanObserver dayObserver = (BooleanObserver) this.payload;
                CalendarDay calendarDay = (CalendarDay) this.target;
                fragment = dayObserver.owner;

                try {
                    fragment.requireContext().startActivity(calendarDay.getTimeIntent());
                } catch (Exception e) {
                    ViewUtils2.showToast(fragment.getActivity(), R.string.ads_error);
                }
                break;
            case 6:
                // The payload is the URL string, opened with the info view's context.
                IntentUtils.openUrl(((DynamicInfoView)this.target).getContext(), ((String)this.payload).toString());
                break;
        }
    }
}
