/*
 * Stand-in for the maker's dynamic support library: an info card with an icon, texts and a list
 * of links that open their addresses. Its data comes from XML attributes or a DynamicInfo.
 */
package com.calranix.android.dynamic.support.view.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calranix.android.dynamic.support.R;
import com.calranix.android.dynamic.support.model.DynamicInfo;

import app.listeners.MultiClickListener;

/**
 * An info card; an empty text is hidden.
 */
public class DynamicInfoView extends LinearLayout {

    private final ImageView iconView;
    private final TextView titleView;
    private final TextView subtitleView;
    private final TextView descriptionView;
    private final TextView statusView;
    private final RecyclerView linksView;

    private DynamicInfo info = new DynamicInfo();
    private Drawable[] linksIcons;
    private Integer[] linksColors;

    public DynamicInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = dp(16);
        setPadding(padding, padding, padding, padding);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(android.view.Gravity.CENTER_VERTICAL);
        iconView = new ImageView(context);
        header.addView(iconView, new LayoutParams(dp(48), dp(48)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPaddingRelative(padding, 0, 0, 0);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        subtitleView = new TextView(context);
        texts.addView(titleView);
        texts.addView(subtitleView);
        header.addView(texts);
        addView(header);
        descriptionView = new TextView(context);
        statusView = new TextView(context);
        addView(descriptionView);
        addView(statusView);
        linksView = new RecyclerView(context);
        linksView.setLayoutManager(new LinearLayoutManager(context));
        linksView.setAdapter(new LinksAdapter());
        addView(linksView);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DynamicInfoView);
        try {
            iconView.setImageDrawable(a.getDrawable(R.styleable.DynamicInfoView_ads_icon));
            info.setTitle(a.getText(R.styleable.DynamicInfoView_ads_title))
                    .setSubtitle(a.getText(R.styleable.DynamicInfoView_ads_subtitle))
                    .setDescription(a.getText(R.styleable.DynamicInfoView_ads_description))
                    .setLinks(a.getTextArray(R.styleable.DynamicInfoView_ads_links))
                    .setLinksSubtitles(a.getTextArray(R.styleable.DynamicInfoView_ads_linksSubtitles))
                    .setLinksColorsResId(a.getResourceId(R.styleable.DynamicInfoView_ads_linksColors, 0));
            int urls = a.getResourceId(R.styleable.DynamicInfoView_ads_linksUrls, 0);
            info.setLinksUrls(urls != 0 ? getResources().getStringArray(urls) : null);
        } finally {
            a.recycle();
        }
        setDynamicInfo(info);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private static void setText(TextView view, @Nullable CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * Show the data of an info card.
     *
     * @param info The data to show.
     */
    public void setDynamicInfo(@NonNull DynamicInfo info) {
        this.info = info;
        if (info.getIconBig() != null) {
            iconView.setImageDrawable(info.getIconBig());
        }
        linksIcons = null;
        if (info.getLinksIconsResId() != 0) {
            TypedArray icons = getResources().obtainTypedArray(info.getLinksIconsResId());
            linksIcons = new Drawable[icons.length()];
            for (int i = 0; i < linksIcons.length; i++) {
                linksIcons[i] = icons.getDrawable(i);
            }
            icons.recycle();
        }
        linksColors = null;
        if (info.getLinksColorsResId() != 0) {
            TypedArray colors = getResources().obtainTypedArray(info.getLinksColorsResId());
            linksColors = new Integer[colors.length()];
            for (int i = 0; i < linksColors.length; i++) {
                linksColors[i] = colors.getColor(i, 0);
            }
            colors.recycle();
        }
        update();
    }

    /**
     * Show the texts and links again, after a change of the links' colours.
     */
    public void update() {
        setText(titleView, info.getTitle());
        setText(subtitleView, info.getSubtitle());
        setText(descriptionView, info.getDescription());
        setText(statusView, info.getStatus());
        iconView.setVisibility(iconView.getDrawable() != null ? VISIBLE : GONE);
        // The texts stand beside the icon, or in line with the description without one.
        ((View) titleView.getParent()).setPaddingRelative(
                iconView.getVisibility() == VISIBLE ? dp(16) : 0, 0, 0, 0);
        linksView.setVisibility(info.getLinks() != null ? VISIBLE : GONE);
        linksView.getAdapter().notifyDataSetChanged();
    }

    /**
     * @return The view of the icon.
     */
    public ImageView getIconView() {
        return iconView;
    }

    /**
     * @return The view of the title.
     */
    public TextView getTitleView() {
        return titleView;
    }

    /**
     * @return The view of the subtitle.
     */
    public TextView getSubtitleView() {
        return subtitleView;
    }

    /**
     * @return The view of the description.
     */
    public TextView getDescriptionView() {
        return descriptionView;
    }

    /**
     * @return The view of the status.
     */
    public TextView getStatusView() {
        return statusView;
    }

    /**
     * @return The list of the links.
     */
    public RecyclerView getLinksView() {
        return linksView;
    }

    /**
     * @return The colours of the links, or {@code null} if they have none.
     */
    public @Nullable Integer[] getLinksColors() {
        return linksColors;
    }

    /**
     * @param linksColors The colours of the links; {@link #update()} shows them.
     */
    public void setLinksColors(@Nullable Integer[] linksColors) {
        this.linksColors = linksColors;
    }

    /**
     * The links: a title, a subtitle and an icon in the link's colour; a click opens the address.
     */
    private class LinksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
            TextView view = new TextView(parent.getContext());
            view.setPadding(dp(8), dp(8), dp(8), dp(8));
            view.setCompoundDrawablePadding(dp(8));
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TextView view = (TextView) holder.itemView;
            CharSequence subtitle = item(info.getLinksSubtitles(), position);
            view.setText(subtitle == null ? info.getLinks()[position]
                    : TextUtils.concat(info.getLinks()[position], "\n", subtitle));
            Drawable icon = linksIcons != null && position < linksIcons.length
                    ? linksIcons[position] : null;
            Integer color = item(linksColors, position);
            if (color != null) {
                view.setTextColor(color);
                if (icon != null) {
                    icon = icon.mutate();
                    icon.setTint(color);
                }
            }
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
            final String url = item(info.getLinksUrls(), position);
            view.setOnClickListener(url == null ? null
                    : new MultiClickListener(DynamicInfoView.this, 6, url));
        }

        @Override
        public int getItemCount() {
            return info.getLinks() != null ? info.getLinks().length : 0;
        }

        private <T> T item(@Nullable T[] items, int position) {
            return items != null && position < items.length ? items[position] : null;
        }
    }

    /**
     * @param title The title, or {@code null} to hide it.
     */
    public void setTitle(@Nullable CharSequence title) {
        info.setTitle(title);
        update();
    }

    /**
     * @param subtitle The subtitle, or {@code null} to hide it.
     */
    public void setSubtitle(@Nullable CharSequence subtitle) {
        info.setSubtitle(subtitle);
        update();
    }

    /**
     * @param description The description, or {@code null} to hide it.
     */
    public void setDescription(@Nullable CharSequence description) {
        info.setDescription(description);
        update();
    }

    /**
     * @param status The status, or {@code null} to hide it.
     */
    public void setStatus(@Nullable CharSequence status) {
        info.setStatus(status);
        update();
    }

    /**
     * @param iconBig The big icon beside the title, or {@code null} to hide it.
     */
    public void setIconBig(@Nullable Drawable iconBig) {
        info.setIconBig(iconBig);
        iconView.setImageDrawable(iconBig);
        update();
    }

    /**
     * @param icon The small icon before the status, or {@code null} for none.
     */
    public void setIcon(@Nullable Drawable icon) {
        if (icon != null) {
            icon.setBounds(0, 0, dp(18), dp(18));
        }
        statusView.setCompoundDrawablePadding(dp(8));
        statusView.setCompoundDrawablesRelative(icon, null, null, null);
    }
}
