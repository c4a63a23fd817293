/*
 * Builds the contact and troubleshooting screen and wires each row to a listener. The reset and
 * translate rows get ActionClickListener codes 0 and 1, the translate row's extra action gets code
 * 2, the restart row gets a RestartClickListener, and the report row gets code 3. The report row
 * is checked again on every resume, since the set of apps that handle e-mail can change while the
 * screen is in the background.
 */
package calendar.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calranix.calendar.R;

import app.util.CompatUtils;
import handlers.RestartClickListener;
import app.attrs.ViewUtils2;

import com.calranix.android.dynamic.support.setting.base.DynamicSimplePreference;

public class ContactFragment extends CalendarSettingsFragment {

    public DynamicSimplePreference reportPreference;

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_contact, container, false);
    }

    /**
     * Returns early when there is no context or the report row was never bound, such as before
     * onViewCreated.
     */
    public final void updateEmailVisibility() {
        if (getContext() == null || reportPreference == null) {
            return;
        }

        // Code 3 takes ActionClickListener's default branch, which sends the report.
        ViewUtils2.setClickListener(reportPreference, new ActionClickListener(this, 3));
        // The report option is shown only when an e-mail app is available.
        ViewUtils2.setVisibility(CompatUtils.canResolveIntent(requireContext(),
                new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")))
                ? View.VISIBLE : View.GONE, reportPreference);
    }

    @Override
    public final void onResume() {
        super.onResume();

        updateEmailVisibility();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        reportPreference = view.findViewById(R.id.troubleshoot_report);

        ViewUtils2.setClickListener(view.findViewById(R.id.troubleshoot_reset),
                new ActionClickListener(this, 0));
        ViewUtils2.setClickListener(view.findViewById(R.id.troubleshoot_restart),
                new RestartClickListener(2));
        ViewUtils2.setClickListener(view.findViewById(R.id.contact_translate),
                new ActionClickListener(this, 1));

        DynamicSimplePreference translatePreference = view.findViewById(R.id.contact_translate);
        translatePreference.q(getString(R.string.ads_info_website),
                new ActionClickListener(this, 2), true);

        updateEmailVisibility();
    }
}
