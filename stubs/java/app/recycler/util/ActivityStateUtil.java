/*
 * Stand-in for the maker's dynamic support library: layout helpers for recycler views and
 * activity state checks.
 */
package app.recycler.util;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Layout helpers for recycler views.
 */
public final class ActivityStateUtil {

    private ActivityStateUtil() {
    }

    /**
     * @param activity The activity to check.
     *
     * @return {@code true} if the activity is finishing.
     */
    public static boolean isFinishing(@NonNull Activity activity) {
        return activity.isFinishing();
    }

    /**
     * @param activity The activity to check.
     *
     * @return {@code true} if the activity is destroyed.
     */
    public static boolean isDestroyed(@NonNull Activity activity) {
        return activity.isDestroyed();
    }

    /**
     * @param orientation {@link RecyclerView#VERTICAL} or {@link RecyclerView#HORIZONTAL}.
     *
     * @return A layout manager showing the items in a line.
     */
    public static RecyclerView.LayoutManager getLayoutManager(@NonNull Context context,
            int orientation) {
        return new LinearLayoutManager(context, orientation, false);
    }

    /**
     * Give the recycler view a vertical layout manager when it has none.
     */
    public static void prepare(@NonNull RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(getLayoutManager(
                    recyclerView.getContext(), RecyclerView.VERTICAL));
        }
    }

    /**
     * @return The number of columns of a grid: one, or two on a wide screen.
     */
    public static int getSpanCount(@NonNull Context context) {
        return context.getResources().getConfiguration().screenWidthDp >= 600 ? 2 : 1;
    }
}
