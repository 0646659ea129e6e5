/*
 * Maps a visit's numeric status to display resources for two UI styles. getOrdinaryReportIcon
 * returns only a drawable id. getModernOrdinaryReportStatus returns an icon and text pair. Both
 * group FINISHED with the two partial delivery states, so a visit shows as sending until all its
 * data is delivered. Draft states are matched explicitly only in the modern mapping.
 */
package ru.solnotor.android.helpers;

import android.util.Pair;

import ru.solnotor.android.R;
import ru.solnotor.android.models.baseReport.IVisit;
import ru.solnotor.android.models.baseReport.VisitConstants;

public final class TradePointIconHelper {

    public static int getOrdinaryReportIcon(IVisit onRoute) {

        int status = onRoute.getStatus();

        // Statuses not listed here, drafts included, fall through to the gray edit icon.
        switch (status) {
            case VisitConstants.FINISHED:
            case VisitConstants.DELIVERED_BODY:
            case VisitConstants.DELIVERED_PHOTOS:
                return R.drawable.ic_target_upload;
            case VisitConstants.DELIVERED_ALL_DATA:
                return R.drawable.ic_target_finished;
            case VisitConstants.SENT_ERROR:
                return R.drawable.ic_navigation_cancel;
            case VisitConstants.PAUSED:
                return R.drawable.ic_delay_visit;
            case VisitConstants.PAUSED_TWICE:
                return R.drawable.ic_exceed_visits_number;
            default: { // 10 & 13
                return R.drawable.ic_report_edit_gray;
            }
        }
    }

    /**
     * Returns modern icon and text status views for OnRoute items.
     * It returns new Pair(<iconResId>, <stringResId>).
     */
    public static Pair<Integer, Integer> getModernOrdinaryReportStatus(IVisit onRoute) {
        // The Pair holds the drawable id first and the string id second.
        int status = onRoute.getStatus();

        switch (status) {
            // Both draft states share the in-progress icon and text; the classic mapping sends
            // them to its default instead.
            case VisitConstants.DRAFT:
            case VisitConstants.DRAFT_AFTER_PAUSED:
                return new Pair<>(
                        R.drawable.ic_modern_visit_started,
                        R.string.modern_visit_status_in_progress
                );
            case VisitConstants.FINISHED:
            case VisitConstants.DELIVERED_BODY:
            case VisitConstants.DELIVERED_PHOTOS:
                return new Pair<>(
                        R.drawable.ic_modern_sending_report,
                        R.string.modern_visit_status_sending
                );
            case VisitConstants.DELIVERED_ALL_DATA:
                return new Pair<>(
                        R.drawable.ic_modern_visit_sent,
                        R.string.modern_visit_status_sent
                );
            case VisitConstants.SENT_ERROR:
                return new Pair<>(
                        R.drawable.ic_modern_visit_error,
                        R.string.modern_visit_status_error
                );
            case VisitConstants.PAUSED:
                return new Pair<>(
                        R.drawable.ic_pause_1,
                        R.string.modern_visit_status_paused
                );
            case VisitConstants.PAUSED_TWICE:
                return new Pair<>(
                        R.drawable.ic_pause_2,
                        R.string.modern_visit_status_paused_twice
                );
            default: {
                // Unmatched statuses get 0 as the icon. 0 is never a valid resource id, so callers
                // must check for it before showing an icon and only the default text applies.
                return new Pair<>(
                        0,
                        R.string.modern_visit_status_default
                );
            }
        }
    }
}
