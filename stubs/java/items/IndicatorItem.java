/*
 * Stand-in for the maker's dynamic support library: a page of its tutorial, with the colours the
 * tutorial takes while the page shows.
 */
package items;

import androidx.annotation.ColorInt;
import androidx.viewpager.widget.ViewPager;

/**
 * A tutorial page; it hears the page changes of the tutorial.
 */
public interface IndicatorItem extends ViewPager.OnPageChangeListener {

    /**
     * @return The colour of the page.
     */
    @ColorInt int getColor();

    /**
     * @return The colour of the texts and icons on the page's colour.
     */
    @ColorInt int getTintColor();

    /**
     * Show the page in other colours, while the tutorial moves between pages.
     *
     * @param color The colour of the page.
     * @param tintColor The colour of the texts and icons.
     */
    void onColorChanged(@ColorInt int color, @ColorInt int tintColor);
}
