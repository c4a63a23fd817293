/*
 * Stand-in for the maker's dynamic support library: a page of its tutorial, with an image and
 * texts on the page's colour.
 */
package app.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.calranix.android.dynamic.support.R;

import items.IndicatorItem;

/**
 * A tutorial page.
 */
public class TutorialPage extends Fragment implements IndicatorItem {

    /**
     * Shared element name of the pages' image.
     */
    public static final String TRANSITION_IMAGE = "ads_name:tutorial:image";

    /**
     * @param color The colour of the page.
     * @param tintColor The colour of the texts and the image.
     * @param title The title.
     * @param description The description.
     * @param image The image.
     *
     * @return A new page.
     */
    public static TutorialPage newInstance(@ColorInt int color, @ColorInt int tintColor,
            @StringRes int title, @StringRes int description, @DrawableRes int image) {
        Bundle args = new Bundle();
        args.putInt("color", color);
        args.putInt("tint", tintColor);
        args.putInt("title", title);
        args.putInt("description", description);
        args.putInt("image", image);
        TutorialPage page = new TutorialPage();
        page.setArguments(args);
        return page;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ads_layout_tutorial, container, false);
        ImageView image = view.findViewById(R.id.ads_tutorial_image);
        image.setImageResource(requireArguments().getInt("image"));
        ViewCompat.setTransitionName(image, TRANSITION_IMAGE);
        ((TextView) view.findViewById(R.id.ads_tutorial_title))
                .setText(requireArguments().getInt("title"));
        ((TextView) view.findViewById(R.id.ads_tutorial_description))
                .setText(requireArguments().getInt("description"));
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onColorChanged(getColor(), getTintColor());
    }

    @Override
    public int getColor() {
        return requireArguments().getInt("color");
    }

    @Override
    public int getTintColor() {
        return requireArguments().getInt("tint");
    }

    @Override
    public void onColorChanged(int color, int tintColor) {
        View view = getView();
        if (view != null) {
            view.setBackgroundColor(color);
            ((ImageView) view.findViewById(R.id.ads_tutorial_image)).setColorFilter(tintColor);
            ((TextView) view.findViewById(R.id.ads_tutorial_title)).setTextColor(tintColor);
            ((TextView) view.findViewById(R.id.ads_tutorial_description)).setTextColor(tintColor);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
