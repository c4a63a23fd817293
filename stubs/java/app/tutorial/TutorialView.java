/*
 * Stand-in for the maker's dynamic support library: its tutorial activity, which shows the pages
 * of a subclass in a pager, with buttons to go back and forth, in the colours of the page shown.
 */
package app.tutorial;

import android.animation.ArgbEvaluator;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.calranix.android.dynamic.support.R;
import com.calranix.android.dynamic.support.theme.DynamicTheme;

import java.util.List;

import app.ui.AdHost;
import items.IndicatorItem;

/**
 * Activity showing tutorial pages; the pages are fragments that are {@link IndicatorItem}s.
 */
public abstract class TutorialView extends AdHost {

    /**
     * The buttons to go to the previous and the next page.
     */
    public View leftView;
    public View rightView;

    /**
     * The pager of the pages and its adapter.
     */
    public ViewPager2 pager;
    public RecyclerView.Adapter<?> adapter;

    /**
     * The bar with the buttons, and how far it slides in when it is shown.
     */
    public ViewGroup footer;
    public int footerOffset;

    /**
     * Blends the colours of two pages.
     */
    public final ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    /**
     * {@code true} while the user drags the pages.
     */
    public boolean scrolling;

    private List<? extends IndicatorItem> tutorials;
    private TextView indicatorView;

    /**
     * @return The pages of the tutorial, fragments that are {@link IndicatorItem}s.
     */
    protected abstract @NonNull List<? extends IndicatorItem> getTutorials();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ads_activity_tutorial);

        tutorials = getTutorials();
        pager = findViewById(R.id.ads_tutorial_pager);
        footer = findViewById(R.id.ads_tutorial_footer);
        leftView = findViewById(R.id.ads_tutorial_previous);
        rightView = findViewById(R.id.ads_tutorial_next);
        indicatorView = findViewById(R.id.ads_tutorial_indicator);
        footerOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
                getResources().getDisplayMetrics());

        FragmentStateAdapter pages = new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return (Fragment) tutorials.get(position);
            }

            @Override
            public int getItemCount() {
                return tutorials.size();
            }
        };
        adapter = pages;
        pager.setAdapter(pages);
        final PageChangeListener listener = new PageChangeListener(this);
        pager.registerOnPageChangeCallback(listener);
        leftView.setOnClickListener(new NavClickListener(this, 0));
        rightView.setOnClickListener(new NavClickListener(this, 1));
        // The first page is shown without a page change: it takes its colours once laid out.
        pager.post(new Runnable() {
            @Override
            public void run() {
                listener.onPageSelected(getCurrentPosition());
            }
        });
        footer.post(new DelayedAction(this, 2));
    }

    /**
     * @param position The position of the page.
     *
     * @return The page at the position, or {@code null} if there is none.
     */
    public @Nullable IndicatorItem getItem(int position) {
        if (position < 0 || position >= tutorials.size()) {
            return null;
        }
        // The pager keeps its own instances of the pages once it has restored them.
        Fragment shown = getSupportFragmentManager().findFragmentByTag("f" + position);
        return shown instanceof IndicatorItem ? (IndicatorItem) shown : tutorials.get(position);
    }

    /**
     * @return The position of the page shown.
     */
    public int getCurrentPosition() {
        return pager.getCurrentItem();
    }

    /**
     * Show a page.
     *
     * @param position The position of the page.
     * @param smooth {@code true} to scroll to it.
     */
    public void setPage(int position, boolean smooth) {
        pager.setCurrentItem(position, smooth);
    }

    /**
     * Go to the previous page.
     *
     * @param view The button clicked.
     */
    public void onTutorialPrevious(@Nullable View view) {
        if (getCurrentPosition() > 0) {
            setPage(getCurrentPosition() - 1, true);
        }
    }

    /**
     * Go to the next page, or close the tutorial on the last one.
     *
     * @param view The button clicked.
     */
    public void onTutorialNext(@Nullable View view) {
        if (getCurrentPosition() < tutorials.size() - 1) {
            setPage(getCurrentPosition() + 1, true);
        } else {
            finish();
        }
    }

    /**
     * Show the tutorial in the colours of a page, or of a blend of two pages.
     *
     * @param position The position of the page.
     * @param color The colour of the background.
     * @param tintColor The colour of the texts and icons.
     */
    public void setColors(int position, @ColorInt int color, @ColorInt int tintColor) {
        footer.setBackgroundColor(color);
        indicatorView.setTextColor(tintColor);
        getWindow().setStatusBarColor(color);
    }

    /**
     * @param position The position of the page.
     * @param scrolling {@code true} while the user drags the pages.
     */
    public void setScrolling(int position, boolean scrolling) {
        this.scrolling = scrolling;
    }

    /**
     * Called before a page is shown: tells its position and the next button's action.
     */
    public void onBeforePageSelected() {
        int position = getCurrentPosition();
        indicatorView.setText(getString(R.string.ads_tutorial_indicator,
                position + 1, tutorials.size()));
        rightView.setContentDescription(getString(position < tutorials.size() - 1
                ? R.string.ads_next : R.string.ads_finish));
    }

    /**
     * Called when a page has settled: the back button shows past the first page.
     *
     * @param position The position of the page.
     */
    public void onPageSettled(int position) {
        scrolling = false;
        leftView.setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * @return The colour where no page gives one: the app theme's primary colour.
     */
    public @ColorInt int getDefaultColor() {
        return DynamicTheme.getInstance().getAppTheme().getPrimaryColor();
    }

    /**
     * @return The colour of the texts and icons on {@link #getDefaultColor()}.
     */
    public @ColorInt int getDefaultTintColor() {
        return DynamicTheme.getInstance().getAppTheme().getTintPrimaryColor();
    }
}
