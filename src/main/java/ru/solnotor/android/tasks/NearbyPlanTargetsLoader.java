/*
 * Variant of NearbyTargetsLoader that puts today's plan targets first and appends the nearby and
 * draft targets not already among them. It filters by distance with EXCLUDE_PLANNED instead of
 * FILTER_ALL.
 */
package ru.solnotor.android.tasks;

import java.util.List;

import ru.solnotor.android.database.IRepository;
import ru.solnotor.android.helpers.location.LocationUtils;
import ru.solnotor.android.models.ITarget;

public class NearbyPlanTargetsLoader extends NearbyTargetsLoader {

    NearbyPlanTargetsLoader(IRepository repo, boolean isMerchOrCustomHierarchyUser) {
        super(repo, isMerchOrCustomHierarchyUser);
    }


    @Override
    LocationUtils.FilterOptions getFilterOptions() {
        return LocationUtils.FilterOptions.EXCLUDE_PLANNED;
    }

    @Override
    List<ITarget> mergeTargets() {
        // Plan targets form the base list, so when a nearby target matches one, the plan entry is
        // the one kept.
        final List<ITarget> trading = repo.getTodayPlanTargets();
        final List<ITarget> nearby = super.mergeTargets();
        return appendDistinctTargets(trading, nearby);
    }
}
