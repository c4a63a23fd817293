/*
 * Stand-in for the maker's dynamic support library: its pager fragment, which shows the pages of
 * a navigation place in a ViewPager2 with tabs.
 */
package com.calranix.android.dynamic.support.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.calranix.android.dynamic.support.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Fragment that shows its pages in a pager with tabs.
 */
public abstract class DynamicViewPager2Fragment extends DynamicFragment {

    /**
     * Argument key of the page to show first.
     */
    public static final String Z = "ads_args_view_pager_page";

    /**
     * The pager showing the pages.
     */
    private ViewPager2 viewPager;

    /**
     * @return The id of the host's navigation item for this fragment.
     */
    public abstract int getNavId();

    /**
     * @return The number of pages.
     */
    public abstract int getPageCount();

    /**
     * @param position The position of the page.
     *
     * @return The title of the page's tab.
     */
    public abstract String getPageTitle(int position);

    /**
     * @param position The position of the page.
     *
     * @return A new fragment for the page.
     */
    public abstract @NonNull Fragment createPage(int position);

    /**
     * @return The title of the navigation place.
     */
    public @Nullable CharSequence getNavTitle() {
        return null;
    }

    /**
     * @return The subtitle shown with the title of the navigation place.
     */
    public @Nullable CharSequence getAppTitle() {
        return null;
    }

    @Override
    public @Nullable CharSequence getTitle() {
        return getNavTitle();
    }

    @Override
    public @Nullable CharSequence getSubtitle() {
        return getAppTitle();
    }

    /**
     * @param key The key of the argument.
     *
     * @return The argument of this fragment under the key, or {@code null}.
     */
    public @Nullable Object getArgument(@NonNull String key) {
        return getArguments() != null ? getArguments().get(key) : null;
    }

    /**
     * @return The pager showing the pages, or {@code null} before the view is created.
     */
    public @Nullable ViewPager2 getViewPager() {
        return viewPager;
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.ads_fragment_view_pager, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewPager = view.findViewById(R.id.ads_view_pager);
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return createPage(position);
            }

            @Override
            public int getItemCount() {
                return getPageCount();
            }
        });
        new TabLayoutMediator((TabLayout) view.findViewById(R.id.ads_tab_layout), viewPager,
                new TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                        tab.setText(getPageTitle(position));
                    }
                }).attach();
        if (savedInstanceState == null && getArguments() != null) {
            viewPager.setCurrentItem(getArguments().getInt(Z), false);
        }
    }
}
