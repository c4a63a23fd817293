/*
 * Binds a single Event to one row view. At creation, the default event style picks the grouped or
 * plain layout family, and ViewUtils2 picks its default, v3 or v2 variant. On bind, the click goes
 * to the EventListAdapter's listener, and the card is colored by whether the event is today. The
 * texts and color views get a contrast against the card color. The texts are then filled through
 * setupTextView, using the line modes and alt values cached in EventViewHolder. Last, the color
 * indicators are shown according to the event color indicator preference. onBindFilter highlights
 * a query string in the five text views.
 */
package app.calendar.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.attrs.ViewUtils2;
import app.calendar.list.EventListAdapter;
import calendar.ui.BooleanObserver;
import app.listeners.MultiClickListener;
import app.recycler.adapter.BinderAdapter;
import app.recycler.binder.DataBinder;
import app.util.AppUtils;

import com.calranix.calendar.R;
import com.calranix.calendar.controller.CalendarController;
import com.calranix.calendar.model.Event;

import ui.theme.ThemeColors;

/**
 * A binder to show events.
 */
public class EventAdapter extends DataBinder {

    /**
     * Create a new instance of {@code EventAdapter}.
     *
     * @param adapter The adapter containing the original data.
     */
    public EventAdapter(@NonNull BinderAdapter adapter) {
        super(adapter);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View layout;

        CalendarController.getInstance();
        if ("2".equals(CalendarController.getDefaultEventStyle())) {
            // useDefaultLayout takes priority over useV3Layout. For example, default false and v3
            // true gives the v3 layout, while both false gives v2.
            layout = inflater.inflate(ViewUtils2.useDefaultLayout()
                            ? R.layout.layout_row_events_group
                            : ViewUtils2.useV3Layout()
                            ? R.layout.layout_row_events_group_v3
                            : R.layout.layout_row_events_group_v2,
                    parent, false);
        } else {
            layout = inflater.inflate(ViewUtils2.useDefaultLayout()
                            ? R.layout.layout_row_events
                            : ViewUtils2.useV3Layout()
                            ? R.layout.layout_row_events_v3
                            : R.layout.layout_row_events_v2,
                    parent, false);
        }

        return new EventViewHolder(layout);
    }

    @Override
    public void onBindFilter(RecyclerView.ViewHolder viewHolder, Object query) {
        EventViewHolder holder = (EventViewHolder) viewHolder;
        // The query must be a String. Each view's current text color is passed along with it to
        // the highlight call.
        String filter = (String) query;

        TextView dateView = holder.dateView;
        AppUtils.highlightQuery(dateView.getCurrentTextColor(), dateView, filter);
        TextView dayView = holder.dayView;
        AppUtils.highlightQuery(dayView.getCurrentTextColor(), dayView, filter);
        TextView titleView = holder.titleView;
        AppUtils.highlightQuery(titleView.getCurrentTextColor(), titleView, filter);
        TextView subtitleView = holder.subtitleView;
        AppUtils.highlightQuery(subtitleView.getCurrentTextColor(), subtitleView, filter);
        TextView descriptionView = holder.descriptionView;
        AppUtils.highlightQuery(descriptionView.getCurrentTextColor(), descriptionView, filter);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        EventViewHolder holder = (EventViewHolder) viewHolder;
        TextView dateView = holder.dateView;
        ViewGroup eventButton = holder.eventContent;
        View eventView = holder.eventView;

        // In this binder, data is the one Event for this row. When it is null, the method returns
        // before the base binding.
        Event data = (Event) this.data;

        if (data == null) {
            return;
        }

        BooleanObserver listener = ((EventListAdapter) adapter).listener;

        if (listener != null) {
            // Only the content area receives clicks. Each click reports the position, the event
            // and the constant 4.
            ViewUtils2.setOnClickListener(eventButton, new MultiClickListener(
                    listener, position, data, 4));
        } else {
            ViewUtils2.setClickable(eventButton, false);
        }

        // The card's background and color type are set here, before its color is read below for
        // the contrast pass.
        if (data.isToday()) {
            ViewUtils2.setBackgroundAware(-3, eventView);
            ViewUtils2.setColorType(3, eventView);
        } else {
            ViewUtils2.setBackgroundAware(0, eventView);
            ViewUtils2.setColorType(16, eventView);
        }

        TextView descriptionView = holder.descriptionView;
        TextView subtitleView = holder.subtitleView;
        TextView titleView = holder.titleView;
        TextView dayView = holder.dayView;
        ImageView colorAltView = holder.colorAltView;
        ImageView colorView = holder.colorView;

        // The event view must implement ThemeColors, or this cast throws.
        ThemeColors colors = (ThemeColors) eventView;
        ViewUtils2.setContrastWithColor(colors.getColor(), dateView);
        ViewUtils2.setContrastWithColor(colors.getColor(), dayView);
        ViewUtils2.setContrastWithColor(colors.getColor(), titleView);
        ViewUtils2.setContrastWithColor(colors.getColor(), subtitleView);
        ViewUtils2.setContrastWithColor(colors.getColor(), descriptionView);
        ViewUtils2.setContrastWithColor(colors.getColor(), colorView);
        ViewUtils2.setContrastWithColor(colors.getColor(), colorAltView);

        Context context = eventView.getContext();

        ViewUtils2.setText(dateView, data.getDate(context));
        ViewUtils2.setText(dayView, data.getDay());

        // Each text view is paired with its own line mode and alt value, read when the holder was
        // built.
        setupTextView(titleView, holder.titleMode,
                holder.titleAlt, data.getTitle());
        setupTextView(subtitleView, holder.subtitleMode,
                holder.subtitleAlt, data.getFormattedLocation(eventView.getContext()));
        setupTextView(descriptionView, holder.descriptionMode,
                holder.descriptionAlt, data.getDescription());

        // Both color views always get the event color; which of them is visible is decided next.
        ViewUtils2.setColor(data.getColor(), colorView);
        ViewUtils2.setColor(data.getColor(), colorAltView);

        CalendarController.getInstance();
        // With "-2", the alt view takes the opposite of colorView's current visibility: VISIBLE
        // gives alt GONE, and GONE gives alt VISIBLE. colorView itself is left unchanged. With "2"
        // only colorView shows, with "1" only the alt view shows, and any other value hides both.
        if ("-2".equals(CalendarController.getEventColorIndicator())) {
            ViewUtils2.setVisibility(colorView.getVisibility() == View.VISIBLE
                    ? View.GONE : View.VISIBLE, colorAltView);
        } else {
            CalendarController.getInstance();
            if ("2".equals(CalendarController.getEventColorIndicator())) {
                ViewUtils2.setVisibility(View.VISIBLE, colorView);
                ViewUtils2.setVisibility(View.GONE, colorAltView);
            } else {
                CalendarController.getInstance();
                if ("1".equals(CalendarController.getEventColorIndicator())) {
                    ViewUtils2.setVisibility(View.GONE, colorView);
                    ViewUtils2.setVisibility(View.VISIBLE, colorAltView);
                } else {
                    ViewUtils2.setVisibility(View.GONE, colorView);
                    ViewUtils2.setVisibility(View.GONE, colorAltView);
                }
            }
        }

        // The base binding runs only after all views are filled.
        super.onBindViewHolder(holder, position);
    }

    /**
     * Utility method to set the visibility of a {@link TextView}
     * depending on the mode and alternate parameters related to the
     * event preference.
     *
     * @param textView The {@code TextView} to setup.
     * @param mode The event preference mode.
     * @param _alt The event preference alternate.
     * @param text The text to be shown.
     */
    public static void setupTextView(@Nullable TextView textView,
            int mode, @Nullable String _alt, @Nullable String text) {
        // A text view missing from the chosen layout is skipped without error.
        if (textView == null) {
            return;
        }

        // With alt "-2", the mode becomes the line limit; for example, mode 2 caps the text at two
        // lines.
        if ("-2".equals(_alt)) {
            textView.setMaxLines(mode);

            ViewUtils2.bindText(textView, text, null);
        } else {
            // For any other alt value, the line limit is lifted, so a limit left by an earlier
            // bind does not carry over.
            textView.setMaxLines(Integer.MAX_VALUE);

            // "0" hides the view without binding text. Any other value, such as the default "1",
            // binds the full text.
            if ("0".equals(_alt)) {
                textView.setVisibility(View.GONE);
            } else {
                ViewUtils2.bindText(textView, text, null);
            }
        }
    }
}
