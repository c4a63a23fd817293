/*
 * Keeps a TutorialView's colors and tooltips in step with its ViewPager. While a page scrolls, the
 * button colors and tint colors of the two pages involved are blended by the scroll offset. When a
 * page is selected, its own colors are applied at once. Each result goes to owner.setColors, to
 * tooltips on the left and right views and to the affected IndicatorItems, and each pager event is
 * passed on to the item at the reported position. lastPosition, updated on each selection, tells
 * onPageScrolled which way the user is moving.
 */
package app.tutorial;

import android.animation.ArgbEvaluator;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.viewpager.widget.ViewPager;

import pager.PageChangeCallback;

import ui.theme.ThemeColors;
import app.attrs.ViewUtils2;
import items.IndicatorItem;
import tooltip.TooltipHelper;

public final class PageChangeListener extends PageChangeCallback{
    public final TutorialView owner;
    public int lastPosition;
    public PageChangeListener(TutorialView owner){
        super();
        this.owner = owner;
        // Starts at the page shown at construction, so the first scroll has a reference for its
        // direction.
        lastPosition = owner.getCurrentPosition();
    }

    @Override
    public final void onPageScrollStateChanged(int state){
        final TutorialView owner = this.owner;
        // Dragging marks the current page as scrolling and idle reports it settled; the settling
        // state does neither.
        if(state == ViewPager.SCROLL_STATE_DRAGGING){
            owner.setScrolling(owner.getCurrentPosition(), true);
        }else if(state == ViewPager.SCROLL_STATE_IDLE){
            owner.onPageSettled(owner.getCurrentPosition());
        }
        // The item also serves as a pager listener, so the current page's item receives the raw
        // state.
        final ViewPager.OnPageChangeListener onPageChangeListener = owner.getItem(owner.getCurrentPosition());
        if(onPageChangeListener != null){
            onPageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels){
        final int left;
        final int right;
        float offset = positionOffset;
        // ViewPager reports position as the page at the left edge and positionOffset as the
        // fraction of the next page in view. Below lastPosition, the pair is swapped and the
        // offset inverted, so the blend always starts at the page being left. Example: after
        // onPageSelected(2) from page 1, settling reports position 1 with offset 0.8; since 1 < 2,
        // left becomes 2, right becomes 1 and offset becomes 0.2, the same color as 80% from page
        // 1 toward page 2, so the blend does not jump.
        if(offset != 0){
            if(position < lastPosition){ // scrolling right
                left = position + 1;
                right = position;
                offset = 1f - offset;
            }else{
                left = position;
                right = position + 1;
            }
        }else{
            // offset is 0.0, so both sides are the current page
            left = position;
            right = position;
        }
        final TutorialView owner = this.owner;
        final ArgbEvaluator evaluator = owner.argbEvaluator;
        final IndicatorItem start = owner.getItem(left);
        // A missing item falls back to the owner's default color, or default tint below, so a
        // blend toward a position with no item fades toward the defaults.
        @ColorInt final int defaultColor = owner.getDefaultColor();
        @ColorInt final Integer startButtonColor = (start != null ? start.getColor() : defaultColor);
        final IndicatorItem end = owner.getItem(right);
        @ColorInt final int defaultColorEnd = owner.getDefaultColor();
        @ColorInt final Integer endButtonColor = (end != null ? end.getColor() : defaultColorEnd);
        @ColorInt final int colorA = (Integer)evaluator.evaluate(offset, startButtonColor, endButtonColor);
        final IndicatorItem startb = owner.getItem(left);
        @ColorInt final int defaultColorb = owner.getDefaultTintColor();
        @ColorInt final Integer startIconColor = (startb != null ? startb.getTintColor() : defaultColorb);
        final IndicatorItem endb = owner.getItem(right);
        @ColorInt final int defaultColorc = owner.getDefaultTintColor();
        @ColorInt final Integer endIconColor = (endb != null ? endb.getTintColor() : defaultColorc);
        @ColorInt final int colorB = (Integer)evaluator.evaluate(offset, startIconColor, endIconColor);
        // The blended pair is stored under position, the page at the left edge, whichever way the
        // scroll runs.
        owner.setColors(position, colorA, colorB);
        final View leftView = owner.leftView;
        if(leftView != null){
            final CharSequence contentDescription = leftView.getContentDescription();
            final int c, f;
            // Same tooltip rules as for a selection: themed colors for ThemeColors views, and a
            // contrast tint when contrast is enabled.
            if(leftView instanceof ThemeColors){
                c = ViewUtils2.getThemedColor(colorA, leftView);
                f = ViewUtils2.getThemedTintColor(colorB, leftView);
            }else{
                c = colorA;
                f = colorB;
            }
            TooltipHelper.setup(c, contentDescription, (ViewUtils2.isContrastEnabled(leftView) ? ViewUtils2.getContrastColor(f, c, leftView) : f), null, leftView);
        }
        final View rightView = owner.rightView;
        if(rightView != null){
            final CharSequence contentDescription = rightView.getContentDescription();
            final int c, f;
            if(rightView instanceof ThemeColors){
                c = ViewUtils2.getThemedColor(colorA, rightView);
                f = ViewUtils2.getThemedTintColor(colorB, rightView);
            }else{
                c = colorA;
                f = colorB;
            }
            TooltipHelper.setup(c, contentDescription, (ViewUtils2.isContrastEnabled(rightView) ? ViewUtils2.getContrastColor(f, c, rightView) : f), null, rightView);
        }
        final ViewPager.OnPageChangeListener onPageChangeListener = owner.getItem(position);
        if(onPageChangeListener != null){
            // The item receives the pager's raw values, not the swapped pair or inverted offset.
            onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        owner.getItem(left);
        owner.getItem(right);
        // Both pages in the blend get the same blended pair, so their indicators change color
        // together.
        final IndicatorItem leftItem = owner.getItem(left);
        if(leftItem != null){
            leftItem.onColorChanged(colorA, colorB);
        }
        final IndicatorItem rightItem = owner.getItem(right);
        if(rightItem != null){
            rightItem.onColorChanged(colorA, colorB);
        }
    }

    @Override
    public final void onPageSelected(int position){
        // Set first so that onPageScrolled calls during the settle animation that follows measure
        // direction from the new page, since ViewPager can report a selection before the scroll
        // stops.
        lastPosition = position; // store it as the last position that was selected
        final TutorialView owner = this.owner;
        // Runs before any colors change for the new page.
        owner.onBeforePageSelected();
        final IndicatorItem start = owner.getItem(position);
        final int defaultColor = owner.getDefaultColor();
        @ColorInt final int startButtonColor = (start != null ? start.getColor() : defaultColor);
        final IndicatorItem startb = owner.getItem(position);
        @ColorInt final int defaultColorb = owner.getDefaultTintColor();
        @ColorInt final int startIconColor = (startb != null ? startb.getTintColor() : defaultColorb);
        // No blending here: the selected page's own colors, or the defaults, are applied directly
        // and replace whatever the last scroll frame left.
        owner.setColors(position, startButtonColor, startIconColor);
        final IndicatorItem selected = owner.getItem(position);
        final int defaultColora = owner.getDefaultColor();
        final int startButtonColora = (selected != null ? selected.getColor() : defaultColora);
        final IndicatorItem selectedb = owner.getItem(position);
        final int defaultColorc = owner.getDefaultTintColor();
        final int startIconColora = (selectedb != null ? selectedb.getTintColor() : defaultColorc);
        final View leftView = owner.leftView;
        if(leftView != null){
            final CharSequence contentDescription = leftView.getContentDescription();
            final int c, f;
            if(leftView instanceof ThemeColors){
                c = ViewUtils2.getThemedColor(startButtonColora, leftView);
                f = ViewUtils2.getThemedTintColor(startIconColora, leftView);
            }else{
                c = startButtonColora;
                f = startIconColora;
            }
            TooltipHelper.setup(c, contentDescription, (ViewUtils2.isContrastEnabled(leftView) ? ViewUtils2.getContrastColor(f, c, leftView) : f), null, leftView);
        }
        final View rightView = owner.rightView;
        if(rightView != null){
            final CharSequence contentDescription = rightView.getContentDescription();
            final int c, f;
            if(rightView instanceof ThemeColors){
                c = ViewUtils2.getThemedColor(startButtonColora, rightView);
                f = ViewUtils2.getThemedTintColor(startIconColora, rightView);
            }else{
                c = startButtonColora;
                f = startIconColora;
            }
            TooltipHelper.setup(c, contentDescription, (ViewUtils2.isContrastEnabled(rightView) ? ViewUtils2.getContrastColor(f, c, rightView) : f), null, rightView);
        }
        final ViewPager.OnPageChangeListener onPageChangeListener = owner.getItem(position);
        if(onPageChangeListener != null){
            onPageChangeListener.onPageSelected(position);
        }
        owner.getItem(position);
        final IndicatorItem item = owner.getItem(position);
        final IndicatorItem colorItem = owner.getItem(position);
        final int defaultColord = owner.getDefaultColor();
        final int color = (colorItem != null ? colorItem.getColor() : defaultColord);
        final IndicatorItem tintItem = owner.getItem(position);
        final int defaultColore = owner.getDefaultTintColor();
        final int tintColor = (tintItem != null ? tintItem.getTintColor() : defaultColore);
        if(item != null){
            // The item gets its own color and tint, not themed or contrast values.
            item.onColorChanged(color, tintColor);
        }
        // onPageSettled also runs from onPageScrollStateChanged when the state becomes idle, so
        // one page change can reach it by both paths.
        owner.onPageSettled(position);
    }
}
