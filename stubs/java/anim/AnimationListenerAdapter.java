/*
 * Stand-in for the maker's dynamic support library: its listener of view animations, one kind
 * for each thing it follows.
 */
package anim;

import android.view.ViewGroup;
import android.view.animation.Animation;

import app.ui.HeaderSwapRunnable;

/**
 * Follows an animation for its target; kind 2: the in-animation of a new app bar header.
 */
public class AnimationListenerAdapter implements Animation.AnimationListener {

    public final int kind;
    public final Object target;

    public AnimationListenerAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * Kind 2: once the new header has come in, the page that went out lets the old header go.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        if (kind == 2 && ((HeaderSwapRunnable) target).host.switcher != null) {
            ((ViewGroup) ((HeaderSwapRunnable) target).host.switcher.getNextView())
                    .removeAllViews();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
