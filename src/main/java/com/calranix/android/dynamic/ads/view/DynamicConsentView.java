/*
 * Shows or hides a consent entry each time update() runs, based on the hosting context. It is
 * visible only when the context is an ActivityRef with consent enabled and the ConsentManager
 * holds consent info whose form reference is still set.
 */
package com.calranix.android.dynamic.ads.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import actions.OnClickAction;

import base.ActivityRef;

import com.calranix.android.dynamic.support.view.base.DynamicItemView;

import app.consent.ConsentManager;

import usermessaging.ConsentInfo;

/**
 * Base dynamic data consent view.
 */
public class DynamicConsentView extends DynamicItemView {

    /**
     * Create a new view object.
     *
     * @param context The context to initialize the view.
     * @param attrs The attribute set.
     */
    public DynamicConsentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void update() {
        super.update();

        if (getContext() instanceof ActivityRef) {
            setOnClickListener(new OnClickAction(23, this));
            // Starts hidden, and only the check below can make it visible, so missing consent info
            // or a cleared form reference keeps it GONE.
            int visibility = GONE;
            if (((ActivityRef) getContext()).isConsentEnabled()) {
                ConsentInfo consentInfo = ConsentManager.getInstance().consentInformation;
                if (consentInfo != null && consentInfo.formHolder.formReference.get() != null) {
                    visibility = VISIBLE;
                }
            }
            setVisibility(visibility);
        } else {
            // Any other context hides the view and also clears the click listener.
            setOnClickListener(null);
            setVisibility(GONE);
        }
    }
}
