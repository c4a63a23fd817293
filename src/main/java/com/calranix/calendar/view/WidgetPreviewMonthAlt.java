/*
 * Builds a small in-app preview of a month-style calendar widget by inflating a fixed layout and
 * restyling its child views from the current dynamic theme. initViews has to run first: it
 * inflates the layout into this view and stores the children it needs in public fields, which
 * applyTheme then uses directly. applyTheme wraps the dynamic theme in a WidgetTheme for derived
 * colors, opacity and font sizes, then styles the background and header, sets text sizes and
 * strings, and decides which two of the four day cells get a rounded accent shape. That choice
 * depends on the resolved first day, the layout direction, the header setting and whether the
 * alternate day count turns on the alternate cell. It ends by setting the event indicator tags and
 * showing or hiding the header, agenda content, divider and indicator images.
 */
package com.calranix.calendar.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import views.TextHelper;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.calranix.calendar.R;
import com.calranix.calendar.model.WidgetTheme;

import app.tagged.DrawableUtils;
import shape.ShapeHelper;
import views.ViewUtils;

/**
 * Widget mini preview class to show month-alt widget.
 */
public class WidgetPreviewMonthAlt extends WidgetPreviewMonth {

    /**
     * Child views of the inflated layout; each field stays null until initViews assigns it, and
     * applyTheme calls methods on several of them directly, so it needs initViews to have run.
     */
    public ImageView background;
    public ViewGroup header;
    public TextView title;
    public TextView subtitle;
    public ImageView settings;
    public ImageView overflow;
    /**
     * The four day cells; applyTheme gives exactly two of them an accent shape background and
     * passes null for the other two, depending on the resolved first day.
     */
    public ViewGroup cellOne;
    public ViewGroup cellTwo;
    public ViewGroup cellThree;
    public ViewGroup cellFour;
    /**
     * Top and bottom images of the four cells; every top image gets the corner drawable for the
     * theme's corner size, and all eight take their background and tint from whether their cell is
     * accented.
     */
    public ImageView imageOneTop;
    public ImageView imageOneBottom;
    public ImageView imageTwoTop;
    public ImageView imageTwoBottom;
    public ImageView imageThreeTop;
    public ImageView imageThreeBottom;
    public ImageView imageFourTop;
    public ImageView imageFourBottom;
    /**
     * Event indicator tags for the cells; applyTheme makes them bold, picks their strings and
     * visibility from the events-indicator setting, and colors them like the cells above.
     */
    public TextView eventsOne;
    public TextView eventsTwo;
    public TextView eventsThree;
    public TextView eventsFour;
    /**
     * Lower text lines; five to seven receive the theme's event title, subtitle and description
     * strings, while eight and nine only get a size, colors and widget settings here.
     */
    public TextView textFive;
    public TextView textSix;
    public TextView textSeven;
    public TextView textEight;
    public TextView textNine;
    /**
     * Lower images; five's final visibility depends on the divider and alternate-cell settings,
     * seven and eight depend on the events indicator, and seven also switches icon on background
     * awareness.
     */
    public ImageView imageFive;
    public ImageView imageSix;
    public ImageView imageSeven;
    public ImageView imageEight;

    /**
     * Used to inflate layout.
     *
     * @param context Context to be used.
     * @param attrs The attributes of the XML tag that is inflating the view.
     */
    public WidgetPreviewMonthAlt(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Only forwards to the parent view; the child fields are assigned in initViews and nowhere
        // else in this class.
        super(context, attrs);
    }

    @Override
    public int getLayoutRes() {
        // Layout inflated by initViews; it has to contain every id looked up there, because
        // findViewById returns null for an absent id.
        return R.layout.widget_preview_month_alt;
    }

    @Override
    public @Nullable ImageView getActionView() {
        // The settings icon serves as the action view, so this returns null if initViews has not
        // yet run.
        return settings;
    }

    @Override
    public final void initViews() {
        // Inflating with this view as root attaches the layout as this view's children, which is
        // what allows the findViewById calls below to reach them.
        inflate(getContext(), getLayoutRes(), this);

        background = findViewById(R.id.widget_background);

        header = findViewById(R.id.widget_header);
        title = findViewById(R.id.widget_title);
        subtitle = findViewById(R.id.widget_subtitle);
        settings = findViewById(R.id.widget_settings);
        overflow = findViewById(R.id.ads_widget_image_overflow);

        cellOne = findViewById(R.id.widget_cell_one);
        cellTwo = findViewById(R.id.widget_cell_two);
        cellThree = findViewById(R.id.widget_cell_three);
        cellFour = findViewById(R.id.widget_cell_four);

        imageOneTop = findViewById(R.id.widget_image_one_top);
        imageOneBottom = findViewById(R.id.widget_image_one_bottom);
        imageTwoTop = findViewById(R.id.widget_image_two_top);
        imageTwoBottom = findViewById(R.id.widget_image_two_bottom);
        imageThreeTop = findViewById(R.id.widget_image_three_top);
        imageThreeBottom = findViewById(R.id.widget_image_three_bottom);
        imageFourTop = findViewById(R.id.widget_image_four_top);
        imageFourBottom = findViewById(R.id.widget_image_four_bottom);

        eventsOne = findViewById(R.id.widget_events_one);
        eventsTwo = findViewById(R.id.widget_events_two);
        eventsThree = findViewById(R.id.widget_events_three);
        eventsFour = findViewById(R.id.widget_events_four);

        textFive = findViewById(R.id.widget_text_five);
        textSix = findViewById(R.id.widget_text_six);
        textSeven = findViewById(R.id.widget_text_seven);
        textEight = findViewById(R.id.widget_text_eight);
        textNine = findViewById(R.id.widget_text_nine);

        imageFive = findViewById(R.id.widget_image_five);
        imageSix = findViewById(R.id.widget_image_six);
        imageSeven = findViewById(R.id.widget_image_seven);
        imageEight = findViewById(R.id.widget_image_eight);
    }

    @Override
    public final void applyTheme() {
        // WidgetTheme derives concrete colors, opacity and font sizes from the dynamic theme; all
        // later color and size calls read from it, while corner size and the feature flags come
        // straight from getDynamicTheme.
        WidgetTheme widgetTheme = new WidgetTheme(getContext(), getDynamicTheme());
        // Both shapes share the theme corner size: the background uses the background color with a
        // stroke, the header an accent shape in the primary color.
        MaterialShapeDrawable backgroundMaterialShapeDrawable = ShapeHelper.createBackgroundShape(
                widgetTheme.getBackgroundColor(),
                getDynamicTheme().getCornerSize(), widgetTheme.getStrokeColor());
        MaterialShapeDrawable headerMaterialShapeDrawable = ShapeHelper.createAccentShape(
                getDynamicTheme().getCornerSize(),
                widgetTheme.getPrimaryColor(), true, true);

        // Drawable resource chosen for the current corner size; it is placed on the top image of
        // all four cells below.
        @DrawableRes int headerImageResMirror = ShapeHelper.getCornerDrawable(
                getDynamicTheme().getCornerSize());

        // The alternate cell is on only when the alternate day count equals "4" or "-2"; any other
        // value, including null, gives false, because the literal is the receiver of equals.
        // altVisibility always ends up equal to altCell.
        boolean altCell = "4".equals(getDynamicTheme().getDaysCountAlt())
                || "-2".equals(getDynamicTheme().getDaysCountAlt());
        int altCellVisibility = altCell ? View.VISIBLE : View.GONE;
        boolean altVisibility = altCellVisibility == View.VISIBLE;

        // Opacity is applied to both shapes before they are attached, so the header fades together
        // with the background.
        backgroundMaterialShapeDrawable.setAlpha(widgetTheme.getOpacity());
        headerMaterialShapeDrawable.setAlpha(widgetTheme.getOpacity());

        // Background
        ViewUtils.setBackgroundShape(background, backgroundMaterialShapeDrawable);
        ShapeHelper.setBackgroundShape(header, headerMaterialShapeDrawable);
        ViewUtils.setImageResource(headerImageResMirror, imageOneTop);
        // Cell one's bottom image switches between the font-scale icon and a plain circle; cell
        // three's bottom image and imageSeven switch between the background-aware icon and the
        // circle.
        ViewUtils.setImageResource(getDynamicTheme().isFontScale()
                ? R.drawable.ads_ic_font_scale : R.drawable.ads_ic_circle, imageOneBottom);
        ViewUtils.setImageResource(headerImageResMirror, imageTwoTop);
        ViewUtils.setImageResource(headerImageResMirror, imageThreeTop);
        ViewUtils.setImageResource(getDynamicTheme().isBackgroundAware()
                ? R.drawable.ads_ic_background_aware : R.drawable.ads_ic_circle, imageThreeBottom);
        ViewUtils.setImageResource(headerImageResMirror, imageFourTop);
        ViewUtils.setImageResource(getDynamicTheme().isBackgroundAware()
                ? R.drawable.ads_ic_background_aware : R.drawable.ads_ic_circle, imageSeven);

        // Text size
        DrawableUtils.setTextSize(title, TypedValue.COMPLEX_UNIT_DIP,
                widgetTheme.getFontSizeExtraSmallDp());
        // Title, subtitle, textEight and textNine are sized in dip and do not follow the system
        // font scale, while textFive to textSeven are sized in sp and do follow it.
        DrawableUtils.setTextSize(subtitle, TypedValue.COMPLEX_UNIT_DIP,
                widgetTheme.getFontSizeExtraSmallDp());
        DrawableUtils.setTextSize(textFive, TypedValue.COMPLEX_UNIT_SP,
                widgetTheme.getFontSizeSmallSp());
        DrawableUtils.setTextSize(textSix, TypedValue.COMPLEX_UNIT_SP,
                widgetTheme.getFontSizeSmallSp());
        DrawableUtils.setTextSize(textSeven, TypedValue.COMPLEX_UNIT_SP,
                widgetTheme.getFontSizeExtraSmallSp());
        DrawableUtils.setTextSize(textEight, TypedValue.COMPLEX_UNIT_DIP,
                widgetTheme.getFontSizeTinyAppDp());
        DrawableUtils.setTextSize(textNine, TypedValue.COMPLEX_UNIT_DIP,
                widgetTheme.getFontSizeExtraSmallDp());

        // Text
        TextHelper.setTextWithAlt(getDynamicTheme().getEventsTitle(), textFive,
                getDynamicTheme().getEventsTitleAlt());
        // Each of textFive to textSeven gets a primary and an alternate string from the theme; how
        // the two are combined is decided inside TextHelper.
        TextHelper.setTextWithAlt(getDynamicTheme().getEventsSubtitle(), textSix,
                getDynamicTheme().getEventsSubtitleAlt());
        TextHelper.setTextWithAlt(getDynamicTheme().getEventsDesc(), textSeven,
                getDynamicTheme().getEventsDescAlt());

        // Widget settings from the theme go to the header views, the four top cell images and the
        // lower texts and images; the bottom cell images and the event tags are not passed here.
        ViewUtils.applyWidgetSettings(title, getDynamicTheme());
        ViewUtils.applyWidgetSettings(subtitle, getDynamicTheme());
        ViewUtils.applyWidgetSettings(settings, getDynamicTheme());
        ViewUtils.applyWidgetSettings(overflow, getDynamicTheme());
        ViewUtils.applyWidgetSettings(imageOneTop, getDynamicTheme());
        ViewUtils.applyWidgetSettings(imageTwoTop, getDynamicTheme());
        ViewUtils.applyWidgetSettings(imageThreeTop, getDynamicTheme());
        ViewUtils.applyWidgetSettings(imageFourTop, getDynamicTheme());
        ViewUtils.applyWidgetSettings(textFive, getDynamicTheme());
        ViewUtils.applyWidgetSettings(textSix, getDynamicTheme());
        ViewUtils.applyWidgetSettings(textSeven, getDynamicTheme());
        ViewUtils.applyWidgetSettings(textEight, getDynamicTheme());
        ViewUtils.applyWidgetSettings(textNine, getDynamicTheme());
        ViewUtils.applyWidgetSettings(imageFive, getDynamicTheme());
        ViewUtils.applyWidgetSettings(imageSix, getDynamicTheme());
        ViewUtils.applyWidgetSettings(imageSeven, getDynamicTheme());
        ViewUtils.applyWidgetSettings(imageEight, getDynamicTheme());

        // Two separate accent drawables are built because the two accented cells receive different
        // corner models; one shared drawable would force the same corners on both cells.
        MaterialShapeDrawable accentMaterialShapeDrawableOne
                = ShapeHelper.createAccentShape(getDynamicTheme().getCornerSize(),
                widgetTheme.getAccentBackgroundColor(), true, true);
        MaterialShapeDrawable accentMaterialShapeDrawableTwo
                = ShapeHelper.createAccentShape(getDynamicTheme().getCornerSize(),
                widgetTheme.getAccentBackgroundColor(), true, true);

        // New models start with zero-size, square corners, so every corner not set in the branches
        // below stays square.
        ShapeAppearanceModel shapeModelOne = new ShapeAppearanceModel();
        ShapeAppearanceModel shapeModelTwo = new ShapeAppearanceModel();

        accentMaterialShapeDrawableOne.setAlpha(widgetTheme.getOpacity());
        accentMaterialShapeDrawableTwo.setAlpha(widgetTheme.getOpacity());

        // The rounded corner sizes are read from the accent shapes before their models are
        // replaced; once setShapeAppearanceModel runs, these original sizes are no longer on the
        // drawables.
        CornerSize cornerSizeTopLeftOne =
                accentMaterialShapeDrawableOne.getShapeAppearanceModel().getTopLeftCornerSize();
        CornerSize cornerSizeTopRightTwo =
                accentMaterialShapeDrawableTwo.getShapeAppearanceModel().getTopRightCornerSize();

        // Resolved first day 7: cells one and two are accented, only cell one gets rounding on its
        // outer side, and cell two keeps the square default model.
        if (getDynamicTheme().resolveFirstDay() == 7) {
            // Rounding is skipped completely while the alternate cell is visible, leaving both
            // accented cells with square corners.
            if (!altVisibility) {
                // In a right-to-left layout the outer edge is on the right, so the rounded corners
                // move to cell one's right side.
                if (DrawableUtils.isLayoutRtl(this)) {
                    // The top corner is rounded only for header setting 0, which is also the case
                    // where the header view is set to GONE further down.
                    if (getDynamicTheme().getHeader() == 0) {
                        shapeModelOne = shapeModelOne.toBuilder()
                                .setTopRightCornerSize(cornerSizeTopLeftOne)
                                .build();
                    }

                    shapeModelOne = shapeModelOne.toBuilder()
                            .setBottomRightCornerSize(cornerSizeTopLeftOne)
                            .build();
                } else {
                    if (getDynamicTheme().getHeader() == 0) {
                        shapeModelOne = shapeModelOne.toBuilder()
                                .setTopLeftCornerSize(cornerSizeTopLeftOne)
                                .build();
                    }

                    shapeModelOne = shapeModelOne.toBuilder()
                            .setBottomLeftCornerSize(cornerSizeTopLeftOne)
                            .build();
                }
            }

            // Models are assigned in every branch, so the accent drawables always drop their
            // original corners and keep only those set in this method.
            accentMaterialShapeDrawableOne.setShapeAppearanceModel(shapeModelOne);
            accentMaterialShapeDrawableTwo.setShapeAppearanceModel(shapeModelTwo);

            // Cell
            ShapeHelper.setBackgroundShape(cellOne, accentMaterialShapeDrawableOne);
            // Cells three and four are passed null here, so only cells one and two carry an accent
            // shape in this arrangement.
            ShapeHelper.setBackgroundShape(cellTwo, accentMaterialShapeDrawableTwo);
            ShapeHelper.setBackgroundShape(cellThree, null);
            ShapeHelper.setBackgroundShape(cellFour, null);

            // Background
            ViewUtils.setBackgroundColor(widgetTheme.getAccentBackgroundColor(), imageOneTop);
            // Images sit on the accent background in the accented cells one and two and on the
            // plain background in cells three and four, matching their cell.
            ViewUtils.setBackgroundColor(widgetTheme.getAccentBackgroundColor(), imageOneBottom);
            ViewUtils.setBackgroundColor(widgetTheme.getAccentBackgroundColor(), imageTwoTop);
            ViewUtils.setBackgroundColor(widgetTheme.getAccentBackgroundColor(), imageTwoBottom);
            ViewUtils.setBackgroundColor(widgetTheme.getBackgroundColor(), imageThreeTop);
            ViewUtils.setBackgroundColor(widgetTheme.getBackgroundColor(), imageThreeBottom);
            ViewUtils.setBackgroundColor(widgetTheme.getBackgroundColor(), imageFourTop);
            ViewUtils.setBackgroundColor(widgetTheme.getBackgroundColor(), imageFourBottom);

            // Tag
            ViewUtils.setBackgroundColor(widgetTheme.getAccentBackgroundColor(), eventsOne);
            // The tags follow the same split, accent background under cells one and two and plain
            // background under three and four.
            ViewUtils.setBackgroundColor(widgetTheme.getAccentBackgroundColor(), eventsTwo);
            ViewUtils.setBackgroundColor(widgetTheme.getBackgroundColor(), eventsThree);
            ViewUtils.setBackgroundColor(widgetTheme.getBackgroundColor(), eventsFour);

            // Text color
            ViewUtils.setTintColor(widgetTheme.getTextPrimaryColorInverse(), imageOneTop);
            // Images on accented cells use inverse text colors or the accent tint to contrast with
            // the accent background; images on plain cells use the normal text colors.
            ViewUtils.setTintColor(widgetTheme.getTextSecondaryColorInverse(), imageOneBottom);
            ViewUtils.setTintColor(widgetTheme.getTextPrimaryColorInverse(), imageTwoTop);
            ViewUtils.setTintColor(widgetTheme.getTintAccentColor(), imageTwoBottom);
            ViewUtils.setTintColor(widgetTheme.getTextPrimaryColor(), imageThreeTop);
            ViewUtils.setTintColor(widgetTheme.getTintBackgroundColor(), imageThreeBottom);
            ViewUtils.setTintColor(widgetTheme.getTextPrimaryColor(), imageFourTop);
            ViewUtils.setTintColor(widgetTheme.getTextSecondaryColor(), imageFourBottom);

            // Text color
            ViewUtils.setTintColor(widgetTheme.getPrimaryColor(), eventsOne);
            // Tag tints are applied after their backgrounds; here eventsTwo uses the accent tint
            // and eventsFour the accent color.
            ViewUtils.setTintColor(widgetTheme.getTintAccentColor(), eventsTwo);
            ViewUtils.setTintColor(widgetTheme.getPrimaryColor(), eventsThree);
            ViewUtils.setTintColor(widgetTheme.getAccentColor(), eventsFour);
        } else if (getDynamicTheme().resolveFirstDay() == 1) {
            if (!altVisibility) {
                // Right-to-left mirrors the example: cell one is rounded on its right side and
                // cell four on its left side.
                if (DrawableUtils.isLayoutRtl(this)) {
                    if (getDynamicTheme().getHeader() == 0) {
                        shapeModelOne = shapeModelOne.toBuilder()
                                .setTopRightCornerSize(cornerSizeTopLeftOne)
                                .build();
                        shapeModelTwo = shapeModelTwo.toBuilder()
                                .setTopLeftCornerSize(cornerSizeTopRightTwo)
                                .build();
                    }

                    shapeModelOne = shapeModelOne.toBuilder()
                            .setBottomRightCornerSize(cornerSizeTopLeftOne)
                            .build();
                    shapeModelTwo = shapeModelTwo.toBuilder()
                            .setBottomLeftCornerSize(cornerSizeTopRightTwo)
                            .build();
                } else {
                    // The top corners are added only when the header setting is 0; the bottom
                    // corners below are added for any header value.
                    if (getDynamicTheme().getHeader() == 0) {
                        shapeModelOne = shapeModelOne.toBuilder()
                                .setTopLeftCornerSize(cornerSizeTopLeftOne)
                                .build();
                        shapeModelTwo = shapeModelTwo.toBuilder()
                                .setTopRightCornerSize(cornerSizeTopRightTwo)
                                .build();
                    }

                    shapeModelOne = shapeModelOne.toBuilder()
                            .setBottomLeftCornerSize(cornerSizeTopLeftOne)
                            .build();
                    shapeModelTwo = shapeModelTwo.toBuilder()
                            .setBottomRightCornerSize(cornerSizeTopRightTwo)
                            .build();
                }
            }

            accentMaterialShapeDrawableOne.setShapeAppearanceModel(shapeModelOne);
            accentMaterialShapeDrawableTwo.setShapeAppearanceModel(shapeModelTwo);

            // Cell
            ShapeHelper.setBackgroundShape(cellOne, accentMaterialShapeDrawableOne);
            // Cells two and three are passed null, leaving cells one and four as the accented
            // outer pair.
            ShapeHelper.setBackgroundShape(cellTwo, null);
            ShapeHelper.setBackgroundShape(cellThree, null);
            ShapeHelper.setBackgroundShape(cellFour, accentMaterialShapeDrawableTwo);

            // Background
            ViewUtils.setBackgroundColor(widgetTheme.getAccentBackgroundColor(), imageOneTop);
            ViewUtils.setBackgroundColor(widgetTheme.getAccentBackgroundColor(), imageOneBottom);
            // Backgrounds switch to the plain color for cells two and three and to the accent
            // color for cell four.
            ViewUtils.setBackgroundColor(widgetTheme.getBackgroundColor(), imageTwoTop);
            ViewUtils.setBackgroundColor(widgetTheme.getBackgroundColor(), imageTwoBottom);
            ViewUtils.setBackgroundColor(widgetTheme.getBackgroundColor(), imageThreeTop);
            ViewUtils.setBackgroundColor(widgetTheme.getBackgroundColor(), imageThreeBottom);
            ViewUtils.setBackgroundColor(widgetTheme.getAccentBackgroundColor(), imageFourTop);
            ViewUtils.setBackgroundColor(widgetTheme.getAccentBackgroundColor(), imageFourBottom);

            // Tag
            ViewUtils.setBackgroundColor(widgetTheme.getAccentBackgroundColor(), eventsOne);
            // Tags again track their cells: accent under one and four, plain under two and three.
            ViewUtils.setBackgroundColor(widgetTheme.getBackgroundColor(), eventsTwo);
            ViewUtils.setBackgroundColor(widgetTheme.getBackgroundColor(), eventsThree);
            ViewUtils.setBackgroundColor(widgetTheme.getAccentBackgroundColor(), eventsFour);

            // Text color
            ViewUtils.setTintColor(widgetTheme.getTextPrimaryColorInverse(), imageOneTop);
            ViewUtils.setTintColor(widgetTheme.getTextSecondaryColorInverse(), imageOneBottom);
            // Cell two's bottom image uses the primary color here rather than the accent tint used
            // in the first branch, since cell two is not accented now.
            ViewUtils.setTintColor(widgetTheme.getTextPrimaryColor(), imageTwoTop);
            ViewUtils.setTintColor(widgetTheme.getPrimaryColor(), imageTwoBottom);
            ViewUtils.setTintColor(widgetTheme.getTextPrimaryColor(), imageThreeTop);
            ViewUtils.setTintColor(widgetTheme.getTintBackgroundColor(), imageThreeBottom);
            ViewUtils.setTintColor(widgetTheme.getTextPrimaryColorInverse(), imageFourTop);
            ViewUtils.setTintColor(widgetTheme.getTintAccentColor(), imageFourBottom);

            // Text color
            ViewUtils.setTintColor(widgetTheme.getPrimaryColor(), eventsOne);
            ViewUtils.setTintColor(widgetTheme.getAccentColor(), eventsTwo);
            ViewUtils.setTintColor(widgetTheme.getPrimaryColor(), eventsThree);
            ViewUtils.setTintColor(widgetTheme.getTintAccentColor(), eventsFour);
        } else {
            // Any other first-day value: cells three and four are accented, and only cell four's
            // model gets rounding on its outer side, so cell three stays square.
            if (!altVisibility) {
                // Right-to-left puts cell four's outer edge on the left, so its left corners are
                // rounded instead of its right ones.
                if (DrawableUtils.isLayoutRtl(this)) {
                    if (getDynamicTheme().getHeader() == 0) {
                        shapeModelTwo = shapeModelTwo.toBuilder()
                                .setTopLeftCornerSize(cornerSizeTopRightTwo)
                                .build();
                    }

                    shapeModelTwo = shapeModelTwo.toBuilder()
                            .setBottomLeftCornerSize(cornerSizeTopRightTwo)
                            .build();
                } else {
                    if (getDynamicTheme().getHeader() == 0) {
                        shapeModelTwo = shapeModelTwo.toBuilder()
                                .setTopRightCornerSize(cornerSizeTopRightTwo)
                                .build();
                    }

                    shapeModelTwo = shapeModelTwo.toBuilder()
                            .setBottomRightCornerSize(cornerSizeTopRightTwo)
                            .build();
                }
            }

            // shapeModelOne is still the square default here, because no branch step above changes
            // it.
            accentMaterialShapeDrawableOne.setShapeAppearanceModel(shapeModelOne);
            accentMaterialShapeDrawableTwo.setShapeAppearanceModel(shapeModelTwo);

            // Cell
            ShapeHelper.setBackgroundShape(cellOne, null);
            // Cells one and two are passed null, so only cells three and four carry accent shapes.
            ShapeHelper.setBackgroundShape(cellTwo, null);
            ShapeHelper.setBackgroundShape(cellThree, accentMaterialShapeDrawableOne);
            ShapeHelper.setBackgroundShape(cellFour, accentMaterialShapeDrawableTwo);

            // Background
            ViewUtils.setBackgroundColor(widgetTheme.getBackgroundColor(), imageOneTop);
            // Backgrounds are the mirror of the first branch: plain for cells one and two, accent
            // for three and four.
            ViewUtils.setBackgroundColor(widgetTheme.getBackgroundColor(), imageOneBottom);
            ViewUtils.setBackgroundColor(widgetTheme.getBackgroundColor(), imageTwoTop);
            ViewUtils.setBackgroundColor(widgetTheme.getBackgroundColor(), imageTwoBottom);
            ViewUtils.setBackgroundColor(widgetTheme.getAccentBackgroundColor(), imageThreeTop);
            ViewUtils.setBackgroundColor(widgetTheme.getAccentBackgroundColor(), imageThreeBottom);
            ViewUtils.setBackgroundColor(widgetTheme.getAccentBackgroundColor(), imageFourTop);
            ViewUtils.setBackgroundColor(widgetTheme.getAccentBackgroundColor(), imageFourBottom);

            // Tag
            ViewUtils.setBackgroundColor(widgetTheme.getBackgroundColor(), eventsOne);
            // Tags follow the cells, plain under one and two and accent under three and four.
            ViewUtils.setBackgroundColor(widgetTheme.getBackgroundColor(), eventsTwo);
            ViewUtils.setBackgroundColor(widgetTheme.getAccentBackgroundColor(), eventsThree);
            ViewUtils.setBackgroundColor(widgetTheme.getAccentBackgroundColor(), eventsFour);

            // Text color
            ViewUtils.setTintColor(widgetTheme.getTextPrimaryColor(), imageOneTop);
            // Tints mirror the backgrounds: normal text colors on cells one and two, inverse
            // colors and the accent tint on cells three and four.
            ViewUtils.setTintColor(widgetTheme.getTintBackgroundColor(), imageOneBottom);
            ViewUtils.setTintColor(widgetTheme.getTextPrimaryColor(), imageTwoTop);
            ViewUtils.setTintColor(widgetTheme.getTextSecondaryColor(), imageTwoBottom);
            ViewUtils.setTintColor(widgetTheme.getTextPrimaryColorInverse(), imageThreeTop);
            ViewUtils.setTintColor(widgetTheme.getTintAccentColor(), imageThreeBottom);
            ViewUtils.setTintColor(widgetTheme.getTextPrimaryColorInverse(), imageFourTop);
            ViewUtils.setTintColor(widgetTheme.getTextSecondaryColorInverse(), imageFourBottom);

            // Text color
            ViewUtils.setTintColor(widgetTheme.getPrimaryColor(), eventsOne);
            // Tag tints here are the same as in the previous branch, although their backgrounds
            // differ.
            ViewUtils.setTintColor(widgetTheme.getAccentColor(), eventsTwo);
            ViewUtils.setTintColor(widgetTheme.getPrimaryColor(), eventsThree);
            ViewUtils.setTintColor(widgetTheme.getTintAccentColor(), eventsFour);
        }

        // Header color
        ViewUtils.setBackgroundColor(widgetTheme.getPrimaryColor(), title);
        // Independent of the first-day branch, header views sit on the primary color, and the
        // overflow icon and lower texts and images sit on the plain background.
        ViewUtils.setBackgroundColor(widgetTheme.getPrimaryColor(), subtitle);
        ViewUtils.setBackgroundColor(widgetTheme.getPrimaryColor(), settings);
        ViewUtils.setBackgroundColor(widgetTheme.getBackgroundColor(), overflow);
        ViewUtils.setBackgroundColor(widgetTheme.getBackgroundColor(), textFive);
        ViewUtils.setBackgroundColor(widgetTheme.getBackgroundColor(), textSix);
        ViewUtils.setBackgroundColor(widgetTheme.getBackgroundColor(), textSeven);
        ViewUtils.setBackgroundColor(widgetTheme.getBackgroundColor(), textEight);
        ViewUtils.setBackgroundColor(widgetTheme.getBackgroundColor(), textNine);
        ViewUtils.setBackgroundColor(widgetTheme.getBackgroundColor(), imageFive);
        ViewUtils.setBackgroundColor(widgetTheme.getBackgroundColor(), imageSix);
        ViewUtils.setBackgroundColor(widgetTheme.getBackgroundColor(), imageSeven);
        ViewUtils.setBackgroundColor(widgetTheme.getBackgroundColor(), imageEight);

        // Header text color
        ViewUtils.setTintColor(widgetTheme.getTintPrimaryColor(), title);
        // Header content takes the primary tint; the overflow icon is tinted with the accent
        // background color and imageFive with the divider color.
        ViewUtils.setTintColor(widgetTheme.getTintPrimaryColor(), subtitle);
        ViewUtils.setTintColor(widgetTheme.getTintPrimaryColor(), settings);
        ViewUtils.setTintColor(widgetTheme.getAccentBackgroundColor(), overflow);
        ViewUtils.setTintColor(widgetTheme.getTextPrimaryColor(), textFive);
        ViewUtils.setTintColor(widgetTheme.getTextSecondaryColor(), textSix);
        ViewUtils.setTintColor(widgetTheme.getTextSecondaryColor(), textSeven);
        ViewUtils.setTintColor(widgetTheme.getTintBackgroundColor(), textEight);
        ViewUtils.setTintColor(widgetTheme.getTintBackgroundColor(), textNine);
        ViewUtils.setTintColor(widgetTheme.getDividerBackgroundColor(), imageFive);
        ViewUtils.setTintColor(widgetTheme.getTextSecondaryColor(), imageSix);
        ViewUtils.setTintColor(widgetTheme.getTintBackgroundColor(), imageSeven);
        ViewUtils.setTintColor(widgetTheme.getTintBackgroundColor(), imageEight);

        // All four tags are made bold before their text is chosen; passing a null typeface keeps
        // the default family and applies only the bold style.
        eventsOne.setTypeface(null, Typeface.BOLD);
        eventsTwo.setTypeface(null, Typeface.BOLD);
        eventsThree.setTypeface(null, Typeface.BOLD);
        eventsFour.setTypeface(null, Typeface.BOLD);
        // The indicator value must not be null, because a switch on a null String throws
        // NullPointerException. In each listed case eventsThree is INVISIBLE and keeps its space,
        // and its text is not set.
        switch (getDynamicTheme().getEventsIndicator()) {
            // Value "2" puts dot strings on tags one, two and four.
            case "2":
                eventsOne.setText(R.string.event_indicator_dot_one);
                eventsTwo.setText(R.string.event_indicator_dot);
                eventsFour.setText(R.string.event_indicator_dot_two);

                ViewUtils.setVisibility(View.VISIBLE, eventsOne);
                ViewUtils.setVisibility(View.VISIBLE, eventsTwo);
                ViewUtils.setVisibility(View.INVISIBLE, eventsThree);
                ViewUtils.setVisibility(View.VISIBLE, eventsFour);

                break;
            // Value "-2" keeps the dots on tags one and four but gives tag two the bar string.
            case "-2":
                eventsOne.setText(R.string.event_indicator_dot_one);
                eventsTwo.setText(R.string.event_indicator_bar);
                eventsFour.setText(R.string.event_indicator_dot_two);

                ViewUtils.setVisibility(View.VISIBLE, eventsOne);
                ViewUtils.setVisibility(View.VISIBLE, eventsTwo);
                ViewUtils.setVisibility(View.INVISIBLE, eventsThree);
                ViewUtils.setVisibility(View.VISIBLE, eventsFour);

                break;
            // Value "1" uses bar strings on tags one, two and four.
            case "1":
                eventsOne.setText(R.string.event_indicator_bar_one);
                eventsTwo.setText(R.string.event_indicator_bar);
                eventsFour.setText(R.string.event_indicator_bar_two);

                ViewUtils.setVisibility(View.VISIBLE, eventsOne);
                ViewUtils.setVisibility(View.VISIBLE, eventsTwo);
                ViewUtils.setVisibility(View.INVISIBLE, eventsThree);
                ViewUtils.setVisibility(View.VISIBLE, eventsFour);

                break;
            // Any other value, such as "0", makes all four tags INVISIBLE, so the row keeps its
            // height without showing an indicator.
            default:
                ViewUtils.setVisibility(View.INVISIBLE, eventsOne);
                ViewUtils.setVisibility(View.INVISIBLE, eventsTwo);
                ViewUtils.setVisibility(View.INVISIBLE, eventsThree);
                ViewUtils.setVisibility(View.INVISIBLE, eventsFour);

                break;
        }

        // The resource integer is compared with View.VISIBLE and also applied directly to
        // textSeven, so it has to hold one of the View visibility constants.
        int hiddenVisibility = getContext().getResources().getInteger(
                R.integer.ads_widget_visibility_controls);
        // The header shows only when the header setting is non-zero and the resource value is
        // VISIBLE; for example, header 1 with a resource value of GONE still hides it.
        ViewUtils.setVisibility(getDynamicTheme().getHeader() != 0
                && hiddenVisibility == View.VISIBLE ? View.VISIBLE : View.GONE, header);
        ViewUtils.setVisibility(hiddenVisibility, textSeven);
        // imageSeven is hidden only for indicator "0", while imageEight is shown only for "1" or
        // "-2", so value "2" shows imageSeven without imageEight.
        ViewUtils.setVisibility(
                "0".equals(getDynamicTheme().getEventsIndicator())
                        ? View.GONE : View.VISIBLE, imageSeven);
        ViewUtils.setVisibility("1".equals(
                getDynamicTheme().getEventsIndicator())
                || "-2".equals(
                getDynamicTheme().getEventsIndicator())
                ? View.VISIBLE : View.GONE, imageEight);
        // The agenda content follows the alternate-cell flag, so it appears only for alternate day
        // count "4" or "-2".
        ViewUtils.setVisibility(altCellVisibility, imageFive);
        ViewUtils.setVisibility(altCellVisibility, findViewById(R.id.widget_content_agenda));
        // This later call sets imageFive's final visibility: it shows only when the divider is on
        // and the alternate cell is visible, replacing the value set for it just above.
        ViewUtils.setVisibility(getDynamicTheme().isDivider() && altVisibility
                ? View.VISIBLE : View.GONE, imageFive);
    }
}
