/*
 * Stand-in for the maker's dynamic support library: its layout transitions.
 */
package motion;

import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.transition.TransitionManager;

/**
 * Animates the next layout changes of a view group.
 */
public class TransitionHelper {

    private static final TransitionHelper INSTANCE = new TransitionHelper();

    /**
     * @return The shared instance.
     */
    public static TransitionHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Animate the changes that the next layout of a view group makes.
     *
     * @param root The view group, or {@code null} to do nothing.
     */
    public void beginTransition(@Nullable ViewGroup root) {
        if (root != null) {
            TransitionManager.beginDelayedTransition(root);
        }
    }
}
