/*
 * Declares read access to locally stored visits and reports, targets, draft locations, plan
 * templates, planograms and questionnaire schemas. Several lookups come in pairs: one method
 * returns a set of ids, and a bulk method takes a list of ids and returns the entries in a sparse
 * array, as with getPlanogramIds and getPlanograms.
 */
package ru.solnotor.android.database;

import android.util.SparseArray;

import androidx.annotation.IntDef;
import androidx.collection.LongSparseArray;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Set;

import ru.solnotor.android.models.ITarget;
import ru.solnotor.android.models.PlanogramFile;
import ru.solnotor.android.models.VisitInfo;
import ru.solnotor.android.models.baseReport.IVisit;
import ru.solnotor.android.models.json.visit.PlanTemplatesJson;
import ru.solnotor.android.models.json.visit.QuestionariesJson;
import ru.solnotor.android.models.json.visit.ReportAnswersJson;
import ru.solnotor.android.models.modern_location.ModernLocation;

public interface IRepository {

    // отчеты
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({REPORT_ANY, REPORT_ONLY_BODIES})
    @interface UnsentReportType {
    }

    /**
     * These are the allowed values of UnsentReportType. With SOURCE retention, the annotation only
     * lets tooling check arguments and is not kept in compiled classes.
     */
    int REPORT_ONLY_BODIES = 0;
    int REPORT_ANY = 1;

    /**
     * @return recently used visits, value={@link IVisit}
     */
    LongSparseArray<IVisit> getRecentReports();

    List<IVisit> getOldDraftVisits();

    List<IVisit> getHistory();

    List<IVisit> getReportsToUpload(int needImages);

    Set<Long> getReportsIds();

    List<ITarget> getDraftTargets();

    List<ITarget> getTodayPlanTargets();

    List<ITarget> getNearbyTargets();

    List<ModernLocation> getDraftModernLocations();

    SparseArray<String> getPlanTemplateIds();

    SparseArray<PlanTemplatesJson.PlanTemplate> getPlanTemplates(List<Integer> ids);

    Set<Integer> getPlanogramIds();

    SparseArray<PlanogramFile> getPlanograms(List<Integer> ids);

    Set<Integer> getSchemasIds();

    SparseArray<QuestionariesJson.QuestionaryJson> getSchemas(List<Integer> questionaryIds);

    LongSparseArray<ReportAnswersJson> getReports(List<Long> reportIds);

    int removeOldVisits();

    int getVisitVersion();

    VisitInfo getVisitInfo(long locationId);

    int getReportsToUploadCount();

    /**
     * The annotation restricts reportType to REPORT_ONLY_BODIES or REPORT_ANY.
     */
    int getReportsToUploadCount(int daysAgo, @UnsentReportType int reportType);
}
