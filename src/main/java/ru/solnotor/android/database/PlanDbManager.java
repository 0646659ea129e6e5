/*
 * Builds the visit plan per day from the cached plan JSON, mapping TODAY and TOMORROW to target
 * lists sorted by a comparator that the constructor picks from the cached session's role. getDays
 * compares the plan's own dates with the server's today and tomorrow. A plan whose tomorrow has
 * become today supplies TODAY and leaves TOMORROW null; otherwise each day is filled only when its
 * date matches. Any failure while reading or parsing yields an empty map.
 */
package ru.solnotor.android.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import ru.solnotor.android.App;
import ru.solnotor.android.helpers.DateHelper;
import ru.solnotor.android.helpers.ReportUtils;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.models.ITarget;
import ru.solnotor.android.models.Target;
import ru.solnotor.android.models.TargetDate;
import ru.solnotor.android.models.json.Session;
import ru.solnotor.android.models.json.visit.VisitPlanJson;
import ru.solnotor.android.providers.auth.AuthRepository;

public class PlanDbManager {
    private final Comparator<ITarget> targetComparator;

    /**
     * Without a cached session the role stays null and is passed on as null. The comparator is
     * fixed for the lifetime of this instance.
     */
    public PlanDbManager() {
        Session cachedSession = AuthRepository.getLastCachedSession();
        String menu = null;

        if (cachedSession != null) {
            menu = cachedSession.getRole();
        }
        ReportUtils reportUtils = new ReportUtils(Session.isMerchOrCustomHierarchyUser(menu));

        targetComparator = reportUtils.createPlanComparator(new Repository());
    }

    public HashMap<TargetDate, ArrayList<ITarget>> getDays()  {
        try {
            String cachedPlan = CacheDataBase.getCached(CacheDataBase.CACHE_PLAN_API_8);
            VisitPlanJson plansJson = App.gson().fromJson(cachedPlan, VisitPlanJson.class);

            if (plansJson == null) {
                return new HashMap<>();
            }

            HashMap<TargetDate, ArrayList<ITarget>> hashMap = new HashMap<>();

            String serverTodayDate = DateHelper.getTodayServerDateString();
            String serverTomorrowDate = DateHelper.getTomorrowServerDateString();

            if (serverTodayDate.equals(plansJson.getTodayDate())) {
                ArrayList<ITarget> todayPlan = new ArrayList<>();
                for (VisitPlanJson.LocationJson locationJson : plansJson.getToday()) {
                    todayPlan.add(Target.createPlannedTarget(locationJson, serverTodayDate));
                }
                hashMap.put(TargetDate.TODAY, getSorted(todayPlan));
            } else if (serverTodayDate.equals(plansJson.getTomorrowDate())) { //если в plans.json завтра стало сегодня
                ArrayList<ITarget> tomorrowPlan = new ArrayList<>();
                for (VisitPlanJson.LocationJson locationJson : plansJson.getTomorrow()) {
                    tomorrowPlan.add(Target.createPlannedTarget(locationJson, serverTodayDate));
                }

                hashMap.put(TargetDate.TODAY, getSorted(tomorrowPlan));
                // TOMORROW is stored with a null list, so containsKey is true while get returns
                // null. In the other branches a day's key is absent when its date does not match.
                hashMap.put(TargetDate.TOMORROW, null);
                return hashMap;
            }

            // If the plan's today differs from the server's today but its tomorrow equals the
            // server's tomorrow, the map holds only TOMORROW.
            if (serverTomorrowDate.equals(plansJson.getTomorrowDate())) {
                ArrayList<ITarget> tomorrowPlan = new ArrayList<>();
                for (VisitPlanJson.LocationJson locationJson : plansJson.getTomorrow()) {
                    tomorrowPlan.add(Target.createPlannedTarget(locationJson, plansJson.getTomorrowDate()));
                }
                hashMap.put(TargetDate.TOMORROW, getSorted(tomorrowPlan));
            }
            return hashMap;
        } catch (Exception ex) {
            Logger.exception(PlanDbManager.class, ex);
            return new HashMap<>();
        }
    }

    /**
     * Sorts in place and returns the same list; a null or empty list comes back unchanged.
     */
    private ArrayList<ITarget> getSorted(ArrayList<ITarget> list) {
        if (list == null || list.isEmpty()) {
            return list;
        }
        Collections.sort(list, targetComparator);
        return list;
    }
}
