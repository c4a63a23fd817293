/*
 * Shows one translators row. All its setup happens when the holder is created, and binding does
 * nothing. If present, the DynamicInfoView's links list gets a wrapping flexbox layout packed
 * toward the start, and the icon gets a color type. If present, the last entry of the link colors
 * is replaced with the app theme's accent color and the view is updated.
 */
package app.calendar.ui;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.calranix.android.dynamic.support.recyclerview.widget.DynamicFlexboxLayoutManager;
import com.calranix.android.dynamic.support.view.base.DynamicInfoView;
import com.calranix.calendar.R;

import app.attrs.ViewUtils2;
import app.recycler.adapter.BinderAdapter;
import app.recycler.binder.ViewBinder;
import com.calranix.android.dynamic.support.theme.DynamicTheme;
import app.util.PreferenceUtils;

/**
 * A binder to show the translators information.
 */
public class LocaleAdapter extends ViewBinder {

    /**
     * Create a new instance of {@code LocaleAdapter}.
     *
     * @param adapter The adapter containing the original data.
     */
    public LocaleAdapter(@NonNull BinderAdapter adapter) {
        super(adapter);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LocaleViewHolder holder = new LocaleViewHolder(PreferenceUtils.inflate(parent,
                R.layout.layout_info_locale, parent, false));

        DynamicInfoView info = holder.itemView.findViewById(R.id.info_translators);

        // When the info view has no links list, the layout manager and the icon color type are
        // both skipped.
        if (info.getLinksView() != null) {
            RecyclerView linksView = info.getLinksView();
            Context context = info.getContext();

            FlexboxLayoutManager layoutManager =
                    new DynamicFlexboxLayoutManager(context);
            layoutManager.setJustifyContent(JustifyContent.FLEX_START);
            // FLEX_START packs the links toward the start of each line, and WRAP lets them
            // continue onto further lines.
            layoutManager.setFlexWrap(FlexWrap.WRAP);

            linksView.setLayoutManager(layoutManager);

            ViewUtils2.setColorType(11, info.getIconView());
        }

        if (info.getLinksColors() != null) {
            Integer[] linksColors = info.getLinksColors();

            // Only the final color entry is replaced. With three colors, index 2 becomes the
            // accent color. An empty array would throw here.
            linksColors[linksColors.length - 1] =
                    DynamicTheme.getInstance().getAppTheme().getAccentColor();

            info.setLinksColors(linksColors);
            // update is called after the new colors are stored on the view.
            info.update();
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {}

    @Override
    public int getItemCount() {
        // The row count is fixed at one.
        return 1;
    }
}
