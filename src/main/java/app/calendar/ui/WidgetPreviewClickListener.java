package app.calendar.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.calendar.list.AppWidgetListAdapter;
import app.colors.ColorListener;
import app.colors.ColorPalette;
import app.recycler.binder.ViewBinder;
import listener.WidgetSelectorListener;

import com.calranix.android.dynamic.support.setting.base.DynamicColorPreference;
import com.calranix.calendar.model.AgendaWidgetSettings;
import com.calranix.calendar.model.DayWidgetSettings;
import com.calranix.calendar.model.MonthWidgetSettings;

/**
 * A {@link android.view.View.OnClickListener} to notify click events
 * for the widget previews and the color preference.
 *
 * @see WidgetPreviewViewHolder
 */
public class WidgetPreviewClickListener implements View.OnClickListener {

    /**
     * The kind of click to be handled.
     */
    private final int type;

    /**
     * The objects required to handle the click, depending on the type.
     */
    private final Object first;
    private final Object second;
    private final Object third;
    private final Object settings;

    /**
     * The position to be passed via the click listener.
     */
    private final int position;

    /**
     * Create a new instance of {@code WidgetPreviewClickListener},
     * with all the details required to handle the click events.
     *
     * @param adapter The {@link ViewBinder} related to the preview.
     * @param helper The helper to modify/update the
     * preview and its settings.
     * @param holder The {@link RecyclerView.ViewHolder}
     * having the preview.
     * @param settings The preview settings to be used for
     * modifying/updating the preview and its settings.
     * @param position The position to check the modification.
     * @param type The kind of preview being clicked.
     */
    public WidgetPreviewClickListener(ViewBinder adapter,
            WidgetSelectorListener helper, RecyclerView.ViewHolder holder,
            AgendaWidgetSettings settings, int position, int type) {
        // Types 0, 1 and 2 handle the agenda, day and month previews. In onClick, first and third
        // are cast to the binder and holder matching the type. Settings is typed as
        // AgendaWidgetSettings, yet types 1 and 2 cast it to the day or month settings, so those
        // casts succeed only when the object is also of that type.
        this.type = type;
        this.first = adapter;
        this.second = helper;
        this.third = holder;
        this.settings = settings;
        this.position = position;
    }

    /**
     * In the colour form the type is always 3. The position field holds the current colour,
     * settings holds the ColorListener, and third holds the palette.
     */
    public WidgetPreviewClickListener(DynamicColorPreference preference,
            CharSequence title, ColorPalette adapter,
            int currentColor, ColorListener helper) {
        this.type = 3;
        this.first = preference;
        this.second = title;
        this.third = adapter;
        this.position = currentColor;
        this.settings = helper;
    }

    @Override
    public void onClick(View view) {
        // Each preview case passes both the stored position and the position the list adapter
        // resolves for this binder.
        switch (type) {
            case 0: {
                AgendaWidgetBinder binder = (AgendaWidgetBinder) first;
                ((WidgetSelectorListener) second).onAgendaWidgetClick(
                        ((WidgetPreviewViewHolder) third).preview,
                        (AgendaWidgetSettings) settings, position,
                        ((AppWidgetListAdapter) binder.adapter).getPosition(binder, position));

                return;
            }
            case 1: {
                DayWidgetBinder binder = (DayWidgetBinder) first;
                ((WidgetSelectorListener) second).onDayWidgetClick(
                        ((DayWidgetPreviewViewHolder) third).preview,
                        (DayWidgetSettings) settings, position,
                        ((AppWidgetListAdapter) binder.adapter).getPosition(binder, position));

                return;
            }
            case 2: {
                MonthWidgetBinder binder = (MonthWidgetBinder) first;
                ((WidgetSelectorListener) second).onMonthWidgetClick(
                        ((MonthWidgetPreviewViewHolder) third).preview,
                        (MonthWidgetSettings) settings, position,
                        ((AppWidgetListAdapter) binder.adapter).getPosition(binder, position));

                return;
            }
            default: {
                DynamicColorPreference preference = (DynamicColorPreference) first;

                // When the preference has a prompt listener, the colour picker is not opened from
                // here. Otherwise the title, the palette colours, the current colour and the
                // listener are passed on.
                if (preference.getOnPromptListener() != null) {
                    preference.getOnPromptListener().getClass();
                } else {
                    DynamicColorPreference.showColorDialog(preference, (CharSequence) second,
                            ((ColorPalette) third).colors, position,
                            (ColorListener) settings);
                }

                return;
            }
        }
    }

}
