/*
 * Shows a static notice by inflating its layout inside the shared settings fragment frame.
 */
package calendar.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calranix.calendar.R;

public class NoticeFragment extends CalendarSettingsFragment {
    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_notice, container, false);
    }
}
