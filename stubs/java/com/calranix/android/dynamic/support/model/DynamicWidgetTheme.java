/*
 * Stand-in for the maker's dynamic theme library: the theme of one home-screen widget, kept as
 * Gson JSON or a Parcel. -3 (AUTO) in a value means "follow the app theme".
 */
package com.calranix.android.dynamic.support.model;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.graphics.ColorUtils;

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
