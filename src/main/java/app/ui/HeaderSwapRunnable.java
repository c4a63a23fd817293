package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewAnimator;

import anim.AnimationListenerAdapter;

import motion.AnimationSpecs;

import app.tagged.DrawableUtils;

public final class HeaderSwapRunnable implements Runnable {

    public final AdHost fragment;
    public final boolean animate;
    public final View header;
    public final boolean showHeader;

    public HeaderSwapRunnable(AdHost af, boolean animate, View header, boolean showHeader) {
        fragment = af;
        this.animate = animate;
        this.header = header;
        this.showHeader = showHeader;
    }

    @Override
    public final void run() {
        AdHost fragment = this.fragment;
        ViewAnimator switcher = fragment.switcher;
        // With no switcher, nothing is attached or bound.
        if (switcher == null)
            return;
        // Makes the in-animation play once and report to a listener that holds this runnable.
        if (switcher.getInAnimation() != null) {
            fragment.switcher.getInAnimation().setRepeatCount(0);
            fragment.switcher.getInAnimation().setAnimationListener(new AnimationListenerAdapter(2, this));
        }
        boolean swap = false;
        // The animated swap needs all of: animate requested, children already on the current page,
        // config enabled, a non-null header and showHeader. Otherwise the header goes onto the
        // current page in place.
        if (animate && ((ViewGroup) fragment.switcher.getCurrentView()).getChildCount() > 0) {
            if (AnimationSpecs.getInstance().isEnabled()
                && header != null
                && showHeader) {
                swap = true;
            }
        }
        if (swap) {
            ViewGroup view = (ViewGroup) fragment.switcher.getNextView();
            DrawableUtils.addView(view, header, true);
            fragment.bindPage(view);
            fragment.onAddHeader(header);
            fragment.switcher.showNext();
        } else {
            // Clearing both animations lasts beyond this call, so later switches on this animator
            // also run without animation.
            fragment.switcher.setInAnimation(null);
            fragment.switcher.setOutAnimation(null);
            ViewGroup view = (ViewGroup) fragment.switcher.getCurrentView();
            DrawableUtils.addView(view, header, true);
            fragment.bindPage(view);
            fragment.onAddHeader(header);
            fragment.switcher.invalidate();
        }
    }
}
