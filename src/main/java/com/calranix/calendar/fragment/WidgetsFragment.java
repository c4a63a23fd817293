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

import com.calranix.android.dynamic.support.dialog.a;
import com.calranix.android.dynamic.support.dialog.fragment.DynamicDialogFragment;
import com.calranix.android.dynamic.support.s.f;
import com.calranix.calendar.R;
import com.calranix.calendar.e.ThemeIntents;
import com.calranix.calendar.model.AgendaWidgetSettings;
import com.calranix.calendar.model.MonthWidgetSettings;
import com.calranix.calendar.view.WidgetPreview;
import com.calranix.calendar.view.WidgetPreviewMonth;
import com.calranix.calendar.view.WidgetSelector;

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

    @Override
    protected f C0() {
        return new f() {
            @Override
            public View a() {
                // This is null until onViewCreated assigns the selector.
                return widgetSelector;
            }

            /**
             * Finds a view inside the nested recycler view of a widget item.
             */
            @Override
            public View a(int parent, int child, String viewType, int viewId) {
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
        };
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
    public boolean b(@NonNull MenuItem item) {
        // Showing the info dialog does not consume the event. The item still goes to super.b, and
        // that result is returned.
        if (item.getItemId() == R.id.menu_info) {
            DynamicDialogFragment.E0().a(new a.a_2(v0())
                    .b(f(R.string.calendar_widgets))
                    .a(String.format(f(R.string.ads_format_line_break_two),
                            f(R.string.calendar_widgets_desc),
                            f(R.string.calendar_widgets_desc_more)))
                    .b(f(R.string.ads_i_got_it), null))
                    .a(t0());
        }

        return super.b(item);
    }

    @Override
    public void g0() {
        super.g0();

        h(true);

        // The listener is registered here each time g0 runs, in addition to the registration in
        // onViewCreated.
        initWidgetSelector();
    }

    /**
     * Initialize the widget selector.
     */
    private void initWidgetSelector() {
        widgetSelector.setOnWidgetSelectListener(new WidgetSelector.OnWidgetSelectListener() {
            @Override
            public void onAgendaWidgetSelected(@NonNull WidgetPreview widget,
                    @NonNull AgendaWidgetSettings widgetSettings,
                    int widgetId, int widgetIdTwo) {
                // A scene transition only animates if the started activity gives an element the
                // same transition name.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(t0(), widget.findViewById(R.id.widget_image_one), "ads_name:theme_preview:icon");
                // The intent uses the id from widgetSettings, not the widgetId parameter. The two
                // int parameters are passed separately to B0().
                startActivity(ThemeIntents.getWidgetIntent(v0(), widgetSettings.getWidgetId()), options.toBundle());
                B0().g(widgetId);
                B0().f(widgetIdTwo);
            }

            @Override
            public void onMonthWidgetSelected(@NonNull WidgetPreviewMonth widget,
                    @NonNull MonthWidgetSettings widgetSettings,
                    int widgetId, int widgetIdTwo) {
                // Month previews start the same transition from a different image view than agenda
                // previews.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(t0(), widget.findViewById(R.id.widget_image_two_bottom), "ads_name:theme_preview:icon");
                startActivity(ThemeIntents.getWidgetIntent(v0(), widgetSettings.getWidgetId()), options.toBundle());
                B0().g(widgetId);
                B0().f(widgetIdTwo);
            }
        });
    }
}
