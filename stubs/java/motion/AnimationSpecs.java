/*
 * Stand-in for the maker's dynamic support library: its motion settings.
 */
package motion;

import android.animation.ValueAnimator;
import android.content.res.Resources;

/**
 * Whether views animate, and how long.
 */
public class AnimationSpecs {

    private static final AnimationSpecs INSTANCE = new AnimationSpecs();

    /**
     * The duration of the animations in milliseconds.
     */
    public final long duration = Resources.getSystem()
            .getInteger(android.R.integer.config_mediumAnimTime);

    public static AnimationSpecs getInstance() {
        return INSTANCE;
    }

    /**
     * @return {@code true} unless the system turned the animations off.
     */
    public boolean isEnabled() {
        return ValueAnimator.areAnimatorsEnabled();
    }
}
