/*
 * Stand-in for Google Mobile Ads: the view of a native ad's media.
 */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The view of a native ad's media.
 */
public class MediaView extends FrameLayout {

    /**
     * @param context The context of the view.
     * @param attrs The attributes from the layout.
     */
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
