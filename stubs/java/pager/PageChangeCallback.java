/*
 * Stand-in for the maker's dynamic support library: its pager page-change callback.
 */
package pager;

import androidx.viewpager2.widget.ViewPager2;

/**
 * A ViewPager2 page-change callback.
 */
public abstract class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
}
