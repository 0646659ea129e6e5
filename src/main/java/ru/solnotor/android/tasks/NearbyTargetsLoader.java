/*
 * Collects candidate targets from the repository, filters them by distance from the current
 * location, and sorts them with NearbyTargetsComparator, which also uses recent visits and the
 * user role. Subclasses change the candidate set by overriding mergeTargets and the filter by
 * overriding getFilterOptions. getTargets is final, which fixes the order: merge, then filter,
 * then sort.
 */
package ru.solnotor.android.tasks;

import android.location.Location;

import androidx.collection.LongSparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.solnotor.android.database.IRepository;
import ru.solnotor.android.helpers.ReportUtils;
import ru.solnotor.android.helpers.location.LocationUtils;
import ru.solnotor.android.helpers.sort.NearbyTargetsComparator;
import ru.solnotor.android.models.ITarget;
import ru.solnotor.android.models.baseReport.IVisit;

class NearbyTargetsLoader {

    IRepository repo;

    private boolean isMerchOrCustomHierarchyUser;
    private ReportUtils reportUtils;

    NearbyTargetsLoader(IRepository repo, boolean isMerchOrCustomHierarchyUser) {
        this.repo = repo;
        reportUtils = new ReportUtils(isMerchOrCustomHierarchyUser);
        this.isMerchOrCustomHierarchyUser = isMerchOrCustomHierarchyUser;
    }


    LocationUtils.FilterOptions getFilterOptions() {
        return LocationUtils.FilterOptions.FILTER_ALL;
    }

    final List<ITarget> getTargets(Location currentLocation) {
        // Without a location no distance can be computed, so only drafts are returned, unfiltered
        // and unsorted.
        if (currentLocation == null) {
            return repo.getDraftTargets();
        }
        final List<ITarget> nearby = mergeTargets();
        final ArrayList<ITarget> targets = LocationUtils.filterByDistance(nearby, currentLocation, getFilterOptions());
        final LongSparseArray<IVisit> recentVisits = repo.getRecentReports();
        Collections.sort(targets, new NearbyTargetsComparator(currentLocation, recentVisits, isMerchOrCustomHierarchyUser));
        return targets;
    }

    List<ITarget> mergeTargets() {
        final List<ITarget> nearby = repo.getNearbyTargets();
        final List<ITarget> drafts = repo.getDraftTargets();
        return appendDistinctTargets(nearby, drafts);
    }

    /**
     * Returns the first list plus each element of the second that isTargetSame matches to nothing
     * in the first, keeping both lists' order. When both lists are non-empty, the first list is
     * changed in place. For example, trading [A,B] and nearby [B',C], with B' the same as B, gives
     * [A,B,C]. A null or empty first list returns the second as it is, or a new empty list if the
     * second is null.
     */
    List<ITarget> appendDistinctTargets(List<ITarget> trading, List<ITarget> nearby) {
        if (trading == null || trading.isEmpty()) {
            return nearby == null ? new ArrayList<ITarget>() : nearby;
        }
        if (nearby == null || nearby.isEmpty()) {
            return trading;
        }

        // Matches are gathered first and added after the scan, so new items are never compared
        // with each other. Two matching items within nearby therefore both survive.
        List<ITarget> toAdd = new ArrayList<>();
        for (ITarget nearbyTarget : nearby) {
            boolean uniq = true;
            for (ITarget target : trading) {
                if (reportUtils.isTargetSame(nearbyTarget, target)) {
                    uniq = false;
                    break;
                }
            }
            if (uniq) {
                toAdd.add(nearbyTarget);
            }
        }
        trading.addAll(toAdd);
        return trading;
    }
}
