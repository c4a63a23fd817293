/*
 * Adds a header view to a page of the host's ViewAnimator and binds that page. With animation it
 * fills the next page and switches to it. Without animation it fills the current page in place and
 * redraws.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewAnimator;

import anim.AnimationListenerAdapter;

import motion.AnimationSpecs;

import app.tagged.DrawableUtils;

public final class HeaderSwapRunnable implements Runnable {

    public final AdHost host;
    public final boolean animate;
    public final View header;
    public final boolean showHeader;

    public HeaderSwapRunnable(AdHost host, boolean animate, View header, boolean showHeader) {
        this.host = host;
        this.animate = animate;
        this.header = header;
        this.showHeader = showHeader;
    }

    @Override
    public final void run() {
        ViewAnimator switcher = host.switcher;
        if (switcher == null)
            return;
        // An existing in-animation is set to play once and gets a listener that refers to this
        // runnable.
        if (switcher.getInAnimation() != null) {
            host.switcher.getInAnimation().setRepeatCount(0);
            host.switcher.getInAnimation().setAnimationListener(new AnimationListenerAdapter(2, this));
        }
        boolean swap = false;
        // Animation runs only when animate is set, the current page already has children,
        // AnimationSpecs reports enabled, header is non-null and showHeader is true; for example,
        // an empty current page always takes the in-place path.
        if (animate && ((ViewGroup) host.switcher.getCurrentView()).getChildCount() > 0) {
            if (AnimationSpecs.getInstance().isEnabled()
                && header != null
                && showHeader) {
                swap = true;
            }
        }
        if (swap) {
            ViewGroup view = (ViewGroup) host.switcher.getNextView();
            DrawableUtils.addView(view, header, true);
            host.bindPage(view);
            host.onAddHeader(header);
            host.switcher.showNext();
        } else {
            // Clearing both animations lasts: later showNext calls on this switcher run unanimated
            // unless animations are set again.
            host.switcher.setInAnimation(null);
            host.switcher.setOutAnimation(null);
            ViewGroup view = (ViewGroup) host.switcher.getCurrentView();
            DrawableUtils.addView(view, header, true);
            host.bindPage(view);
            host.onAddHeader(header);
            host.switcher.invalidate();
        }
    }
}
