/*
 * Package-private deprecated model of one day's plan: a date string and the PlanTargetJson
 * locations that PlanAnswerJson reads for today and tomorrow.
 */
package ru.solnotor.android.models.json;

import java.util.ArrayList;

@Deprecated
class DayPlanJson {

    String date;

    ArrayList<PlanTargetJson> locations;

    public ArrayList<PlanTargetJson> getLocations() {
        // A missing locations array yields a fresh empty list on every call, and that list is not
        // stored, so callers can iterate without a null check.
        if (locations == null) return new ArrayList<>();
        return locations;
    }

    public String getDate() {
        return date;
    }
}
