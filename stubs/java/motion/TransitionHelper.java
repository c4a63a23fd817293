/*
 * Stand-in for the maker's dynamic support library: its transition helper, which animates the
 * next layout change of a view group.
 */
package motion;

import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.transition.TransitionManager;

/**
 * Helper for layout transitions.
 */
public class TransitionHelper {

    private static TransitionHelper sInstance;

    /**
     * @return The transition helper.
     */
    public static synchronized TransitionHelper getInstance() {
        if (sInstance == null) {
            sInstance = new TransitionHelper();
        }
        return sInstance;
    }

    /**
     * Animate the next change of the views in the group.
     *
     * @param viewGroup The group, or {@code null} to do nothing.
     */
    public void beginTransition(@Nullable ViewGroup viewGroup) {
        if (viewGroup != null && viewGroup.isLaidOut()) {
            TransitionManager.beginDelayedTransition(viewGroup);
        }
    }
}
