/*
 * Shows backup files as rows in the EventsRefreshListener dialog, with each file's base name as
 * the title and its last-modified date as the subtitle. Row clicks go to FileRowClickListener. In
 * type 5, an options button also opens ActionClickListener's popup for the file.
 */
package app.listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.attrs.ViewUtils2;

import utils.FileUtils;
import com.calranix.calendar.R;

import utils.DateFormatUtils;

import java.io.File;

/**
 * Adapter class to populate the {@link EventsRefreshListener}.
 */
public final class FileListAdapter extends ArrayAdapter<File> {

    /**
     * Host object provided for this adapter.
     */
    public final EventsRefreshListener host;

    /**
     * Initialize the adapter with the host.
     *
     * @param host {@link EventsRefreshListener}.
     * @param context The current context.
     */
    public FileListAdapter(@NonNull EventsRefreshListener host, Context context) {
        // The resource id 0 is not used because getView inflates its own row layout.
        super(context, 0);
        this.host = host;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FileRowHolder fileRowHolder;

        // Rows are recycled. A new row gets a FileRowHolder stored as its tag, and a reused row
        // reads the holder back instead of finding its views again.
        if (convertView == null) {
            convertView = LayoutInflater.from(host.requireContext()).inflate(
                    R.layout.ads_layout_row_item_dialog, parent, false);
            fileRowHolder = new FileRowHolder(convertView);
            convertView.setTag(fileRowHolder);
        } else {
            fileRowHolder = (FileRowHolder) convertView.getTag();
        }

        final File file = getItem(position);
        if (file != null) {
            final String name = FileUtils.getBaseName(file.getName());

            View root = fileRowHolder.root;
            final ImageView options = fileRowHolder.options;

            root.setOnClickListener(new FileRowClickListener(this, name, file));

            ViewUtils2.setText(fileRowHolder.title, name);

            Context context = host.requireContext();
            // A file that no longer exists gets a null subtitle instead of a date.
            ViewUtils2.setText(fileRowHolder.subtitle, !file.exists() ? null :
                    DateFormatUtils.formatDate(context, file.lastModified()));

            // Only type 5 shows the options button. Other types hide it explicitly, so a recycled
            // row does not keep a button made visible earlier.
            if (host.type == 5) {
                ViewUtils2.setVisibility(View.VISIBLE, options);
                ViewUtils2.setOnClickListener(options, new ActionClickListener(this,
                        file, name, fileRowHolder, 0));
            } else {
                ViewUtils2.setVisibility(View.GONE, options);
            }
        }

        return convertView;
    }
}
