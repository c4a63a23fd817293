/*
 * Runs one of three deferred operations on a TutorialView, chosen by the action code given at
 * construction. Code 0 reselects the current page, code 1 refreshes the adapter, and any other
 * code shows the footer.
 */
package app.tutorial;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Property;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import app.attrs.ViewUtils2;
import motion.AnimationSpecs;

public final class DelayedAction implements Runnable {
    public final int action;
    public final TutorialView tutorial;
    public DelayedAction(TutorialView tutorial, int action){
        super();
        this.action = action;
        this.tutorial = tutorial;
    }

    @Override
    public final void run(){
        switch(action){
            case 0:{ // select the current page again
                final TutorialView owner = tutorial;
                if(owner.pager != null){
                    // Reselects by the current position, passing false as the second argument, and
                    // only when a pager exists.
                    owner.setPage(owner.getCurrentPosition(), false);
                }
            }
            break;
            case 1:{ // notify data set changed
                final TutorialView owner = tutorial;
                final RecyclerView.Adapter dataSet = owner.adapter;
                if(dataSet != null){
                    // Runs only when an adapter is set; with none, this action does nothing.
                    dataSet.notifyDataSetChanged();
                }
            }
            break;
            default:{ // show the footer, sliding it in if it has an offset
                final TutorialView root = tutorial;
                final android.view.View content = root.footer;
                if(content != null){
                    // A footer that is already visible only has its alpha forced to 1, so a footer
                    // left partly faded becomes fully shown and does not slide in again.
                    if(content.getVisibility() == View.VISIBLE){
                        ViewUtils2.setAlpha(root.footer, 1);
                    }else{
                        ViewUtils2.setVisibility(View.VISIBLE, root.footer);
                        // With no positive offset the footer simply becomes visible at whatever
                        // alpha it had, and nothing animates.
                        if(root.footerOffset > 0){
                            // Alpha drops to 0 before the animation starts, so the footer does not
                            // show at full opacity during the start delay.
                            ViewUtils2.setAlpha(root.footer, 0);
                            final AnimationSpecs animation_specs = AnimationSpecs.getInstance();
                            final ViewGroup target = root.footer;
                            final Property<View, Float> property = View.TRANSLATION_Y;
                            final Property<View, Float> opacity = View.ALPHA;
                            final float total = root.footerOffset;
                            final float start = 0f, amount = 1f;
                            // The 40 ms wait applies only when AnimationSpecs reports that it is
                            // enabled; the duration comes from the same specs either way.
                            final long startDelay = (animation_specs.isEnabled() ? 40L : 0L);
                            final AnimatorSet animatorSet = new AnimatorSet();
                            if(target != null){
                                // Both animators run together: translationY goes from footerOffset
                                // to 0 while alpha goes from 0 to 1. With footerOffset 48, the
                                // footer starts 48 px below its laid-out place and rises into it
                                // as it fades in.
                                animatorSet.playTogether(
                                                    ObjectAnimator.ofFloat(target, property,
                                                            total, start),
                                                    ObjectAnimator.ofFloat(target, opacity,
                                                            start, amount)
                                            );
                                animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                                animatorSet.setDuration(animation_specs.duration);
                                animatorSet.setStartDelay(startDelay);
                            }
                            animatorSet.start();
                        }
                    }
                }
            }
        }
    }
}
