package com.calranix.calendar.model;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.calranix.android.dynamic.support.model.DynamicAppTheme;
import com.calranix.android.dynamic.support.model.DynamicWidgetTheme;
import com.calranix.android.dynamic.support.theme.DynamicTheme;

import color.ColorUtils;

/**
 * The colors, opacity and font sizes of a widget: its theme, with the values that follow the app
 * taken from the app theme.
 */
public class WidgetTheme {

    private static final float FONT_SIZE_TINY = 10;
    private static final float FONT_SIZE_EXTRA_SMALL = 12;
    private static final float FONT_SIZE_SMALL = 14;

    /**
     * The larger size of the emphasised texts, relative to the normal one.
     */
    private static final float FONT_SCALE_APP = 1.2f;

    private final int mBackgroundColor;
    private final int mPrimaryColor;
    private final int mAccentColor;
    private final int mTintBackgroundColor;
    private final int mTintPrimaryColor;
    private final int mTintAccentColor;
    private final int mTextPrimaryColor;
    private final int mTextSecondaryColor;
    private final int mTextPrimaryColorInverse;
    private final int mTextSecondaryColorInverse;
    private final int mOpacity;
    private final float mFontScale;

    /**
     * @param context The context of the widget.
     * @param theme The theme of the widget.
     */
    public WidgetTheme(@NonNull Context context, @NonNull DynamicWidgetTheme theme) {
        DynamicAppTheme app = DynamicTheme.getInstance().getAppTheme();
        mBackgroundColor = resolve(theme.getBackgroundColor(false, false),
                app.getBackgroundColor());
        mPrimaryColor = resolve(theme.getPrimaryColor(false, false), app.getPrimaryColor());
        mAccentColor = resolve(theme.getAccentColor(false, false), app.getPrimaryColor());
        mTintBackgroundColor = resolve(theme.getTintBackgroundColor(false, false),
                app.getTintBackgroundColor());
        mTintPrimaryColor = resolve(theme.getTintPrimaryColor(false, false),
                app.getTintPrimaryColor());
        mTintAccentColor = resolve(theme.getTintAccentColor(false, false),
                app.getTintPrimaryColor());
        mTextPrimaryColor = resolve(theme.getTextPrimaryColor(false, false),
                mTintBackgroundColor);
        mTextSecondaryColor = resolve(theme.getTextSecondaryColor(false, false),
                ColorUtils.blend(0.7f, mTintBackgroundColor));
        mTextPrimaryColorInverse = resolve(theme.getTextPrimaryColorInverse(false, false),
                mTintAccentColor);
        mTextSecondaryColorInverse = resolve(theme.getTextSecondaryColorInverse(false, false),
                ColorUtils.blend(0.85f, mTintAccentColor));
        int opacity = theme.getOpacity(false);
        mOpacity = opacity == DynamicWidgetTheme.AUTO ? 255 : opacity;
        int fontScale = theme.getFontScale(false);
        mFontScale = fontScale == DynamicWidgetTheme.AUTO ? 1 : fontScale / 100f;
    }

    private static int resolve(int value, int appValue) {
        return value == DynamicWidgetTheme.AUTO ? appValue : value;
    }

    /**
     * @return The background color.
     */
    public @ColorInt int getBackgroundColor() {
        return mBackgroundColor;
    }

    /**
     * @return The color of the header.
     */
    public @ColorInt int getPrimaryColor() {
        return mPrimaryColor;
    }

    /**
     * @return The accent color.
     */
    public @ColorInt int getAccentColor() {
        return mAccentColor;
    }

    /**
     * @return The color of the content on the background.
     */
    public @ColorInt int getTintBackgroundColor() {
        return mTintBackgroundColor;
    }

    /**
     * @return The color of the content on the header.
     */
    public @ColorInt int getTintPrimaryColor() {
        return mTintPrimaryColor;
    }

    /**
     * @return The color of the content on the accent color.
     */
    public @ColorInt int getTintAccentColor() {
        return mTintAccentColor;
    }

    /**
     * @return The color of today and the weekend: the accent color.
     */
    public @ColorInt int getAccentBackgroundColor() {
        return mAccentColor;
    }

    /**
     * @return The color of the content on {@link #getAccentBackgroundColor()}.
     */
    public @ColorInt int getTintAccentBackgroundColor() {
        return mTintAccentColor;
    }

    /**
     * @return The color of the dividers and the outline.
     */
    public @ColorInt int getDividerBackgroundColor() {
        return ColorUtils.withAlpha(mTintBackgroundColor, 0x33);
    }

    /**
     * @return The color of the outline; none on a transparent background.
     */
    public @ColorInt int getStrokeColor() {
        return Color.alpha(mBackgroundColor) == 0 ? Color.TRANSPARENT
                : getDividerBackgroundColor();
    }

    /**
     * @return The color of the main texts.
     */
    public @ColorInt int getTextPrimaryColor() {
        return mTextPrimaryColor;
    }

    /**
     * @return The color of the other texts.
     */
    public @ColorInt int getTextSecondaryColor() {
        return mTextSecondaryColor;
    }

    /**
     * @return The color of the main texts on the accent color.
     */
    public @ColorInt int getTextPrimaryColorInverse() {
        return mTextPrimaryColorInverse;
    }

    /**
     * @return The color of the other texts on the accent color.
     */
    public @ColorInt int getTextSecondaryColorInverse() {
        return mTextSecondaryColorInverse;
    }

    /**
     * @return The opacity of the backgrounds, 0 to 255.
     */
    public int getOpacity() {
        return mOpacity;
    }

    /**
     * @return The tiny text size in dips.
     */
    public float getFontSizeTinyDp() {
        return FONT_SIZE_TINY * mFontScale;
    }

    /**
     * @return The tiny text size.
     */
    public float getFontSizeTinySp() {
        return getFontSizeTinyDp();
    }

    /**
     * @return The tiny size of the emphasised texts.
     */
    public float getFontSizeTinyAppDp() {
        return getFontSizeTinyDp() * FONT_SCALE_APP;
    }

    /**
     * @return The extra small text size in dips.
     */
    public float getFontSizeExtraSmallDp() {
        return FONT_SIZE_EXTRA_SMALL * mFontScale;
    }

    /**
     * @return The extra small text size.
     */
    public float getFontSizeExtraSmallSp() {
        return getFontSizeExtraSmallDp();
    }

    /**
     * @return The small text size in dips.
     */
    public float getFontSizeSmallDp() {
        return FONT_SIZE_SMALL * mFontScale;
    }

    /**
     * @return The small text size.
     */
    public float getFontSizeSmallSp() {
        return getFontSizeSmallDp();
    }

    /**
     * @return The small size of the emphasised texts.
     */
    public float getFontSizeSmallAppSp() {
        return getFontSizeSmallSp() * FONT_SCALE_APP;
    }
}
