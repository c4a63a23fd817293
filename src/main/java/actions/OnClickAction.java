package actions;

import android.view.View;

import app.consent.ConsentManager;

import base.ActivityRef;

/**
 * Click listener of the app's screens; the type tells the action and the class of the target.
 */
public final class OnClickAction implements View.OnClickListener {

    /**
     * The action: 23 the privacy options row (a view in an {@link ActivityRef}).
     */
    public final int type;

    /**
     * The view or screen that the action works on.
     */
    public final Object target;

    public OnClickAction(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 23:
                // The consent form is shown again, even when it was answered.
                ConsentManager.getInstance().showConsentForm(
                        (ActivityRef) ((View) target).getContext(), true);
                break;
        }
    }
}
