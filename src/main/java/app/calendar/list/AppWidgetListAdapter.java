/*
 * Shows app widgets in a RecyclerView, where each AppWidget item reports its own integer view type
 * and toViewType turns that integer into a ViewType key. onBindViewHolder fetches the one binder
 * kept for the row's type, overwrites its data with this row's settings, title or header item, and
 * only then lets the base adapter finish the bind. Header rows that carry settings get an add
 * action whose WidgetClickListener reports pins to clickListener.
 */
package app.calendar.list;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.TypeAdapter;
import app.calendar.ui.AgendaWidgetBinder;
import app.calendar.ui.DayWidgetBinder;
import app.calendar.ui.MonthWidgetBinder;
import app.recycler.common.EmptyBinder;
import app.recycler.common.HeaderBinder;
import app.util.AppUtils;
import listener.WidgetSelectorListener;

import com.calranix.android.dynamic.support.model.DynamicItem;
import com.calranix.calendar.R;
import com.calranix.calendar.model.AppWidget;
import com.calranix.calendar.model.DayWidgetSettings;
import com.calranix.calendar.model.MonthWidgetSettings;

import java.util.List;

/**
 * Class to hold the app widgets list.
 */
public final class AppWidgetListAdapter extends TypeAdapter {

    /**
     * The {@link WidgetSelectorListener}.
     */
    public WidgetSelectorListener clickListener;

    /**
     * Codes 11, 12 and 13 pick the agenda, month and day widget binders; 1, 2 and 5 pick empty,
     * header and divider rows; any other code, including 10, falls through the default into
     * UNKNOWN.
     */
    @Override
    public final Enum toViewType(int viewType) {
        switch (viewType) {
            default:
            case 0: return ViewType.UNKNOWN;
            case 1: return ViewType.EMPTY;
            case 2: return ViewType.HEADER;
            case 5: return ViewType.DIVIDER;
            case 11: return ViewType.AGENDA;
            case 12: return ViewType.MONTH;
            case 13: return ViewType.DAY;
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // With no data every position reports 10, which toViewType maps to UNKNOWN; with data the
        // type is whatever the AppWidget at that position reports.
        if (data != null) {
            return ((List<AppWidget>) data).get(position).getItemViewType();
        }

        return 10;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (data != null) {
            switch (holder.getItemViewType()) {
                case 11:
                    ((AgendaWidgetBinder) getDataBinder(11)).setData(
                            ((AppWidget) ((List<AppWidget>) data).get(position)).getWidgetSettings());
                    break;
                // Month and day rows cast their settings to the matching subclass, so an item
                // reporting type 12 or 13 must hold MonthWidgetSettings or DayWidgetSettings or
                // the cast throws; agenda rows pass the settings uncast.
                case 12:
                    ((MonthWidgetBinder) getDataBinder(12)).setData((MonthWidgetSettings) (
                                    ((AppWidget) ((List<AppWidget>) data).get(position)).getWidgetSettings()));
                    break;
                case 13:
                    ((DayWidgetBinder) getDataBinder(13)).setData((DayWidgetSettings) (
                                    ((AppWidget) ((List<AppWidget>) data).get(position)).getWidgetSettings()));
                    break;
                case 1:
                    EmptyBinder emptyBinder = (EmptyBinder) getDataBinder(1);

                    emptyBinder.setTitle(((AppWidget) ((List<AppWidget>) data).get(position)).getItemTitle());
                    // The icon is assigned as a field, and notifyBinderChanged is called only
                    // after both the title and the icon are in place.
                    emptyBinder.icon = AppUtils.getVectorDrawable(
                            com.calranix.calendar.controller.CalendarController.getInstance().context,
                            R.drawable.ads_ic_widgets);
                    emptyBinder.notifyBinderChanged();
                    break;
                case 2:
                    AppWidget header = ((AppWidget) ((List<AppWidget>) data).get(
                            position));
                    DynamicItem widgetHeader = new DynamicItem()
                            .setTitle(header.getSectionTitle())
                            .setColorType(3);

                    // The icon follows the class of the settings: month settings give the today
                    // icon, day settings the day icon, and anything else, null settings included,
                    // the agenda icon.
                    if (header.getWidgetSettings() instanceof MonthWidgetSettings) {
                        widgetHeader.setIcon(AppUtils.getVectorDrawable(
                                com.calranix.calendar.controller.CalendarController.getInstance().context,
                                R.drawable.ic_today));
                    } else if (header.getWidgetSettings() instanceof DayWidgetSettings) {
                        widgetHeader.setIcon(AppUtils.getVectorDrawable(
                                com.calranix.calendar.controller.CalendarController.getInstance().context,
                                R.drawable.ic_widget_day));
                    } else {
                        widgetHeader.setIcon(AppUtils.getVectorDrawable(
                                com.calranix.calendar.controller.CalendarController.getInstance().context,
                                R.drawable.ic_widget_agenda));
                    }

                    // A header with null settings gets no add action; otherwise the listener keeps
                    // this adapter and the holder so a click can read clickListener and the
                    // holder's current adapter position.
                    if (header.getWidgetSettings() != null) {
                        widgetHeader.setImageDrawable(
                                AppUtils.getVectorDrawable(
                                        com.calranix.calendar.controller.CalendarController.getInstance().context,
                                        R.drawable.ads_ic_add))
                                .setOnClickListener(
                                        new WidgetClickListener(this, header, position, holder));
                    }

                    ((HeaderBinder) getDataBinder(
                            2)).setItem(widgetHeader);
                    break;
            }
        }

        // Runs after the switch, so the base adapter binds with this row's data already set on the
        // binder.
        super.onBindViewHolder(holder, position);
    }

}
