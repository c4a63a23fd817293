package listener;

import com.calranix.calendar.model.AgendaWidgetSettings;
import com.calranix.calendar.model.DayWidgetSettings;
import com.calranix.calendar.model.MonthWidgetSettings;
import com.calranix.calendar.view.WidgetPreview;
import com.calranix.calendar.view.WidgetPreviewDay;
import com.calranix.calendar.view.WidgetPreviewMonth;

/**
 * Listener of the widgets list: a click on a widget's preview, or on the add action of a widget
 * type.
 */
public interface WidgetSelectorListener {

    /**
     * @param widget The preview that was clicked.
     * @param settings The settings of the widget.
     * @param position The position of the widget in its type's list.
     * @param typePosition The position of the type in the widgets list.
     */
    void onAgendaWidgetClick(WidgetPreview widget, AgendaWidgetSettings settings,
            int position, int typePosition);

    /**
     * @param settings The settings of a new widget of the type to be pinned.
     * @param position The position of the add action.
     */
    void onWidgetPin(AgendaWidgetSettings settings, int position);

    /**
     * @see #onAgendaWidgetClick(WidgetPreview, AgendaWidgetSettings, int, int)
     */
    void onDayWidgetClick(WidgetPreviewDay widget, DayWidgetSettings settings,
            int position, int typePosition);

    /**
     * @see #onAgendaWidgetClick(WidgetPreview, AgendaWidgetSettings, int, int)
     */
    void onMonthWidgetClick(WidgetPreviewMonth widget, MonthWidgetSettings settings,
            int position, int typePosition);
}
