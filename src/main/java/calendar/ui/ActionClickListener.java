/*
 * Handles taps on ContactFragment rows, choosing the branch by the action code fixed at
 * construction. Code 0 asks for confirmation in a dialog before a reset, 1 starts a translation
 * e-mail, 2 opens the translation page, and any other code sends a report with the fragment's
 * logs. The fragment is only touched when a click arrives, and requireContext and requireActivity
 * throw if it is no longer attached at that moment.
 */
package calendar.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calranix.calendar.R;

import alert.AlertDialogBuilder;
import app.util.CompatUtils;
import content.DialogParams;
import com.calranix.android.dynamic.support.dialog.fragment.DynamicDialogFragment;
import key.KeyUtils;
import app.listeners.AppDialogClickListener;
import utils.IntentUtils;
import app.attrs.ViewUtils2;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Codes 0 to 2 have their own branches; every other value, such as the 3 used for the report
     * row, takes the default branch.
     */
    public final int action;
    public final ContactFragment fragment;

    public ActionClickListener(ContactFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                // The dialog fragment shows only the builder it is handed, so the builder is
                // filled in and assigned before showDialog is called.
                DynamicDialogFragment dialog = new DynamicDialogFragment();
                AlertDialogBuilder builder = new AlertDialogBuilder(
                        fragment.requireContext(), 10, (byte) 0);

                DialogParams params = builder.params;
                params.title = fragment.getString(R.string.ads_support_reset_to_default);
                params.message = fragment.getString(
                        R.string.ads_support_reset_to_default_alert);
                builder.setPositiveButton(fragment.getString(R.string.ads_reset),
                        new AppDialogClickListener(3));
                builder.setNegativeButton(fragment.getString(R.string.ads_cancel), null);

                dialog.builder = builder;
                dialog.showDialog(fragment.requireActivity());
                return;
            }
            case 1: {
                // The subject comes from String.format on a format resource with two arguments: a
                // fixed app name and the localized language string.
                IntentUtils.sendEmail(fragment.requireActivity(),
                        fragment.getString(R.string.adu_url_mail_translate),
                        String.format(fragment.getString(
                                R.string.ads_format_braces), "Everyday", fragment.getString(
                                R.string.ads_language)), null);
                return;
            }
            case 2: {
                IntentUtils.openUrl(fragment.requireActivity(),
                        fragment.getString(R.string.adu_url_translate));
                return;
            }
            default: {
                Context context = fragment.requireContext();
                // The report is sent only if some app can handle an ACTION_SENDTO mailto intent;
                // otherwise a short error message is shown, so no intent is started that nothing
                // can receive.
                if (CompatUtils.canResolveIntent(context,
                        new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")))) {
                    IntentUtils.sendReport(fragment.getContext(),
                            fragment.getString(R.string.adu_url_mail), KeyUtils.isInstalled(),
                            fragment.getLogs());
                } else {
                    ViewUtils2.showMessage(
                            fragment.requireActivity(), R.string.ads_error);
                }
                return;
            }
        }
    }
}
