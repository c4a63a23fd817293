/*
 * Stand-in for the maker's dynamic support library: an item of its popup menus.
 */
package com.calranix.android.dynamic.support.model;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

/**
 * A menu item with an icon, a title and a subtitle.
 */
public class DynamicMenu {

    private final Drawable icon;
    private final CharSequence title;
    private final CharSequence subtitle;
    private final boolean tint;
    private final boolean hasSubmenu;

    /**
     * @param icon The icon, or {@code null}.
     * @param title The title.
     * @param subtitle The subtitle, or {@code null}.
     * @param tint {@code true} to tint the icon.
     * @param hasSubmenu {@code true} if the item opens more items.
     */
    public DynamicMenu(@Nullable Drawable icon, CharSequence title,
            @Nullable CharSequence subtitle, boolean tint, boolean hasSubmenu) {
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.tint = tint;
        this.hasSubmenu = hasSubmenu;
    }

    public @Nullable Drawable getIcon() {
        return icon;
    }

    public CharSequence getTitle() {
        return title;
    }

    public @Nullable CharSequence getSubtitle() {
        return subtitle;
    }

    public boolean isTint() {
        return tint;
    }

    public boolean isHasSubmenu() {
        return hasSubmenu;
    }
}
