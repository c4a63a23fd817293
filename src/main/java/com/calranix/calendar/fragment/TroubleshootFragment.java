/*
 * Builds a troubleshooting screen from a layout and wires its four rows to support actions. Reset
 * asks for confirmation in a dialog before calling refresh(true) on the shared CalendarController,
 * and restart calls the controller's launchIntent. Report and translate hand off to
 * DynamicLinkUtils to compose mail or open a web page. The translate and report rows are also cast
 * to DynamicSimplePreference and given a second labelled listener, the report one only when the
 * device can send email. All wiring happens in onViewCreated, after onCreateView has inflated the
 * layout.
 */
package com.calranix.calendar.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calranix.android.dynamic.utils.DynamicLinkUtils;

import alert.AlertDialogBuilder;
import com.calranix.android.dynamic.support.dialog.fragment.DynamicDialogFragment;
import com.calranix.android.dynamic.support.setting.base.DynamicSimplePreference;
import com.calranix.calendar.R;
import com.calranix.calendar.controller.CalendarController;

/**
 * Fragment for troubleshooting.
 */
public class TroubleshootFragment extends AppFragment {

    /**
     * Create a new instance of {@link TroubleshootFragment}.
     *
     * @return A new instance of {@link TroubleshootFragment}.
     */
    public static TroubleshootFragment newInstance() {
        return new TroubleshootFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves attaching to the container to the fragment manager; with true,
        // inflate would return the container instead of the new layout.
        return inflater.inflate(R.layout.fragment_troubleshoot, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Calls super first, so whatever AppFragment does on view creation runs before this
        // wiring.
        super.onViewCreated(view, savedInstanceState);

        // Each id must exist in fragment_troubleshoot; a missing one makes findViewById return
        // null and this call throw.
        view.findViewById(R.id.troubleshoot_reset).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DynamicDialogFragment dialog = new DynamicDialogFragment();
                        // The builder is set before showDialog, so the dialog has its title,
                        // message and buttons when shown.
                        dialog.builder = new AlertDialogBuilder(requireContext())
                                .setTitle(getString(R.string.ads_support_reset_to_default))
                                .setMessage(getString(R.string.ads_support_reset_to_default_alert))
                                .setPositiveButton(getString(R.string.ads_reset),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Runs only when the reset button is pressed; the
                                                // cancel button is given no listener.
                                                CalendarController.getInstance().refresh(true);
                                            }
                                        })
                                .setNegativeButton(getString(R.string.ads_cancel), null);
                        // requireActivity throws IllegalStateException if the fragment is detached
                        // when the row is clicked.
                        dialog.showDialog(requireActivity());
                    }
                });

        view.findViewById(R.id.troubleshoot_restart).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both arguments are passed as null.
                        CalendarController.getInstance().launchIntent(null, null);
                    }
                });

        view.findViewById(R.id.troubleshoot_report).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the fixed app name and support address to sendReport.
                        DynamicLinkUtils.sendReport(requireContext(),
                                "Everyday", "support@mail.example");
                    }
                });

        view.findViewById(R.id.troubleshoot_translate).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The subject comes from formatting ads_format_braces with the app name
                        // and "Translate"; the body argument is null.
                        DynamicLinkUtils.sendEmail(requireContext(), "support@mail.example",
                                String.format(getString(R.string.ads_format_braces),
                                        "Everyday", "Translate"), null);
                    }
                });

        ((DynamicSimplePreference) view.findViewById(R.id.troubleshoot_translate))
                .q(getString(R.string.ads_info_website), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the fixed project page through openUrl.
                        DynamicLinkUtils.openUrl(requireContext(),
                                "https://translate.example/collaboration/project?id=338205");
                    }
                }, true);

        // Without an email app, the report row keeps only the sendReport listener set above.
        if (DynamicLinkUtils.canSendEmail(requireContext())) {
            ((DynamicSimplePreference) view.findViewById(R.id.troubleshoot_report))
                    .q(getString(R.string.ads_support_feedback), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DynamicLinkUtils.sendFeedback(requireContext(), "Everyday",
                                    "support@mail.example");
                        }
                    }, true);
        }
    }
}
