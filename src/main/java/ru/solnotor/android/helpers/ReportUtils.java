package ru.solnotor.android.helpers;

import java.util.Comparator;

import ru.solnotor.android.database.IRepository;
import ru.solnotor.android.helpers.sort.NearbyTargetsComparator;
import ru.solnotor.android.helpers.sort.PlanTargetsComparator;
import ru.solnotor.android.models.ITarget;
import ru.solnotor.android.models.baseReport.IVisit;
import ru.solnotor.android.models.baseReport.VisitConstants;

/**
 * Matches targets and their reports: merch and custom hierarchy users by trade point id, other
 * users by the external code where the target has one.
 */
public class ReportUtils {

    private final boolean isMerchOrCustomHierarchyUser;

    public ReportUtils(boolean isMerchOrCustomHierarchyUser) {
        this.isMerchOrCustomHierarchyUser = isMerchOrCustomHierarchyUser;
    }

    /**
     * Hours after its start during which a report is still current (a draft to resume, a recent
     * visit); older ones count as old.
     */
    public static int getReportLivingHours() {
        return VisitConstants.EVENT_LIVING_HOURS;
    }

    public static boolean isReportPlanned(IVisit visit) {
        return visit.isPlanned();
    }

    public boolean isTargetSame(ITarget one, ITarget two) {
        if (isMerchOrCustomHierarchyUser || one.getExternalId() == null) {
            return one.getTradePointId() == two.getTradePointId();
        }
        return one.getExternalId().equals(two.getExternalId());
    }

    /**
     * Sorts a plan by its recent reports, looked up the same way as isTargetSame matches.
     */
    public Comparator<ITarget> createPlanComparator(IRepository repository) {
        if (isMerchOrCustomHierarchyUser) {
            return new PlanTargetsComparator(repository.getRecentReports());
        }
        return new NearbyTargetsComparator(null, repository.getRecentReports(), false);
    }
}
