package com.calranix.calendar.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.RecyclerView;

import alert.AlertDialogBuilder;
import com.calranix.android.dynamic.support.dialog.fragment.DynamicDialogFragment;
import app.ui.AdHost;
import com.calranix.calendar.R;
import app.util.AppUtils;
import com.calranix.calendar.model.AgendaWidgetSettings;
import com.calranix.calendar.model.DayWidgetSettings;
import com.calranix.calendar.model.MonthWidgetSettings;
import com.calranix.calendar.view.WidgetPreview;
import com.calranix.calendar.view.WidgetPreviewDay;
import com.calranix.calendar.view.WidgetPreviewMonth;
import com.calranix.calendar.view.WidgetSelector;

import listener.WidgetSelectorListener;

/**
 * Widgets fragment to show the agenda and month widgets.
 */
public class WidgetsFragment extends AppFragment {

    /**
     * Widget selector setting interface.
     */
    private WidgetSelector widgetSelector;

    /**
     * Create a new instance of {@link WidgetsFragment}.
     *
     * @return A new instance of {@link WidgetsFragment}.
     */
    public static WidgetsFragment newInstance() {
        // The fragment takes no arguments, so a new instance needs no bundle.
        return new WidgetsFragment();
    }

            /**
             * Finds a view inside the nested recycler view of a widget item.
             */
            @Override
    public View getTransitionView(int parent, int child, String viewType, int viewId) {
        // Nothing is laid out before onViewCreated assigns the selector.
        if (widgetSelector == null) {
            return null;
        }

                ViewGroup fromParent;
                View fromRecyclerView = null;

                // Null is returned at each level that is not available. That covers a missing
                // layout manager, an outer or inner item that is not currently laid out, and a
                // missing nested recycler view. findViewByPosition only finds attached views.
                if (widgetSelector.getLayoutManager() != null) {
                    fromParent = (ViewGroup) widgetSelector.getLayoutManager().findViewByPosition(parent);
                    if (fromParent != null) {
                        RecyclerView recyclerView = fromParent.findViewById(R.id.ads_recycler_view);
                        if (recyclerView != null && recyclerView.getLayoutManager() != null) {
                            fromRecyclerView = recyclerView
                                    .getLayoutManager().findViewByPosition(child);
                        }
                    }
                }

                // The view id is looked up only inside the nested child item, not the whole outer
                // item.
                return fromRecyclerView != null ? fromRecyclerView.findViewById(viewId) : null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_widgets, container, false);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The info item is inflated after any items the superclass adds.
        inflater.inflate(R.menu.menu_info, menu);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This assignment must come before initWidgetSelector, which dereferences the field.
        widgetSelector = view.findViewById(R.id.widget_selector);

        initWidgetSelector();
    }

    @Override
    public boolean onMenuItemSelected(@NonNull MenuItem item) {
        // Showing the info dialog does not consume the event. The item still goes to super, and
        // that result is returned.
        if (item.getItemId() == R.id.menu_info) {
            DynamicDialogFragment dialog = new DynamicDialogFragment();
            dialog.builder = new AlertDialogBuilder(requireContext())
                    .setTitle(getString(R.string.calendar_widgets))
                    .setMessage(String.format(getString(R.string.ads_format_line_break_two),
                            getString(R.string.calendar_widgets_desc),
                            getString(R.string.calendar_widgets_desc_more)))
                    .setPositiveButton(getString(R.string.ads_i_got_it), null);
            dialog.showDialog(requireActivity());
        }

        return super.onMenuItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        setHasOptionsMenu(true);

        // The listener is registered here on every resume, in addition to the registration in
        // onViewCreated.
        initWidgetSelector();
    }

    /**
     * Initialize the widget selector.
     */
    private void initWidgetSelector() {
        widgetSelector.setOnWidgetSelectListener(new WidgetSelectorListener() {
            @Override
            public void onAgendaWidgetClick(@NonNull WidgetPreview widget,
                    @NonNull AgendaWidgetSettings widgetSettings,
                    int position, int typePosition) {
                // A scene transition only animates if the started activity gives an element the
                // same transition name.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(), widget.findViewById(R.id.widget_image_one), "ads_name:theme_preview:icon");
                // The intent uses the id from widgetSettings. The two positions are kept on the
                // host activity.
                startActivity(AppUtils.createWidgetConfigIntent(requireContext(), widgetSettings.getWidgetId()), options.toBundle());
                ((AdHost) requireActivity()).sharedElementPosition = position;
                ((AdHost) requireActivity()).sharedElementTypePosition = typePosition;
            }

            @Override
            public void onMonthWidgetClick(@NonNull WidgetPreviewMonth widget,
                    @NonNull MonthWidgetSettings widgetSettings,
                    int position, int typePosition) {
                // Month previews start the same transition from a different image view than agenda
                // previews.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(), widget.findViewById(R.id.widget_image_two_bottom), "ads_name:theme_preview:icon");
                startActivity(AppUtils.createWidgetConfigIntent(requireContext(), widgetSettings.getWidgetId()), options.toBundle());
                ((AdHost) requireActivity()).sharedElementPosition = position;
                ((AdHost) requireActivity()).sharedElementTypePosition = typePosition;
            }

            /**
             * The selector lists no day widgets for this page; one would open like an agenda
             * widget.
             */
            @Override
            public void onDayWidgetClick(@NonNull WidgetPreviewDay widget,
                    @NonNull DayWidgetSettings widgetSettings,
                    int position, int typePosition) {
                onAgendaWidgetClick(widget, widgetSettings, position, typePosition);
            }

            /**
             * The selector shows no action to add a widget for this page.
             */
            @Override
            public void onWidgetPin(AgendaWidgetSettings settings, int position) {
            }
        });
    }
}
