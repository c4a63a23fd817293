/*
 * Stand-in for the maker's dynamic support library: the data of an info card, with its links.
 */
package com.calranix.android.dynamic.support.model;

import android.graphics.drawable.Drawable;

import androidx.annotation.ArrayRes;
import androidx.annotation.Nullable;

/**
 * The data of an info card: texts, icon and links.
 */
public class DynamicInfo {

    private Drawable iconBig;
    private CharSequence title;
    private CharSequence subtitle;
    private CharSequence description;
    private CharSequence status;
    private CharSequence[] links;
    private CharSequence[] linksSubtitles;
    private String[] linksUrls;
    private int linksIconsResId;
    private int linksColorsResId;

    public @Nullable Drawable getIconBig() {
        return iconBig;
    }

    public DynamicInfo setIconBig(@Nullable Drawable iconBig) {
        this.iconBig = iconBig;
        return this;
    }

    public @Nullable CharSequence getTitle() {
        return title;
    }

    public DynamicInfo setTitle(@Nullable CharSequence title) {
        this.title = title;
        return this;
    }

    public @Nullable CharSequence getSubtitle() {
        return subtitle;
    }

    public DynamicInfo setSubtitle(@Nullable CharSequence subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public @Nullable CharSequence getDescription() {
        return description;
    }

    public DynamicInfo setDescription(@Nullable CharSequence description) {
        this.description = description;
        return this;
    }

    public @Nullable CharSequence getStatus() {
        return status;
    }

    public DynamicInfo setStatus(@Nullable CharSequence status) {
        this.status = status;
        return this;
    }

    public @Nullable CharSequence[] getLinks() {
        return links;
    }

    /**
     * @param links The titles of the links.
     */
    public DynamicInfo setLinks(@Nullable CharSequence[] links) {
        this.links = links;
        return this;
    }

    public @Nullable CharSequence[] getLinksSubtitles() {
        return linksSubtitles;
    }

    public DynamicInfo setLinksSubtitles(@Nullable CharSequence[] linksSubtitles) {
        this.linksSubtitles = linksSubtitles;
        return this;
    }

    public @Nullable String[] getLinksUrls() {
        return linksUrls;
    }

    /**
     * @param linksUrls The addresses the links open.
     */
    public DynamicInfo setLinksUrls(@Nullable String[] linksUrls) {
        this.linksUrls = linksUrls;
        return this;
    }

    public @ArrayRes int getLinksIconsResId() {
        return linksIconsResId;
    }

    /**
     * @param linksIconsResId The array of the links' icons.
     */
    public DynamicInfo setLinksIconsResId(@ArrayRes int linksIconsResId) {
        this.linksIconsResId = linksIconsResId;
        return this;
    }

    public @ArrayRes int getLinksColorsResId() {
        return linksColorsResId;
    }

    /**
     * @param linksColorsResId The array of the links' colours.
     */
    public DynamicInfo setLinksColorsResId(@ArrayRes int linksColorsResId) {
        this.linksColorsResId = linksColorsResId;
        return this;
    }
}
