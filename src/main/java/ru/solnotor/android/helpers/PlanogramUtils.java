/*
 * Reads the cached plan JSON, parses it with the app's Gson and merges the planogram file ids of
 * today's and tomorrow's locations into one set. Unlike PlanUtils, it does not drop ids that are
 * already cached, nor ids of 0.
 */
package ru.solnotor.android.helpers;

import java.util.HashSet;
import java.util.Set;

import ru.solnotor.android.App;
import ru.solnotor.android.database.CacheDataBase;
import ru.solnotor.android.models.json.visit.VisitPlanJson;

public class PlanogramUtils {

    /**
     * Planogram file ids of the locations in the cached plan (today's and tomorrow's); empty
     * without a cached plan.
     */
    public static Set<Integer> getPlannedPlanogramIds() {
        Set<Integer> result = new HashSet<>();
        String cachedPlan = CacheDataBase.getCached(CacheDataBase.CACHE_PLAN_API_8);
        if (cachedPlan == null) {
            return result;
        }
        // The locations come from PlanUtils, so the two classes cover the same days; ids shared
        // across locations or days collapse in the set.
        VisitPlanJson plan = App.gson().fromJson(cachedPlan, VisitPlanJson.class);
        for (VisitPlanJson.LocationJson location : PlanUtils.getPlanLocations(plan)) {
            if (location.planogram_file_ids != null) {
                result.addAll(location.planogram_file_ids);
            }
        }
        return result;
    }
}
