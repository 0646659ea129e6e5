/*
 * Decides what tapping a legacy report does. Reports whose photos are already delivered are
 * ignored. A report that is still sending, or that failed repeatedly, sends the user to
 * MainActivity with the login action. A single failure shows a snackbar and is logged. In all
 * other cases the report is started or resumed: a new optional report that is not a double visit
 * first shows a choice dialog, and other reports go through verifyReport. verifyReport blocks
 * repeat visits and records the movement time. openReportActivity then asks for the last known
 * location, records any spoofing apps it finds and starts the report's activity.
 */
package ru.solnotor.android.fragments;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.gms.location.FusedLocationProviderClient;

import java.util.List;

import ru.solnotor.android.App;
import ru.solnotor.android.R;
import ru.solnotor.android.activities.MainActivity;
import ru.solnotor.android.database.ReportDataBase;
import ru.solnotor.android.helpers.MstConstants;
import ru.solnotor.android.helpers.dialogs.PhotoReportChooseDialog;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.helpers.spoofing.AntiSpoofingHelper;
import ru.solnotor.android.interfaces.ISnackBar;
import ru.solnotor.android.models.ITarget;
import ru.solnotor.android.models.baseReport.VisitUtils;
import ru.solnotor.android.models.legacy.BaseReport;

@Deprecated
public class BaseReportInitializer {
    /**
     * The fragment provides the activity, the context, the fragment manager and the starting point
     * for all intents. The host activity must implement ISnackBar, or the casts below fail.
     */
    private Fragment fragment;

    public BaseReportInitializer(Fragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void startOrResumeBaseReport(ITarget targetModel, BaseReport report) {
        // This check comes before the status checks, so a report with delivered photos is ignored
        // even if it is sending or has failed.
        if (report.isDeliveredPhotos()) {
            return;
        }
        if (report.isSending()) {
            final Intent intent = new Intent(fragment.getActivity(), MainActivity.class);
            intent.setAction(MainActivity.ACTION_LOGIN);
            fragment.startActivity(intent);
        } else if (report.isSentWithError()) {
            // A repeated send error is handled the same way as a report still being sent, by
            // routing through MainActivity's login action. A first error only shows a message.
            if (VisitUtils.isRepeatedSendError(report)) {
                final Intent intent = new Intent(fragment.getActivity(), MainActivity.class);
                intent.setAction(MainActivity.ACTION_LOGIN);
                fragment.startActivity(intent);
            } else {
                ((ISnackBar) fragment.getActivity()).showSnackBarMessage(R.string.message_report_sent_with_error);
                String message = report.getSentError();
                Logger.warn(BaseReportInitializer.class, "report with error was tapped : " + message);
            }
        } else {
            Logger.info(report.getClass(), (report.isDirty() ? "restore" : "create new") +
                    " report for trade point id : " + targetModel.getTradePointId() + ", planned visual status: " + targetModel.getVisualStatus());

            // Only a fresh report that is optional and not a double visit gets the choice dialog.
            // Restored (dirty) reports always go straight to verification.
            if (!report.isDirty() && report.isOptional() && !report.isDoubleVisit()) {
                PhotoReportChooseDialog dialog = new PhotoReportChooseDialog();
                // The request code and target fragment let the dialog deliver its result back to
                // this fragment. The dialog receives the report and the target under the same keys
                // NearbyFragment uses.
                dialog.setTargetFragment(fragment, NearbyFragment.DIALOG_FRAGMENT_REQUEST_CODE);
                Bundle arguments = new Bundle();
                arguments.putParcelable(MstConstants.VISIT, report);
                arguments.putParcelable(NearbyFragment.TARGET_EXTRA, targetModel);
                dialog.setArguments(arguments);
                dialog.show(fragment.getFragmentManager(), "PhotoReportChooseDialog");
            } else {
                verifyReport(report, fragment);
            }
        }
    }

    static void verifyReport(BaseReport report, Fragment fragment) {
        // More than one recorded visit blocks the report with a message. A count of 0 or 1
        // continues, and only then are the movement time and activity launch reached.
        if (report.getVisitTimeInfo().getVisitCount() > 1) {
            ((ISnackBar) fragment.getActivity()).showSnackBarMessage(R.string.alert_unable_to_visit_more_times);
        } else {
            // Movement time is taken from the latest database entry for this trade point. It is
            // set before the report is passed into the intent, so the opened activity receives it.
            report.setMovementTime(ReportDataBase.getLatest(report.getTradePointId()));
            openReportActivity(report, fragment);
        }
    }

    private static void openReportActivity(BaseReport report, Fragment fragment) {
        // Getting the location is asynchronous, and the callback below may run after the user has
        // left the screen.
        FusedLocationProviderClient fusedLocationClient = App.getLocationApi().createLocationClient(fragment.getContext());
        App.getLocationApi().requestLastLocation(fusedLocationClient, location -> {
            // If the fragment was detached while waiting for the location, no activity is started,
            // because it has no context left to start one from.
            if (!fragment.isAdded() || fragment.getContext() == null) {
                return;
            }
            List<String> spoofingPackages = AntiSpoofingHelper.getSuspiciousDeviceApps(fragment.getContext(), location);
            @Nullable Class<? extends AppCompatActivity> activity = BaseReportClassDetector.getActivityByModel(report);
            if (activity == null) {
                String type = report.getType();
                Logger.error(BaseReportInitializer.class, "No activity found for type: " + type);
                return;
            }

            // Spoofing results are written only on a fresh report. A restored report keeps the
            // result recorded when it was first opened.
            if (!report.isDirty())
                report.setSpoofingResult(spoofingPackages);

            final Intent intent = new Intent(fragment.getActivity(), activity);
            intent.putExtra(MstConstants.VISIT, report);
            // The trade point id and external id are also sent as separate extras, besides the
            // whole report object.
            intent.putExtra(MstConstants.TRADE_POINT_ID, report.getTradePointId());
            intent.putExtra(MstConstants.EXTERNAL_ID, report.getExternalId());
            fragment.startActivity(intent);
        });
    }
}
