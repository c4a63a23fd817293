/*
 * Shows the app information list, hooks a click action into its adapter once the view exists, and
 * refreshes the list on every resume before posting refreshTask to the view's message queue. The
 * view fields stay null until onViewCreated runs, so onResume checks for that first.
 */
package calendar.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.calranix.calendar.R;
import com.calranix.calendar.view.AppInfoView;

import actions.OnClickAction;
import app.calendar.list.AppInfoAdapter;

public class AppInfoFragment extends CalendarSettingsFragment {

    public AppInfoView appInfoView;
    public ImageView iconView;

    /**
     * Made once in the constructor and reused, so every resume posts the same runnable instance.
     */
    public final TutorialIconRunnable refreshTask;

    public AppInfoFragment() {
        this.refreshTask = new TutorialIconRunnable(this);
    }

    @Override
    public final View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.fragment_app_info, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        appInfoView = view.findViewById(R.id.app_info_view);

        OnClickAction clickAction = new OnClickAction(16, this);
        // The click action is attached only when the adapter is an AppInfoAdapter; any other
        // adapter is left as it is.
        if (appInfoView.getAdapter() instanceof AppInfoAdapter) {
            AppInfoAdapter adapter = (AppInfoAdapter) appInfoView.getAdapter();
            adapter.clickListener = clickAction;

            // Avoid notifying while the attached list is still laying out.
            RecyclerView recyclerView = adapter.recyclerView;
            if (recyclerView == null || !recyclerView.isComputingLayout()) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (appInfoView == null) {
            return;
        }

        // Posting after refresh runs refreshTask on a later turn of the main loop, after this
        // refresh call has returned.
        appInfoView.refresh();

        appInfoView.post(refreshTask);
    }

}
