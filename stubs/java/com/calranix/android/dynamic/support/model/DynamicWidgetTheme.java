/*
 * Stand-in for the maker's dynamic theme library: the theme of one home-screen widget, kept as
 * Gson JSON or a Parcel. -3 (AUTO) in a value means "follow the app theme".
 */
package com.calranix.android.dynamic.support.model;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.graphics.ColorUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import header.HeaderThemeSource;

/**
 * Theme of a home-screen widget.
 */
public class DynamicWidgetTheme implements HeaderThemeSource, Parcelable {

    /**
     * Value to follow the app theme.
     */
    public static final int AUTO = -3;

    @SerializedName("widgetId")
    private int mWidgetId;
    @SerializedName("backgroundColor")
    private int mBackgroundColor = AUTO;
    @SerializedName("primaryColor")
    private int mPrimaryColor = AUTO;
    @SerializedName("primaryColorDark")
    private int mPrimaryColorDark = AUTO;
    @SerializedName("accentColor")
    private int mAccentColor = AUTO;
    @SerializedName("tintBackgroundColor")
    private int mTintBackgroundColor = AUTO;
    @SerializedName("tintPrimaryColor")
    private int mTintPrimaryColor = AUTO;
    @SerializedName("tintAccentColor")
    private int mTintAccentColor = AUTO;
    @SerializedName("textPrimaryColor")
    private int mTextPrimaryColor = AUTO;
    @SerializedName("textSecondaryColor")
    private int mTextSecondaryColor = AUTO;
    @SerializedName("textPrimaryColorInverse")
    private int mTextPrimaryColorInverse = AUTO;
    @SerializedName("textSecondaryColorInverse")
    private int mTextSecondaryColorInverse = AUTO;
    @SerializedName("fontScale")
    private int mFontScale = AUTO;
    @SerializedName("cornerRadius")
    private int mCornerSize = AUTO;
    @SerializedName("backgroundAware")
    private int mBackgroundAware = AUTO;
    @SerializedName("contrast")
    private int mContrast = AUTO;
    @SerializedName("opacity")
    private int mOpacity = AUTO;
    @SerializedName("header")
    private String mHeader = String.valueOf(AUTO);
    @SerializedName("type")
    private int mType;
    @SerializedName("style")
    private int mStyle;

    /**
     * Constructor for a widget theme that follows the app theme.
     */
    public DynamicWidgetTheme() {
        this(-1);
    }

    /**
     * @param widgetId The id of the widget.
     */
    public DynamicWidgetTheme(int widgetId) {
        mWidgetId = widgetId;
    }

    /**
     * @param theme The theme as JSON, in the form of {@link #toDynamicString()}.
     *
     * @throws IllegalArgumentException If the text is not a widget theme.
     */
    public DynamicWidgetTheme(String theme) {
        DynamicWidgetTheme t;
        try {
            t = new Gson().fromJson(theme, DynamicWidgetTheme.class);
        } catch (JsonParseException e) {
            throw new IllegalArgumentException("Invalid theme: " + theme, e);
        }
        if (t == null) {
            throw new IllegalArgumentException("Invalid theme: " + theme);
        }
        mWidgetId = t.mWidgetId;
        mBackgroundColor = t.mBackgroundColor;
        mPrimaryColor = t.mPrimaryColor;
        mPrimaryColorDark = t.mPrimaryColorDark;
        mAccentColor = t.mAccentColor;
        mTintBackgroundColor = t.mTintBackgroundColor;
        mTintPrimaryColor = t.mTintPrimaryColor;
        mTintAccentColor = t.mTintAccentColor;
        mTextPrimaryColor = t.mTextPrimaryColor;
        mTextSecondaryColor = t.mTextSecondaryColor;
        mTextPrimaryColorInverse = t.mTextPrimaryColorInverse;
        mTextSecondaryColorInverse = t.mTextSecondaryColorInverse;
        mFontScale = t.mFontScale;
        mCornerSize = t.mCornerSize;
        mBackgroundAware = t.mBackgroundAware;
        mContrast = t.mContrast;
        mOpacity = t.mOpacity;
        mHeader = t.mHeader;
        mType = t.mType;
        mStyle = t.mStyle;
    }

    /**
     * @return This theme as JSON, the form that is shared as text.
     */
    public String toDynamicString() {
        return new Gson().toJson(this);
    }

    /**
     * @return The id of the widget.
     */
    public int getWidgetId() {
        return mWidgetId;
    }

    /**
     * @return The kind of theme.
     */
    public int getType() {
        return mType;
    }

    /**
     * @param resolve {@code true} to resolve an auto value.
     *
     * @return The kind of theme.
     */
    public int getType(boolean resolve) {
        return mType;
    }

    public DynamicWidgetTheme setType(int type) {
        mType = type;
        return this;
    }

    /**
     * @return The style of the theme.
     */
    public int getStyle() {
        return mStyle;
    }

    public DynamicWidgetTheme setStyle(int style) {
        mStyle = style;
        return this;
    }

    /**
     * @return The header value as text.
     */
    public String getHeaderString() {
        return mHeader;
    }

    /**
     * @see #getCornerSize(boolean)
     */
    public int getCornerRadius(boolean resolve) {
        return getCornerSize(resolve);
    }

    /**
     * @return The font scale in percent; 100 when it follows the app.
     */
    public int getFontScale() {
        return mFontScale == AUTO ? 100 : mFontScale;
    }

    /**
     * @return {@code true} if the theme has its own font scale.
     */
    public boolean isFontScale() {
        return mFontScale != AUTO;
    }

    /**
     * @return The contrast in percent; 45 when it follows the app.
     */
    public int getContrast() {
        return mContrast == AUTO ? 45 : mContrast;
    }

    /**
     * @return The opacity, 0 to 255; opaque when it follows the app.
     */
    public int getOpacity() {
        return mOpacity == AUTO ? 255 : mOpacity;
    }

    public int getTintBackgroundColor() {
        return getTintBackgroundColor(true, false);
    }

    public int getTintBackgroundColor(boolean resolve) {
        return getTintBackgroundColor(resolve, false);
    }

    public int getTintPrimaryColor() {
        return getTintPrimaryColor(true, false);
    }

    public int getTintAccentColor() {
        return getTintAccentColor(true, false);
    }

    /*
     * The colors by the older build's getters, which take only whether to resolve them.
     */

    public int getBackgroundColor(boolean resolve) {
        return getBackgroundColor(resolve, false);
    }

    public int getPrimaryColor(boolean resolve) {
        return getPrimaryColor(resolve, false);
    }

    public int getAccentColor(boolean resolve) {
        return getAccentColor(resolve, false);
    }

    public int getTintPrimaryColor(boolean resolve) {
        return getTintPrimaryColor(resolve, false);
    }

    public int getTintAccentColor(boolean resolve) {
        return getTintAccentColor(resolve, false);
    }

    public int getTextPrimaryColor(boolean resolve) {
        return getTextPrimaryColor(resolve, false);
    }

    public int getTextSecondaryColor(boolean resolve) {
        return getTextSecondaryColor(resolve, false);
    }

    public int getTextPrimaryColorInverse(boolean resolve) {
        return getTextPrimaryColorInverse(resolve, false);
    }

    public int getTextSecondaryColorInverse(boolean resolve) {
        return getTextSecondaryColorInverse(resolve, false);
    }

    /**
     * @return {@code true} if the theme takes all its colors from the app theme.
     */
    public boolean isDynamicColor() {
        return mBackgroundColor == AUTO && mPrimaryColor == AUTO && mAccentColor == AUTO;
    }

    /**
     * @param source The parcel written by {@link #writeToParcel(Parcel, int)}.
     */
    public DynamicWidgetTheme(Parcel source) {
        mWidgetId = source.readInt();
        mBackgroundColor = source.readInt();
        mPrimaryColor = source.readInt();
        mPrimaryColorDark = source.readInt();
        mAccentColor = source.readInt();
        mTintBackgroundColor = source.readInt();
        mTintPrimaryColor = source.readInt();
        mTintAccentColor = source.readInt();
        mTextPrimaryColor = source.readInt();
        mTextSecondaryColor = source.readInt();
        mTextPrimaryColorInverse = source.readInt();
        mTextSecondaryColorInverse = source.readInt();
        mFontScale = source.readInt();
        mCornerSize = source.readInt();
        mBackgroundAware = source.readInt();
        mContrast = source.readInt();
        mOpacity = source.readInt();
        mHeader = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mWidgetId);
        dest.writeInt(mBackgroundColor);
        dest.writeInt(mPrimaryColor);
        dest.writeInt(mPrimaryColorDark);
        dest.writeInt(mAccentColor);
        dest.writeInt(mTintBackgroundColor);
        dest.writeInt(mTintPrimaryColor);
        dest.writeInt(mTintAccentColor);
        dest.writeInt(mTextPrimaryColor);
        dest.writeInt(mTextSecondaryColor);
        dest.writeInt(mTextPrimaryColorInverse);
        dest.writeInt(mTextSecondaryColorInverse);
        dest.writeInt(mFontScale);
        dest.writeInt(mCornerSize);
        dest.writeInt(mBackgroundAware);
        dest.writeInt(mContrast);
        dest.writeInt(mOpacity);
        dest.writeString(mHeader);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @param color The color to be tinted.
     *
     * @return Black or white, whichever reads better on the color.
     */
    private static int tintOf(int color) {
        return color == AUTO ? AUTO
                : ColorUtils.calculateLuminance(color) > 0.5 ? Color.BLACK : Color.WHITE;
    }

    @Override
    public int getBackgroundColor(boolean resolve, boolean inverse) {
        return mBackgroundColor;
    }

    @Override
    public int getPrimaryColor(boolean resolve, boolean inverse) {
        return mPrimaryColor;
    }

    @Override
    public int getPrimaryColorDark(boolean resolve, boolean inverse) {
        return mPrimaryColorDark;
    }

    @Override
    public int getAccentColor(boolean resolve, boolean inverse) {
        return mAccentColor;
    }

    @Override
    public int getTintBackgroundColor(boolean resolve, boolean inverse) {
        return mTintBackgroundColor;
    }

    @Override
    public int getTintPrimaryColor(boolean resolve, boolean inverse) {
        return mTintPrimaryColor;
    }

    @Override
    public int getTintAccentColor(boolean resolve, boolean inverse) {
        return mTintAccentColor;
    }

    @Override
    public int getTextPrimaryColor(boolean resolve, boolean inverse) {
        return inverse ? mTextPrimaryColorInverse : mTextPrimaryColor;
    }

    @Override
    public int getTextSecondaryColor(boolean resolve, boolean inverse) {
        return inverse ? mTextSecondaryColorInverse : mTextSecondaryColor;
    }

    @Override
    public int getTextPrimaryColorInverse(boolean resolve, boolean inverse) {
        return inverse ? mTextPrimaryColor : mTextPrimaryColorInverse;
    }

    @Override
    public int getTextSecondaryColorInverse(boolean resolve, boolean inverse) {
        return inverse ? mTextSecondaryColor : mTextSecondaryColorInverse;
    }

    @Override
    public int getFontScale(boolean resolve) {
        return mFontScale;
    }

    @Override
    public int getCornerSize(boolean resolve) {
        return mCornerSize;
    }

    @Override
    public int getBackgroundAware(boolean resolve) {
        return mBackgroundAware;
    }

    @Override
    public int getContrast(boolean resolve) {
        return mContrast;
    }

    @Override
    public int getOpacity(boolean resolve) {
        return mOpacity;
    }

    @Override
    public int getHeader() {
        try {
            return Integer.parseInt(mHeader);
        } catch (NumberFormatException e) {
            return AUTO;
        }
    }

    /**
     * @param color The background color.
     * @param generateTint {@code true} to also set a readable tint for it.
     */
    public void setBackgroundColor(int color, boolean generateTint) {
        mBackgroundColor = color;
        if (generateTint) mTintBackgroundColor = tintOf(color);
    }

    /**
     * @param color The primary color.
     * @param generateTint {@code true} to also set a readable tint for it.
     */
    public void setPrimaryColor(int color, boolean generateTint) {
        mPrimaryColor = color;
        if (generateTint) mTintPrimaryColor = tintOf(color);
    }

    /**
     * @param color The dark primary color.
     * @param generateTint {@code true} to derive it from the primary color instead.
     */
    public void setPrimaryColorDark(int color, boolean generateTint) {
        mPrimaryColorDark = generateTint && mPrimaryColor != AUTO
                ? ColorUtils.blendARGB(mPrimaryColor, Color.BLACK, 0.2f) : color;
    }

    /**
     * @param color The accent color.
     * @param generateTint {@code true} to also set a readable tint for it.
     */
    public void setAccentColor(int color, boolean generateTint) {
        mAccentColor = color;
        if (generateTint) mTintAccentColor = tintOf(color);
    }

    /**
     * @param color The tint color for the background.
     */
    public void setTintBackgroundColor(int color) {
        mTintBackgroundColor = color;
    }

    /**
     * @param color The tint color for the primary color.
     */
    public void setTintPrimaryColor(int color) {
        mTintPrimaryColor = color;
    }

    /**
     * @param color The tint color for the accent color.
     */
    public void setTintAccentColor(int color) {
        mTintAccentColor = color;
    }

    /**
     * @param color The primary text color.
     * @param generateInverse {@code true} to also set a readable inverse color.
     */
    public void setTextPrimaryColor(int color, boolean generateInverse) {
        mTextPrimaryColor = color;
        if (generateInverse) mTextPrimaryColorInverse = tintOf(color);
    }

    /**
     * @param color The secondary text color.
     * @param generateInverse {@code true} to also set a readable inverse color.
     */
    public void setTextSecondaryColor(int color, boolean generateInverse) {
        mTextSecondaryColor = color;
        if (generateInverse) mTextSecondaryColorInverse = tintOf(color);
    }

    /**
     * @param color The inverse primary text color.
     */
    public void setTextPrimaryColorInverse(int color) {
        mTextPrimaryColorInverse = color;
    }

    /**
     * @param color The inverse secondary text color.
     */
    public void setTextSecondaryColorInverse(int color) {
        mTextSecondaryColorInverse = color;
    }

    /**
     * @param fontScale The font scale in percent.
     */
    public void setFontScale(int fontScale) {
        mFontScale = fontScale;
    }

    /**
     * @param cornerSize The corner size in dips.
     */
    public void setCornerSize(int cornerSize) {
        mCornerSize = cornerSize;
    }

    /**
     * @param backgroundAware The background aware value.
     */
    public void setBackgroundAware(int backgroundAware) {
        mBackgroundAware = backgroundAware;
    }

    /**
     * @param contrast The contrast in percent.
     */
    public void setContrast(int contrast) {
        mContrast = contrast;
    }

    /**
     * @param opacity The opacity, 0 to 255.
     */
    public void setOpacity(int opacity) {
        mOpacity = opacity;
    }

    /**
     * @param header The header value as text.
     */
    public void setHeaderString(String header) {
        mHeader = header;
    }

    /**
     * @return The corner size in dips; 16 when it follows the app.
     */
    public int getCornerSize() {
        return mCornerSize == AUTO ? 16 : mCornerSize;
    }

    /**
     * @return {@code true} if colors are adjusted to stand out from the background; they are
     *         unless it is turned off (0).
     */
    public boolean isBackgroundAware() {
        return mBackgroundAware != 0;
    }
}
