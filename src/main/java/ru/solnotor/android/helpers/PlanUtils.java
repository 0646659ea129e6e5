/*
 * Each plan-level method collects today's and tomorrow's locations through getPlanLocations and
 * passes them, with the cached ids or versions the repository returns, to the list-level method of
 * the same kind. Every list-level method walks each location's questionnaires, or its planogram
 * file ids, and gathers the ids still needed into a HashSet. An id named by several locations is
 * therefore returned once. The repository is read again on every call, and nothing is kept between
 * calls.
 */
package ru.solnotor.android.helpers;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ru.solnotor.android.database.IRepository;
import ru.solnotor.android.models.json.visit.QuestionaryInfo;
import ru.solnotor.android.models.json.visit.VisitPlanJson;

/**
 * Works out which schemas, plan templates, planogram files and reports the locations refer to
 * and the local databases don't hold yet. An id of 0 means "none" and is never asked for.
 */
public class PlanUtils {

    /**
     * The source of the cached ids and template versions; each plan-level method makes exactly one
     * read from it.
     */
    private final IRepository repository;

    public PlanUtils(IRepository repository) {
        this.repository = repository;
    }

    public Set<Integer> getUncachedPlanSchemasIds(VisitPlanJson plan) {
        // Schemas are matched by the questionnaire's own id, not by its template id.
        return getUncachedSchemasIds(getPlanLocations(plan), repository.getSchemasIds());
    }

    public Set<Integer> getUncachedPlanTemplateIds(VisitPlanJson plan) {
        return getUncachedTemplateIds(getPlanLocations(plan), repository.getPlanTemplateIds());
    }

    public Set<Integer> getUncachedPlanogramIds(VisitPlanJson plan) {
        return getUncachedPlanogramIds(getPlanLocations(plan), repository.getPlanogramIds());
    }

    public Set<Integer> getUncachedSchemasIds(List<VisitPlanJson.LocationJson> locations, Set<Integer> cachedIds) {
        Set<Integer> result = new HashSet<>();
        for (VisitPlanJson.LocationJson location : locations) {
            for (QuestionaryInfo info : questionaries(location)) {
                // For questionnaire ids 5, 0, 7 and 5 with cached {7}, the result is {5}: 0 is
                // skipped, 7 is cached, and the second 5 adds nothing to the set.
                if (info.getId() != 0 && !cachedIds.contains(info.getId())) {
                    result.add(info.getId());
                }
            }
        }
        return result;
    }

    /**
     * A template is uncached when no version of it is stored, or the stored version differs from
     * the one the location names.
     */
    public Set<Integer> getUncachedTemplateIds(List<VisitPlanJson.LocationJson> locations, SparseArray<String> cachedVersions) {
        Set<Integer> result = new HashSet<>();
        for (VisitPlanJson.LocationJson location : locations) {
            for (QuestionaryInfo info : questionaries(location)) {
                int id = info.getPlanTemplateId();
                if (id == 0) {
                    continue;
                }
                // SparseArray returns null for an id with no stored entry.
                String cachedVersion = cachedVersions.get(id);
                // With stored "2" and named "3", the id is returned. If the location names no
                // version (null) but one is stored, equals is false, so the id is returned as
                // well.
                if (cachedVersion == null || !cachedVersion.equals(info.getPlanTemplateVersion())) {
                    result.add(id);
                }
            }
        }
        return result;
    }

    public Set<Integer> getUncachedPlanogramIds(List<VisitPlanJson.LocationJson> locations, Set<Integer> cachedIds) {
        Set<Integer> result = new HashSet<>();
        for (VisitPlanJson.LocationJson location : locations) {
            // A location without a planogram list adds nothing.
            if (location.planogram_file_ids == null) {
                continue;
            }
            for (Integer id : location.planogram_file_ids) {
                if (id != 0 && !cachedIds.contains(id)) {
                    result.add(id);
                }
            }
        }
        return result;
    }

    public Set<Long> getUncachedReportIds(List<VisitPlanJson.LocationJson> locations, Set<Long> cachedIds) {
        Set<Long> result = new HashSet<>();
        for (VisitPlanJson.LocationJson location : locations) {
            for (QuestionaryInfo info : questionaries(location)) {
                // For report ids 0, 12 and 40 with cached {40}, the result is {12}.
                if (info.getReportId() != 0 && !cachedIds.contains(info.getReportId())) {
                    result.add(info.getReportId());
                }
            }
        }
        return result;
    }

    /**
     * Today's and tomorrow's locations together.
     */
    static List<VisitPlanJson.LocationJson> getPlanLocations(VisitPlanJson plan) {
        // A new list, so adding to it leaves the plan's own lists unchanged. Today's locations
        // come first, and a location in both days appears twice.
        List<VisitPlanJson.LocationJson> locations = new ArrayList<>();
        if (plan.getToday() != null) {
            locations.addAll(plan.getToday());
        }
        if (plan.getTomorrow() != null) {
            locations.addAll(plan.getTomorrow());
        }
        return locations;
    }

    private static List<QuestionaryInfo> questionaries(VisitPlanJson.LocationJson location) {
        // A missing list counts as empty, so the callers never test for null.
        return location.questionaries == null ? new ArrayList<QuestionaryInfo>() : location.questionaries;
    }
}
