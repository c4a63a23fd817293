/*
 * When run, looks in the first item of the fragment's appInfoView list for the info_app view, and
 * stores its icon view on the fragment if that view is a DynamicInfoView. It then gives the
 * fragment's icon view the tutorial transition name. If the list has no layout manager or no first
 * item yet, the name goes on whatever iconView the fragment already held.
 */
package calendar.ui;

import android.view.View;

import com.calranix.android.dynamic.support.view.base.DynamicInfoView;
import com.calranix.calendar.R;

import app.attrs.ViewUtils2;

public final class TutorialIconRunnable implements Runnable {
    public final AppInfoFragment fragment;

    public TutorialIconRunnable(AppInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        AppInfoFragment fragment = this.fragment;
        if (fragment.appInfoView.getLayoutManager() != null && fragment.appInfoView.getLayoutManager().findViewByPosition(0) != null) {
            View view = fragment.appInfoView.getLayoutManager().findViewByPosition(0);
            if (view != null) {
                view = view.findViewById(R.id.info_app);
            }
            if (view instanceof DynamicInfoView) {
                fragment.iconView = ((DynamicInfoView) view).getIconView();
            }
        }
        ViewUtils2.setTransitionName(fragment.iconView, "ads_name:tutorial:image");
    }
}
