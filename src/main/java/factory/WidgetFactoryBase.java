package factory;

import android.content.Context;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

/**
 * Base of the factories that make the rows of a widget's list.
 */
public abstract class WidgetFactoryBase implements RemoteViewsService.RemoteViewsFactory {

    /**
     * Context to make the rows; not the service's own, which may not be attached.
     */
    public final Context context;

    /**
     * Id of the widget.
     */
    public final int appWidgetId;

    /**
     * Type of the widget: 11 agenda, 12 month.
     */
    public final int widgetType;

    /**
     * Width of the widget in dips.
     */
    public final int width;

    /**
     * {@code true} to scroll the list to today when it is loaded.
     */
    public final boolean scrollToToday;

    /**
     * @param context The context to make the rows.
     * @param appWidgetId The id of the widget.
     * @param widgetType The type of the widget.
     * @param width The width of the widget in dips.
     * @param scrollToToday {@code true} to scroll the list to today when it is loaded.
     */
    public WidgetFactoryBase(@NonNull Context context, int appWidgetId, int widgetType,
            int width, boolean scrollToToday) {
        this.context = context;
        this.appWidgetId = appWidgetId;
        this.widgetType = widgetType;
        this.width = width;
        this.scrollToToday = scrollToToday;
        refreshSettings();
    }

    /**
     * Read the settings of the widget again; called when the factory is made, so that it has its
     * settings and no rows until it loads.
     */
    public abstract void refreshSettings();

    /**
     * Load the rows and hand them over at once, for hosts that take the items directly.
     *
     * @return The rows of the list.
     */
    @RequiresApi(31)
    public RemoteViews.RemoteCollectionItems getCollectionItems() {
        onDataSetChanged();
        RemoteViews.RemoteCollectionItems.Builder items =
                new RemoteViews.RemoteCollectionItems.Builder()
                        .setHasStableIds(hasStableIds())
                        .setViewTypeCount(getViewTypeCount());
        for (int i = 0; i < getCount(); i++) {
            items.addItem(getItemId(i), getViewAt(i));
        }
        return items.build();
    }
}
