/*
 * Stand-in for the maker's dynamic support library: its color swatch, a round view filled with a
 * color and ringed while it is selected.
 */
package com.calranix.android.dynamic.support.picker.color.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;

import androidx.annotation.NonNull;

/**
 * A round color swatch.
 */
public class DynamicColorView extends android.view.View {

    /**
     * The color that follows the theme; it is shown as a ring with no fill.
     */
    public static final int AUTO = -3;

    private int color = AUTO;

    public DynamicColorView(@NonNull Context context) {
        super(context);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        setMinimumWidth(size);
        setMinimumHeight(size);
        update();
    }

    /**
     * @return The color of this swatch.
     */
    public int getColor() {
        return color;
    }

    /**
     * @param color The color of this swatch.
     */
    public void setColor(int color) {
        this.color = color;
        setContentDescription(color == AUTO ? "auto" : String.format("#%08X", color));
        update();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        update();
    }

    private void update() {
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color == AUTO ? Color.TRANSPARENT : color);
        drawable.setStroke((int) (density * (isSelected() ? 4 : 1)),
                isSelected() ? 0xFF2196F3 : 0x61000000);
        setBackground(drawable);
    }
}
