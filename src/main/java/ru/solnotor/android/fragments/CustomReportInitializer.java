/*
 * Entry point for opening today's legacy report at a trade point from NearbyFragment. The
 * one-argument form logs the device clock's offset from synchronized time, then looks up the
 * report for that trade point at the synchronized current time. It goes on only if a report exists
 * and has at most one recorded visit, and then hands over to BaseReportInitializer.
 */
package ru.solnotor.android.fragments;

import ru.solnotor.android.R;
import ru.solnotor.android.database.ReportDataBase;
import ru.solnotor.android.helpers.DateTimeSynchronizer;
import ru.solnotor.android.interfaces.ISnackBar;
import ru.solnotor.android.models.ITarget;
import ru.solnotor.android.models.baseReport.IVisit;
import ru.solnotor.android.models.legacy.BaseReport;

@Deprecated
public class CustomReportInitializer {
    public static void initReport(final NearbyFragment fragment, final ITarget targetModel) {
        DateTimeSynchronizer.logTimeShift();
        // The lookup uses the synchronized clock, not the device clock, so a wrong device time
        // does not select the wrong day's report.
        initReport(fragment, targetModel, ReportDataBase.getByLocalAndDate(targetModel.getTradePointId(), DateTimeSynchronizer.now()));
    }

    public static void initReport(NearbyFragment fragment, ITarget targetModel, IVisit report) {
        // When no report is found, nothing happens and the user gets no message.
        if (report != null) {
            if (report.getVisitTimeInfo().getVisitCount() > 1) {
                ((ISnackBar) (fragment.getActivity())).showSnackBarMessage(R.string.alert_unable_to_visit_more_times);
            } else {
                BaseReportInitializer initializer = new BaseReportInitializer(fragment);
                initializer.startOrResumeBaseReport(targetModel, (BaseReport) report);
            }
        }

    }
}
