/*
 * Caches the event row's views and six display preferences when the holder is built. Each of the
 * three text fields has an int line mode and a String alt value, and EventAdapter.setupTextView
 * reads them on every bind. Because they are read only in the constructor, a changed preference
 * reaches only holders created afterwards.
 */
package app.calendar.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import prefs.PreferenceManager;

import com.calranix.calendar.R;
import com.calranix.calendar.controller.CalendarController;
import com.calranix.calendar.controller.DefaultValues;

/**
 * A {@link RecyclerView.ViewHolder} which contains an event.
 */
public class EventViewHolder extends RecyclerView.ViewHolder {

    /**
     * The main views to hold the event data.
     */
    public final ViewGroup eventView;
    /**
     * eventContent receives the row's click listener, while eventView is the card whose colors
     * drive the contrast of the texts.
     */
    public final ViewGroup eventContent;

    /**
     * The event text views to be visible/hidden.
     */
    public final TextView dateView;
    public final TextView dayView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView descriptionView;

    /**
     * The event color views to be visible/hidden.
     */
    public final ImageView colorView;
    public final ImageView colorAltView;

    /**
     * The maximum lines for the event text views.
     */
    public final int titleMode;
    public final int subtitleMode;
    public final int descriptionMode;

    /**
     * The alternate preferences to handle the visibility of the text views.
     */
    public final String titleAlt;
    public final String subtitleAlt;
    public final String descriptionAlt;

    public EventViewHolder(@NonNull View itemView) {
        super(itemView);

        // All five text views are read directly in EventAdapter.onBindFilter, and colorView is
        // read directly when the indicator is chosen, so every layout variant must contain these
        // ids.
        this.eventView = itemView.findViewById(R.id.event_view);
        this.eventContent = itemView.findViewById(R.id.event_content);
        this.dateView = itemView.findViewById(R.id.event_date);
        this.dayView = itemView.findViewById(R.id.event_day);
        this.titleView = itemView.findViewById(R.id.event_title);
        this.subtitleView = itemView.findViewById(R.id.event_subtitle);
        this.descriptionView = itemView.findViewById(R.id.event_description);
        this.colorView = itemView.findViewById(R.id.event_color);
        this.colorAltView = itemView.findViewById(R.id.event_color_alt);

        CalendarController.getInstance();
        // The line modes fall back to their DefaultValues constants when the preference is absent.
        this.titleMode = PreferenceManager.getInstance().loadInt(
                DefaultValues.DEFAULT_EVENTS_TITLE, null, "pref_settings_events_title");
        CalendarController.getInstance();
        // loadString takes its default last; each alt falls back to "1", which setupTextView
        // treats as showing the text with no line limit.
        this.titleAlt = PreferenceManager.getInstance().loadString(
                null, "pref_settings_events_title_alt", "1");
        CalendarController.getInstance();
        this.subtitleMode = PreferenceManager.getInstance().loadInt(
                DefaultValues.DEFAULT_EVENTS_SUBTITLE, null, "pref_settings_events_subtitle");
        CalendarController.getInstance();
        this.subtitleAlt = PreferenceManager.getInstance().loadString(
                null, "pref_settings_events_subtitle_alt", "1");
        CalendarController.getInstance();
        this.descriptionMode = PreferenceManager.getInstance().loadInt(
                DefaultValues.DEFAULT_EVENTS_DESC, null, "pref_settings_events_desc");
        CalendarController.getInstance();
        this.descriptionAlt = PreferenceManager.getInstance().loadString(
                null, "pref_settings_events_desc_alt", "1");
    }
}
