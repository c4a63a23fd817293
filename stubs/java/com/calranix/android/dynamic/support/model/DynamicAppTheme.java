/*
 * Stand-in for the maker's dynamic support library: its app theme model, the colors of a theme.
 */
package com.calranix.android.dynamic.support.model;

import android.net.Uri;

import androidx.annotation.ColorInt;

import color.ColorUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Objects;

/**
 * The colors of an app theme.
 */
public class DynamicAppTheme {

    private int backgroundColor;
    private int tintBackgroundColor;
    private int primaryColor;
    private int tintPrimaryColor;
    private Integer accentColor;

    /**
     * @param backgroundColor The background color.
     * @param tintBackgroundColor The color of the content on the background.
     * @param primaryColor The primary color.
     * @param tintPrimaryColor The color of the content on the primary color.
     */
    public DynamicAppTheme(@ColorInt int backgroundColor, @ColorInt int tintBackgroundColor,
            @ColorInt int primaryColor, @ColorInt int tintPrimaryColor) {
        this.backgroundColor = backgroundColor;
        this.tintBackgroundColor = tintBackgroundColor;
        this.primaryColor = primaryColor;
        this.tintPrimaryColor = tintPrimaryColor;
    }

    /**
     * @param theme A theme in its JSON form, with the four colors.
     *
     * @throws IllegalArgumentException If the text is no such theme.
     */
    public DynamicAppTheme(String theme) {
        try {
            JsonObject json = JsonParser.parseString(theme).getAsJsonObject();
            this.backgroundColor = json.get("backgroundColor").getAsInt();
            this.tintBackgroundColor = json.get("tintBackgroundColor").getAsInt();
            this.primaryColor = json.get("primaryColor").getAsInt();
            this.tintPrimaryColor = json.get("tintPrimaryColor").getAsInt();
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("Invalid theme: " + theme, e);
        }
    }

    /**
     * @return This theme in its JSON form.
     */
    public String toJsonString() {
        JsonObject json = new JsonObject();
        json.addProperty("backgroundColor", backgroundColor);
        json.addProperty("tintBackgroundColor", tintBackgroundColor);
        json.addProperty("primaryColor", primaryColor);
        json.addProperty("tintPrimaryColor", tintPrimaryColor);
        return json.toString();
    }

    /**
     * @return This theme in the form that is shared as text.
     */
    public String toDynamicString() {
        return toJsonString();
    }

    public @ColorInt int getBackgroundColor() {
        return backgroundColor;
    }

    public @ColorInt int getTintBackgroundColor() {
        return tintBackgroundColor;
    }

    public @ColorInt int getPrimaryColor() {
        return primaryColor;
    }

    public @ColorInt int getTintPrimaryColor() {
        return tintPrimaryColor;
    }

    /**
     * @return The accent colour, or the primary colour if none is set.
     */
    public @ColorInt int getAccentColor() {
        return accentColor != null ? accentColor : primaryColor;
    }

    /**
     * @param accentColor The accent colour.
     *
     * @return This theme.
     */
    public DynamicAppTheme setAccentColor(@ColorInt int accentColor) {
        this.accentColor = accentColor;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DynamicAppTheme)) {
            return false;
        }
        DynamicAppTheme theme = (DynamicAppTheme) o;
        return backgroundColor == theme.backgroundColor
                && tintBackgroundColor == theme.tintBackgroundColor
                && primaryColor == theme.primaryColor
                && tintPrimaryColor == theme.tintPrimaryColor
                && Objects.equals(accentColor, theme.accentColor);
    }

    @Override
    public int hashCode() {
        return Objects.hash(backgroundColor, tintBackgroundColor, primaryColor, tintPrimaryColor,
                accentColor);
    }

    /**
     * @return The link that shares this theme.
     */
    public String getThemeData() {
        return "https://theme.example/share?theme=" + Uri.encode(toDynamicString());
    }

    /**
     * @return The color of the content on the accent color: the one on the primary color.
     */
    public @ColorInt int getTintAccentColor() {
        return tintPrimaryColor;
    }

    /**
     * @return The color of the main texts: the one of the content on the background.
     */
    public @ColorInt int getTextPrimaryColor() {
        return tintBackgroundColor;
    }

    /**
     * @return The color of the other texts, a lighter {@link #getTextPrimaryColor()}.
     */
    public @ColorInt int getTextSecondaryColor() {
        return ColorUtils.blend(0.7f, getTextPrimaryColor());
    }

    /**
     * @return The color of the main texts on the accent color.
     */
    public @ColorInt int getTextPrimaryColorInverse() {
        return getTintAccentColor();
    }

    /**
     * @return The color of the other texts on the accent color.
     */
    public @ColorInt int getTextSecondaryColorInverse() {
        return ColorUtils.blend(0.85f, getTintAccentColor());
    }

    /**
     * @return The font scale in percent: the app's texts keep their size.
     */
    public int getFontScale() {
        return 100;
    }

    /**
     * @return The corner size in dips.
     */
    public int getCornerSizeDp() {
        return 16;
    }
}
