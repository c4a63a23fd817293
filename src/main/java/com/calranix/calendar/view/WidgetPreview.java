/*
 * Draws a mini preview of the agenda widget from its settings. The constructor calls initViews,
 * which inflates getLayoutRes into this view and finds its views by id, so subclasses change only
 * the layout, which has to hold the same ids. Each onUpdate from the base class reruns applyTheme
 * once settings are present. That pass sets the shapes, opacity, text sizes and tints, and how
 * many event bars show.
 */
package com.calranix.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calranix.calendar.R;
import com.calranix.calendar.model.AgendaWidgetSettings;
import com.calranix.calendar.model.WidgetTheme;

import app.tagged.DrawableUtils;
import capture.CapturableView;
import shape.ShapeHelper;
import views.ViewUtils;

/**
 * Widget mini preview class to show the agenda widget: a header and event rows drawn in the
 * colors, corners, opacity and font scale of the settings.
 */
public class WidgetPreview extends CapturableView<AgendaWidgetSettings> {

    /**
     * Filled by {@link #initViews()}, which the constructor calls.
     */
    protected ImageView background;
    protected ViewGroup header;
    protected TextView title;
    protected ImageView settings;
    protected TextView textOne;
    protected ImageView imageOne;
    protected ImageView imageTwo;
    protected ImageView imageThree;
    protected ImageView imageFour;

    public WidgetPreview(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // A subclass override of getLayoutRes runs here, inside the super constructor, before that
        // subclass's own fields are set.
        initViews();
    }

    /**
     * @return The layout inflated by {@link #initViews()}.
     */
    public @LayoutRes int getLayoutRes() {
        return R.layout.widget_preview;
    }

    /**
     * Inflate the layout into this view and find its views.
     */
    public void initViews() {
        // Inflating with this view as root attaches the layout to it, so the lookups below search
        // the inflated views.
        inflate(getContext(), getLayoutRes(), this);

        background = findViewById(R.id.widget_background);
        header = findViewById(R.id.widget_header);
        title = findViewById(R.id.widget_title);
        settings = findViewById(R.id.widget_settings);
        textOne = findViewById(R.id.widget_text_one);
        imageOne = findViewById(R.id.widget_image_one);
        imageTwo = findViewById(R.id.widget_image_two);
        imageThree = findViewById(R.id.widget_image_three);
        imageFour = findViewById(R.id.widget_image_four);
    }

    @Override
    public @Nullable ImageView getActionView() {
        return settings;
    }

    @Override
    protected void onUpdate() {
        // applyTheme reads the settings without a null check, so it runs only once settings have
        // been set.
        if (getDynamicTheme() != null) {
            applyTheme();
        }
    }

    /**
     * Draw the views in the theme of the settings; as many event rows as the widget shows
     * events, up to three.
     */
    public void applyTheme() {
        AgendaWidgetSettings widget = getDynamicTheme();
        WidgetTheme theme = new WidgetTheme(getContext(), widget);

        ViewUtils.setBackgroundShape(background, ShapeHelper.createBackgroundShape(
                theme.getBackgroundColor(), widget.getCornerSize(), theme.getStrokeColor()));
        ViewUtils.setBackgroundShape(header, ShapeHelper.createAccentShape(
                widget.getCornerSize(), theme.getPrimaryColor(), true, false));
        // The alpha is set after the shapes, on the drawables they just installed; the header
        // takes the same opacity as the background.
        background.getBackground().setAlpha(theme.getOpacity());
        header.getBackground().setAlpha(theme.getOpacity());
        // A header setting of 0 hides the header.
        ViewUtils.setVisibility(widget.getHeader() != 0 ? View.VISIBLE : View.GONE, header);
        DrawableUtils.setTextSize(title, TypedValue.COMPLEX_UNIT_SP, theme.getFontSizeSmallSp());
        DrawableUtils.setTextSize(textOne, TypedValue.COMPLEX_UNIT_SP,
                theme.getFontSizeExtraSmallSp());

        // Order matters. Indices 0 and 1 (title, settings) get the primary color as background;
        // from index 2 on, starting with textOne, each view gets the background color.
        View[] views = { title, settings, textOne, imageOne, imageTwo, imageThree, imageFour };
        for (int i = 0; i < views.length; i++) {
            ViewUtils.applyWidgetSettings(views[i], widget);
            ViewUtils.setBackgroundColor(i < 2 ? theme.getPrimaryColor()
                    : theme.getBackgroundColor(), views[i]);
        }
        ViewUtils.setTintColor(theme.getTintPrimaryColor(), title);
        ViewUtils.setTintColor(theme.getTintPrimaryColor(), settings);
        ViewUtils.setTintColor(theme.getAccentColor(), textOne);
        ViewUtils.setTintColor(theme.getAccentColor(), imageOne);
        ViewUtils.setTintColor(theme.getTextPrimaryColor(), imageTwo);
        ViewUtils.setTintColor(theme.getTextSecondaryColor(), imageThree);
        ViewUtils.setTintColor(theme.getTextPrimaryColor(), imageFour);

        // Up to three event bars show. A count of 2 shows imageTwo and imageThree and hides
        // imageFour; 0 hides all three; any count above 3 shows all three.
        int events = widget.getEventsCount();
        ViewUtils.setVisibility(events > 0 ? View.VISIBLE : View.GONE, imageTwo);
        ViewUtils.setVisibility(events > 1 ? View.VISIBLE : View.GONE, imageThree);
        ViewUtils.setVisibility(events > 2 ? View.VISIBLE : View.GONE, imageFour);
    }
}
