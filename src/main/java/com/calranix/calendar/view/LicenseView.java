/*
 * Builds a fixed list of four license entries from app string and array resources and shows them
 * in a recycler view. The constructor fills each DynamicInfo with a title, a description, link
 * labels, link subtitles, link URLs, the resource ids of link icon and color arrays, and a large
 * icon. It then hands the list to an InfoHeaderAdapter. The two overrides supply the layout
 * resource and a vertical staggered grid whose column count comes from SpanUtils.
 */
package com.calranix.calendar.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import icons.IconUtils;
import utils.SpanUtils;

import com.calranix.android.dynamic.support.model.DynamicInfo;
import com.calranix.calendar.R;

import com.calranix.android.dynamic.support.recyclerview.DynamicRecyclerView;

import app.calendar.list.InfoHeaderAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link DynamicRecyclerView} to display the library license info.
 */
public class LicenseView extends DynamicRecyclerView {

    /**
     * All entries are built here from the context's resources at construction time; no method in
     * this class rebuilds them later.
     */
    public LicenseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // The list order is the order in which the entries reach the adapter.
        List<DynamicInfo> dynamicInfoList = new ArrayList<>();

        // Link labels, subtitles and URLs are resolved to string arrays right away, while icons
        // and colors are passed as array resource ids rather than as resolved arrays.
        dynamicInfoList.add(new DynamicInfo()
                .setTitle(getContext().getString(R.string.ads_license_android))
                .setDescription(getContext().getString(R.string.ads_license_copy_android_google))
                .setLinks(getResources().getStringArray(R.array.ads_license_links_apache_only))
                .setLinksSubtitles(getResources()
                        .getStringArray(R.array.ads_license_links_subtitles_license))
                .setLinksUrls(getResources()
                        .getStringArray(R.array.ads_license_links_urls_apache_only))
                .setLinksIconsResId(R.array.ads_license_links_icons_license)
                .setLinksColorsResId(R.array.ads_license_links_colors_license)
                .setIconBig(IconUtils.getIcon(
                        getContext(), R.drawable.ads_ic_android)));

        // Uses the same big drawable as the first entry; only its text and its link arrays differ.
        dynamicInfoList.add(new DynamicInfo()
                .setTitle(getContext().getString(R.string.ads_license_google))
                .setDescription(getContext().getString(R.string.ads_license_copy_google))
                .setLinks(getResources().getStringArray(R.array.ads_license_links_google))
                .setLinksSubtitles(getResources()
                        .getStringArray(R.array.ads_license_links_subtitles_google))
                .setLinksUrls(getResources()
                        .getStringArray(R.array.ads_license_links_urls_google))
                .setLinksIconsResId(R.array.ads_license_links_icons_google)
                .setLinksColorsResId(R.array.ads_license_links_colors_google)
                .setIconBig(
                        IconUtils.getIcon(getContext(), R.drawable.ads_ic_android)));

        // Link labels and subtitles come from the generic arrays, and only the URLs come from an
        // icons-specific array.
        dynamicInfoList.add(new DynamicInfo()
                .setTitle(getContext().getString(R.string.ads_license_icons))
                .setDescription(getContext().getString(R.string.ads_license_copy_icons))
                .setLinks(getResources().getStringArray(R.array.ads_license_links_apache))
                .setLinksSubtitles(getResources()
                        .getStringArray(R.array.ads_license_links_subtitles))
                .setLinksUrls(getResources()
                        .getStringArray(R.array.ads_license_links_urls_icons))
                .setLinksIconsResId(R.array.ads_license_links_icons)
                .setLinksColorsResId(R.array.ads_license_links_colors)
                .setIconBig(IconUtils.getIcon(
                        getContext(), R.drawable.ads_ic_icon)));

        // Uses the website-named icon and color arrays rather than the license-named ones used by
        // the other entries.
        dynamicInfoList.add(new DynamicInfo()
                .setTitle(getContext().getString(R.string.ads_license_ads_dynamic))
                .setDescription(getContext().getString(R.string.ads_license_copy_me_17))
                .setLinks(getResources().getStringArray(R.array.ads_license_links_ads_dynamic))
                .setLinksSubtitles(getResources()
                        .getStringArray(R.array.ads_license_links_subtitles_ads_dynamic))
                .setLinksUrls(getResources()
                        .getStringArray(R.array.ads_license_links_urls_ads_dynamic))
                .setLinksIconsResId(R.array.ads_license_links_icons_website)
                .setLinksColorsResId(R.array.ads_license_links_colors_website)
                .setIconBig(IconUtils.getIcon(
                        getContext(), R.drawable.ads_ic_extension)));

        // The adapter is set only after all four entries have been added, so it receives the
        // complete list.
        setAdapter(new InfoHeaderAdapter(dynamicInfoList));
    }

    /**
     * Supplies the layout that DynamicRecyclerView inflates for this view.
     */
    @Override
    public int getLayoutRes() {
        return R.layout.ads_recycler_view_raw;
    }

    /**
     * A new manager is created on each call, with the span count read from the context through
     * SpanUtils; with a span count of 2, for example, the entries fill two vertical columns.
     */
    @Override
    public RecyclerView.LayoutManager getRecyclerViewLayoutManager() {
        return new StaggeredGridLayoutManager(
                SpanUtils.getSpanCount(getContext()), RecyclerView.VERTICAL);
    }
}
