/*
 * Searches and displays app info entries, deciding each row's type from which fields are set.
 * performFiltering keeps entries whose title, subtitle, description or status contains the
 * trimmed, lowercased query, and adds a subtitle-only placeholder when none match. That
 * placeholder has no description or title, so getItemViewType gives it type 1 and onBindViewHolder
 * shows it through the empty binder, while entries with a description become item rows and
 * title-only entries disabled headers.
 */
package app.calendar.list;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.TypeSearchAdapter;
import app.binder.BinderViewType;
import app.calendar.ui.InfoItemAdapter;
import app.recycler.common.EmptyBinder;
import app.recycler.common.HeaderBinder;

import com.calranix.android.dynamic.support.model.DynamicInfo;
import com.calranix.android.dynamic.support.model.DynamicItem;
import com.calranix.calendar.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Class for the app info information display.
 */
public final class InfoListAdapter extends TypeSearchAdapter {

    @Override
    public final String normalizeQuery(CharSequence query) {
        return query.toString().trim();
    }

    @Override
    public final Object performFiltering(Object data, Object query) {
        List<?> sourceData = (List<?>) data;
        String lowerQuery = ((String) query).toLowerCase();
        List<DynamicInfo> filteredData = new ArrayList<>();

        // A null source gives an empty list; an empty query returns a shallow copy of all entries,
        // headers included.
        if (sourceData == null) {
            return new ArrayList<DynamicInfo>();
        } else if (TextUtils.isEmpty(lowerQuery)) {
            filteredData.addAll((List<DynamicInfo>) sourceData);

            return filteredData;
        }

        for (DynamicInfo info : (List<DynamicInfo>) sourceData) {
            // Title matches count only for entries with a description, so a title-only header
            // stays in the results just when its subtitle or status matches.
            if ((info.getDescription() != null && info.getTitle() != null
                    && info.getTitle().toString().toLowerCase().contains(lowerQuery))
                    || (info.getSubtitle() != null && info.getSubtitle().toString()
                    .toLowerCase().contains(lowerQuery))
                    || (info.getDescription() != null && info.getDescription().toString()
                    .toLowerCase().contains(lowerQuery))
                    || (info.getStatus() != null && info.getStatus().toString()
                    .toLowerCase().contains(lowerQuery))) {
                filteredData.add(info);
            }
        }

        // Without a context nothing is added and an unmatched search returns an empty list; the
        // text uses the query argument as given, not the lowercased copy.
        if (filteredData.isEmpty() && getContext() != null) {
            filteredData.add(new DynamicInfo().setSubtitle(String.format(
                    getContext().getString(R.string.ads_search_empty), (String) query)));
        }

        return filteredData;
    }

    @Override
    public final Enum toViewType(int viewType) {
        switch (viewType) {
            default:
            case 0: return BinderViewType.UNKNOWN;
            case 1: return BinderViewType.EMPTY;
            case 2: return BinderViewType.HEADER;
            case 3: return BinderViewType.ITEM;
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // Checks run description, title, subtitle in that order; an entry with a title and a
        // subtitle but no description is a header, and one with none of the three is UNKNOWN.
        if (data == null) {
            return 0;
        } else if (((List<DynamicInfo>) data).get(position).getDescription() != null) {
            return 3;
        } else if (((List<DynamicInfo>) data).get(position).getTitle() != null) {
            return 2;
        } else if (((List<DynamicInfo>) data).get(position).getSubtitle() != null) {
            return 1;
        }

        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (data != null) {
            switch (holder.getItemViewType()) {
                case 3:
                    ((InfoItemAdapter) getDataBinder(3))
                            .setData((DynamicInfo) ((List<DynamicInfo>) data)
                                            .get(position),
                                    (String) query);
                    break;
                case 2:
                    HeaderBinder headerBinder = (HeaderBinder) getDataBinder(2);

                    // Headers are disabled and notified before their item is set, as in
                    // InfoHeaderAdapter.
                    headerBinder.enabled = false;
                    headerBinder.notifyBinderChanged();
                    headerBinder.setItem(new DynamicItem().setTitle((((List<DynamicInfo>) data)
                            .get(position)).getTitle()));
                    break;
                case 1:
                    EmptyBinder subtitleAdapter = (EmptyBinder) getDataBinder(1);

                    subtitleAdapter.notifyBinderChanged();
                    // The subtitle is cast to String, so an empty row needs a String subtitle such
                    // as the one built in performFiltering.
                    subtitleAdapter.setData((String)
                                    ((List<DynamicInfo>) data).get(position).getSubtitle(),
                            (String) query);
                    break;
            }
        }

        super.onBindViewHolder(holder, position);
    }

}
