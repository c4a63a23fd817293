/*
 * Builds the tutorial's pages as a fixed list of four, each pairing a background color with a
 * black or white text color, a title, a description and an icon taken from the app's resources.
 */
package com.calranix.calendar.activity;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.calranix.calendar.R;

import java.util.Arrays;
import java.util.List;

import app.tutorial.TutorialPage;
import app.tutorial.TutorialView;
import items.IndicatorItem;

/**
 * The app's tutorial: the app, its agenda, its widgets and its support.
 */
public class TutorialActivity extends TutorialView {

    /**
     * Builds new page instances on every call, so each caller gets its own list.
     */
    @NonNull
    @Override
    protected List<? extends IndicatorItem> getTutorials() {
        // Arrays.asList gives a fixed-size list, so adding or removing pages throws;
        // Color.parseColor throws IllegalArgumentException on a malformed color string.
        return Arrays.asList(
                TutorialPage.newInstance(Color.parseColor("#3F51B5"), Color.WHITE,
                        R.string.app_name, R.string.tutorial_welcome_desc, R.drawable.ic_app),
                TutorialPage.newInstance(Color.parseColor("#009688"), Color.WHITE,
                        R.string.tutorial_agenda, R.string.tutorial_agenda_desc,
                        R.drawable.ic_nav_home),
                TutorialPage.newInstance(Color.parseColor("#FFC107"), Color.BLACK,
                        R.string.tutorial_widgets, R.string.tutorial_widgets_desc,
                        R.drawable.ic_nav_settings),
                TutorialPage.newInstance(Color.parseColor("#9C27B0"), Color.WHITE,
                        R.string.tutorial_support, R.string.tutorial_support_desc,
                        R.drawable.ic_nav_support));
    }
}
