/*
 * Downloads the visit plan, or the locations of one trade point, and stores in local databases
 * whatever referenced data is missing: questionnaire schemas, plan templates, planogram files and,
 * for one point, report answers. The public methods parse JSON with the app's shared Gson, ask
 * PlanUtils which ids are missing, then run the private cache steps in a fixed order. A rejected
 * local save surfaces as SQLiteException, which the public methods turn into a false or null
 * result. Network and session errors go to the caller.
 */
package ru.solnotor.android.service;

import android.database.sqlite.SQLiteException;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

import ru.solnotor.android.App;
import ru.solnotor.android.database.CacheDataBase;
import ru.solnotor.android.database.IRepository;
import ru.solnotor.android.database.PlanTemplateDataBase;
import ru.solnotor.android.database.PlanogramFilesDataBase;
import ru.solnotor.android.database.ReportAnswersDataBase;
import ru.solnotor.android.database.SchemaDataBase;
import ru.solnotor.android.database.VisitInfoDatabase;
import ru.solnotor.android.helpers.PlanUtils;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.models.ITarget;
import ru.solnotor.android.models.PlanogramFile;
import ru.solnotor.android.models.VisitInfo;
import ru.solnotor.android.models.baseReport.VisitConstants;
import ru.solnotor.android.models.json.ReportAnswersResponse;
import ru.solnotor.android.models.json.visit.LocationsJson;
import ru.solnotor.android.models.json.visit.PlanTemplatesJson;
import ru.solnotor.android.models.json.visit.PlanogramFilesJson;
import ru.solnotor.android.models.json.visit.QuestionariesJson;
import ru.solnotor.android.models.json.visit.ReportAnswersJson;
import ru.solnotor.android.models.json.visit.VisitPlanJson;
import ru.solnotor.android.providers.auth.errors.SessionCreateException;
import ru.solnotor.android.providers.fetchers.IFetcherFactory;

public class NetworkController implements INetworkController {

    /**
     * Returns true once the plan and everything it references are stored, and false if a database
     * save failed. The raw plan JSON is written last, so after a failed save it is not written.
     * Schemas or templates saved before the failure stay stored.
     */
    @Override
    public boolean getPlanned(IRepository repository, IFetcherFactory fetcherFactory) throws IOException, SessionCreateException {
        try {
            String json = fetcherFactory.getVisitPlan();
            VisitPlanJson visitPlan = App.gson().fromJson(json, VisitPlanJson.class);

            PlanUtils plannedUtils = new PlanUtils(repository);

            // Each set holds only ids the plan uses that the local databases lack. An empty set
            // makes its cache step skip the network request.
            Set<Integer> uncachedSchemasIds = plannedUtils.getUncachedPlanSchemasIds(visitPlan);
            Set<Integer> uncachedPlanTemplateIds = plannedUtils.getUncachedPlanTemplateIds(visitPlan);
            Set<Integer> uncachedPlanogramFileIds = plannedUtils.getUncachedPlanogramIds(visitPlan);

            loadUncachedData(fetcherFactory, uncachedSchemasIds, uncachedPlanTemplateIds, uncachedPlanogramFileIds);

            // Runs only after every cache step succeeded, because an earlier SQLiteException skips
            // it.
            cacheVisitInfo(visitPlan);

            CacheDataBase.saveCached(CacheDataBase.CACHE_PLAN_API_8, json);
            return true;

        } catch (SQLiteException sqlException) {
            Logger.warn(NetworkController.class, sqlException.getMessage());
            return false;
        }
    }

    /**
     * Writes one VisitInfo per location from today's and tomorrow's lists. When a location is in
     * both lists, as judged by LocationJson's equals and hashCode, today's planogram ids and
     * questionaries are kept and tomorrow's copy is skipped.
     */
    private void cacheVisitInfo(VisitPlanJson visitPlan) {
        HashMap<VisitPlanJson.LocationJson, VisitInfo> visitInfo = new HashMap<>();

        for (VisitPlanJson.LocationJson location : visitPlan.getToday()) {
            VisitInfo info = new VisitInfo(location.planogram_file_ids, location.questionaries);
            visitInfo.put(location, info);
        }

        for (VisitPlanJson.LocationJson location : visitPlan.getTomorrow()) {
            if (!visitInfo.containsKey(location)) {
                VisitInfo info = new VisitInfo(location.planogram_file_ids, location.questionaries);
                visitInfo.put(location, info);
            }
        }

        // HashMap iteration order is unspecified, so locations are not written in plan order.
        for (VisitPlanJson.LocationJson key : visitInfo.keySet()) {
            VisitInfoDatabase.addInfo(key.id, key.external_id, visitInfo.get(key), VisitConstants.VisitVersion.CURRENT_VERSION);
        }
    }

    /**
     * Fetches locations for the target's trade point alone and caches what they reference,
     * including that point's report answers. It then returns the visit info of the first location,
     * or null if a local save failed. Missing ids are found by comparing against the id lists the
     * repository reports, and nothing is written to VisitInfoDatabase.
     */
    @Override
    public VisitInfo getVisitInfo(ITarget target, IRepository repository, IFetcherFactory fetcherFactory) throws IOException, SessionCreateException {
        try {
            String json = fetcherFactory.locations(Collections.singletonList(target.getTradePointId()));
            LocationsJson locations = App.gson().fromJson(json, LocationsJson.class);
            // The request names a single trade point id, so the first entry is taken as that
            // point's location.
            VisitPlanJson.LocationJson locationJson = locations.locations.get(0);

            PlanUtils planUtils = new PlanUtils(repository);

            Set<Integer> uncachedSchemas = planUtils.getUncachedSchemasIds(locations.locations, repository.getSchemasIds());
            Set<Integer> uncachedTemplates = planUtils.getUncachedTemplateIds(locations.locations, repository.getPlanTemplateIds());
            Set<Integer> uncachedPlanogramFiles = planUtils.getUncachedPlanogramIds(locations.locations, repository.getPlanogramIds());
            Set<Long> uncachedReportIds = planUtils.getUncachedReportIds(locations.locations, repository.getReportsIds());

            loadUncachedData(fetcherFactory, uncachedSchemas, uncachedTemplates, uncachedPlanogramFiles,
                    uncachedReportIds, target.getTradePointId());

            // Built from the same fields as in cacheVisitInfo, but returned to the caller instead
            // of stored.
            return new VisitInfo(locationJson.planogram_file_ids, locationJson.questionaries);
        } catch (SQLiteException e) {
            Logger.warn(NetworkController.class, e.getMessage());
            return null;
        }
    }

    /**
     * The order is schemas, then plan templates, then planogram files. An exception in one step
     * stops the later steps and leaves earlier saves in place.
     */
    private void loadUncachedData(IFetcherFactory fetcherFactory, Set<Integer> uncachedSchemas,
                                  Set<Integer> uncachedTemplates, Set<Integer> uncachedPlanogramFileIds)
            throws SQLiteException, IOException, SessionCreateException {

        cacheSchemas(fetcherFactory, uncachedSchemas);
        cachePlanTemplates(fetcherFactory, uncachedTemplates);
        cachePlanogramIds(fetcherFactory, uncachedPlanogramFileIds);
    }

    /**
     * Report answers come after the shared steps and are stored under tradePointId, so they belong
     * to that point.
     */
    private void loadUncachedData(IFetcherFactory fetcherFactory, Set<Integer> uncachedSchemas,
                                  Set<Integer> uncachedTemplates, Set<Integer> uncachedPlanogramFileIds,
                                  Set<Long> uncachedReportIds, long tradePointId)
            throws SQLiteException, IOException, SessionCreateException {

        loadUncachedData(fetcherFactory, uncachedSchemas, uncachedTemplates, uncachedPlanogramFileIds);
        cacheReports(fetcherFactory, uncachedReportIds, tradePointId);
    }

    /**
     * Fetches all missing schemas in one request and stores each with the current visit version. A
     * rejected save throws SQLiteException and stops the loop, while schemas saved before it stay
     * stored.
     */
    private void cacheSchemas(IFetcherFactory fetcherFactory, Set<Integer> schemaIds) throws IOException, SessionCreateException {
        if (!schemaIds.isEmpty()) {
            final String answer = fetcherFactory.questionaries(schemaIds);
            final QuestionariesJson questionaries = App.gson().fromJson(answer, QuestionariesJson.class);

            for (QuestionariesJson.QuestionaryJson questionary : questionaries.questionaries) {
                if (!SchemaDataBase.addSchema(questionary, VisitConstants.VisitVersion.CURRENT_VERSION)) {
                    throw new SQLiteException("failed to save schema with id: " + questionary.id);
                }
            }
        }
    }

    private void cachePlanTemplates(IFetcherFactory fetcherFactory, Set<Integer> templateIds) throws IOException, SessionCreateException {
        if (!templateIds.isEmpty()) {
            final String answer = fetcherFactory.planValues(templateIds);
            final PlanTemplatesJson templatesJson = App.gson().fromJson(answer, PlanTemplatesJson.class);

            for (PlanTemplatesJson.PlanTemplate template : templatesJson.planned_values_sets) {
                // Templates are stored with the version the server sent, not the current visit
                // version.
                if (!PlanTemplateDataBase.addPlanTemplate(template.id, template.version, template)) {
                    throw new SQLiteException("failed to save plan template with id: " + template.id);
                }
            }
        }
    }

    private void cachePlanogramIds(IFetcherFactory fetcherFactory, Set<Integer> planogramIds) throws IOException, SessionCreateException {
        if (!planogramIds.isEmpty()) {
            final String answer = fetcherFactory.planogramFiles(planogramIds);
            final PlanogramFilesJson planogramFilesJson = App.gson().fromJson(answer, PlanogramFilesJson.class);

            // A response without a planogram_files list is accepted and stores nothing.
            if (planogramFilesJson.planogram_files != null) {
                for (PlanogramFile file : planogramFilesJson.planogram_files) {

                    if (!PlanogramFilesDataBase.addPlanogram(file)) {
                        throw new SQLiteException("failed to save planogram info with id: " + file.id);
                    }
                }
            }
        }
    }

    /**
     * Requests answers for all missing report ids at once and stores each answer set linked to
     * tradePointId. A rejected save throws SQLiteException, as in the other steps.
     */
    private void cacheReports(final IFetcherFactory fetcherFactory, final Set<Long> reportIds,
                              final long tradePointId) throws IOException, SessionCreateException {
        if (!reportIds.isEmpty()) {
            final String answer = fetcherFactory.reportAnswers(reportIds);
            final ReportAnswersResponse reportAnswersResponse = App.gson()
                    .fromJson(answer, ReportAnswersResponse.class);

            for (ReportAnswersJson reportAnswersJson : reportAnswersResponse.reports) {
                if (!ReportAnswersDataBase.addReportAnswers(tradePointId, reportAnswersJson)) {
                    throw new SQLiteException("failed to save report with id: " + reportAnswersJson.reportId);
                }
            }
        }
    }
}
