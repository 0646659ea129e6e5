/*
 * Answers the app's data requests behind IRepository by delegating to static table helpers and to
 * cached JSON in CacheDataBase. The helpers are ReportDataBase, SchemaDataBase,
 * PlanTemplateDataBase, PlanogramFilesDataBase, ReportAnswersDataBase and VisitInfoDatabase.
 * Methods that depend on the date pass DateTimeSynchronizer.now() as the reference time, so draft,
 * old-draft and recent-visit selections all follow the same clock. Schema and visit-info lookups
 * are tied to the visit version returned by getVisitVersion. The class holds no state of its own,
 * so each call reads storage afresh.
 */
package ru.solnotor.android.database;

import android.util.SparseArray;

import androidx.collection.LongSparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import ru.solnotor.android.App;
import ru.solnotor.android.helpers.DateTimeSynchronizer;
import ru.solnotor.android.helpers.guava.Functions;
import ru.solnotor.android.helpers.guava.GuavaSubstitute;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.models.ITarget;
import ru.solnotor.android.models.PlanogramFile;
import ru.solnotor.android.models.TargetDate;
import ru.solnotor.android.models.VisitInfo;
import ru.solnotor.android.models.baseReport.IVisit;
import ru.solnotor.android.models.baseReport.VisitConstants;
import ru.solnotor.android.models.json.NearbyAnswer;
import ru.solnotor.android.models.json.visit.PlanTemplatesJson;
import ru.solnotor.android.models.json.visit.QuestionariesJson;
import ru.solnotor.android.models.json.visit.ReportAnswersJson;
import ru.solnotor.android.models.modern_location.ModernLocation;

/**
 * Единый репозиторий доступа к данным
 */
public class Repository
        implements IRepository
{
    /**
     * Whether a draft counts as old is decided against the synchronized current time.
     */
    @Override
    public List<IVisit> getOldDraftVisits() {
        return ReportDataBase.getOldDraftVisits(
                DateTimeSynchronizer.now()
        );
    }

    /**
     * Indexes recent visits by trade point id. If two visits share a trade point, the one later in
     * the list replaces the earlier one.
     */
    @Override
    public LongSparseArray<IVisit> getRecentReports() {
        List<IVisit> list = ReportDataBase.getRecentList(
                DateTimeSynchronizer.now()
        );


            LongSparseArray<IVisit> result = new LongSparseArray<>(list.size());
            for (IVisit visit : list) {
                result.put(visit.getTradePointId(), visit);
            }

            return result;
    }

    /**
     * The cached plan text is only checked for presence. The targets themselves come from
     * PlanDbManager's day map, and a missing TODAY entry yields an empty list instead of null.
     */
    @Override
    public List<ITarget> getTodayPlanTargets(){
        String string =  CacheDataBase.getCached(CacheDataBase.CACHE_PLAN_API_8);
        if (string == null){
            Logger.info(Repository.class, "no plan in cache");
            return Collections.emptyList();
        }

        PlanDbManager db = new PlanDbManager();
        List<ITarget> result = db.getDays().get(TargetDate.TODAY);
        if(result == null){
            result = Collections.emptyList();
        }
        return result;
    }
    @Override
    public List<ITarget> getNearbyTargets(){
        // Nearby targets come from the cache as JSON. Any exception while parsing or mapping is
        // logged and gives an empty list.
        try {
            String string =  CacheDataBase.getCached(CacheDataBase.CACHE_NEARBY_API_8);
            if (string == null){
                return Collections.emptyList();
            }

            NearbyAnswer nearbyAnswer = App.gson().fromJson(string, NearbyAnswer.class);
            if (nearbyAnswer != null && nearbyAnswer.locations != null) {
                return new ArrayList<>(GuavaSubstitute.transform(nearbyAnswer.locations, Functions.GET_TARGETS_FROM_NEARBY));
            }
        } catch (Exception e) {
            Logger.exception(Repository.class, "Parsing data error", e);
        }
        return Collections.emptyList();
    }

    /**
     * Drafts are selected relative to the synchronized current time, and each one is mapped to a
     * target and copied into a new ArrayList.
     */
    @Override
    public List<ITarget> getDraftTargets(){
        List<IVisit> drafts = ReportDataBase.getDrafts(DateTimeSynchronizer.now());
        return new ArrayList<>(GuavaSubstitute.transform(drafts, Functions.GET_TARGETS_FROM_REPORT));
    }
    /**
     * Same draft selection as getDraftTargets, but each draft is mapped to a location instead.
     */
    @Override
    public List<ModernLocation> getDraftModernLocations(){
        List<IVisit> drafts = ReportDataBase.getDrafts(DateTimeSynchronizer.now());
        return new ArrayList<>(GuavaSubstitute.transform(drafts, Functions.GET_MODERN_LOCATIONS_FROM_REPORT));

    }

    /**
     * Fixed at VisitConstants.VisitVersion.CURRENT_VERSION. getSchemasIds, getSchemas and
     * getVisitInfo all pass this value, so records stored under another version are not returned.
     */
    @Override
    public int getVisitVersion(){
        return VisitConstants.VisitVersion.CURRENT_VERSION;
    }

    @Override
    public Set<Integer> getSchemasIds(){
        return SchemaDataBase.getSchemasIds(getVisitVersion());
    }

    @Override
    public SparseArray<String> getPlanTemplateIds(){
        return PlanTemplateDataBase.getPlanTemplateIds();
    }

    @Override
    public Set<Integer> getPlanogramIds(){
        return PlanogramFilesDataBase.getPlanogramsIds();
    }

    @Override
    public Set<Long> getReportsIds(){
        return ReportAnswersDataBase.getReportsIds();
    }

    @Override
    public SparseArray<PlanogramFile> getPlanograms(List<Integer> list){
        return PlanogramFilesDataBase.getPlanograms(list);
    }

    @Override
    public SparseArray<PlanTemplatesJson.PlanTemplate> getPlanTemplates(List<Integer> list){
        return PlanTemplateDataBase.getPlanTemplates(list);
    }

    @Override
    public SparseArray<QuestionariesJson.QuestionaryJson> getSchemas(List<Integer> list){
        return SchemaDataBase.getSchemas(list, getVisitVersion());
    }

    @Override
    public LongSparseArray<ReportAnswersJson> getReports(List<Long> list){
        return ReportAnswersDataBase.getReportAnswers(list);
    }

    @Override
    public List<IVisit> getHistory() {
        return ReportDataBase.getFinished();
    }

    /**
     * needImages is passed unchanged to ReportDataBase.getUndelivered.
     */
    @Override
    public List<IVisit> getReportsToUpload(int needImages) {
        return ReportDataBase.getUndelivered(needImages);
    }

    /**
     * uploadType picks the counting query: 0 uses getUndeliveredCount and 1 uses
     * getVisitsToUploadCount, both limited by daysAgo. Any other value, for example 2, returns 0
     * without touching the database.
     */
    @Override
    public int getReportsToUploadCount(
            int daysAgo, int uploadType
    ) {
        switch (uploadType) {
            case 0:
                return ReportDataBase.getUndeliveredCount(daysAgo);
            case 1:
                return ReportDataBase.getVisitsToUploadCount(daysAgo);
            default:
                return 0;
        }
    }

    /**
     * Overload with no day limit, delegating to the no-argument getVisitsToUploadCount.
     */
    @Override
    public int getReportsToUploadCount(){
        return ReportDataBase.getVisitsToUploadCount();
    }

    @Override
    public VisitInfo getVisitInfo(long locationId) {
        return VisitInfoDatabase.getInfo(locationId, getVisitVersion());
    }

    /**
     * Returns whatever ReportDataBase.removeOldDrafts reports for the synchronized current time.
     */
    @Override
    public int removeOldVisits() {
        return ReportDataBase.removeOldDrafts(DateTimeSynchronizer.now());
    }
}
