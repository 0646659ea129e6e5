/*
 * Read-only model of a report id and a string-keyed StepPlanogramJson map; it has no setters, so
 * both fields keep whatever deserialization put in them.
 */
package ru.solnotor.android.models.json;

import java.util.Map;

import ru.solnotor.android.models.customreport.json.StepPlanogramJson;

public class CustomReportLightModelJson {
    private long id;
    private Map<String, StepPlanogramJson> planogram;

    public long getId() {
        return id;
    }

    public Map<String, StepPlanogramJson> getPlanogram() {
        return planogram;
    }
}
