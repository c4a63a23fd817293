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

    /**
     * @return The big icon of the card.
     */
    public @Nullable Drawable getIconBig() {
        return iconBig;
    }

    /**
     * @return This info, with the big icon of the card set.
     */
    public DynamicInfo setIconBig(@Nullable Drawable iconBig) {
        this.iconBig = iconBig;
        return this;
    }

    /**
     * @return The title.
     */
    public @Nullable CharSequence getTitle() {
        return title;
    }

    /**
     * @return This info, with the title set.
     */
    public DynamicInfo setTitle(@Nullable CharSequence title) {
        this.title = title;
        return this;
    }

    /**
     * @return The subtitle.
     */
    public @Nullable CharSequence getSubtitle() {
        return subtitle;
    }

    /**
     * @return This info, with the subtitle set.
     */
    public DynamicInfo setSubtitle(@Nullable CharSequence subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    /**
     * @return The description.
     */
    public @Nullable CharSequence getDescription() {
        return description;
    }

    /**
     * @return This info, with the description set.
     */
    public DynamicInfo setDescription(@Nullable CharSequence description) {
        this.description = description;
        return this;
    }

    /**
     * @return The status.
     */
    public @Nullable CharSequence getStatus() {
        return status;
    }

    /**
     * @return This info, with the status set.
     */
    public DynamicInfo setStatus(@Nullable CharSequence status) {
        this.status = status;
        return this;
    }

    /**
     * @return The links.
     */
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

    /**
     * @return The links subtitles.
     */
    public @Nullable CharSequence[] getLinksSubtitles() {
        return linksSubtitles;
    }

    /**
     * @return This info, with the links subtitles set.
     */
    public DynamicInfo setLinksSubtitles(@Nullable CharSequence[] linksSubtitles) {
        this.linksSubtitles = linksSubtitles;
        return this;
    }

    /**
     * @return The links urls.
     */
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

    /**
     * @return The links icons res id.
     */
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

    /**
     * @return The links colors res id.
     */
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
