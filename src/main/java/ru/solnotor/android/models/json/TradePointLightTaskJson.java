/*
 * JSON model of a task attached to a plan location, with an id, an optional flag, validity bounds
 * and a string-keyed StepPlanogramJson map. PlanTargetJson.getLiteTaskSchema returns the first of
 * these.
 */
package ru.solnotor.android.models.json;

import java.util.Map;

import ru.solnotor.android.models.customreport.json.StepPlanogramJson;

public class TradePointLightTaskJson {

    private long id;
    private boolean optional;

    /**
     * The validity bounds stay raw strings and nothing here parses them, so callers must parse
     * them themselves.
     */
    private String validityBegin;
    private String validityEnd;

    private Map<String, StepPlanogramJson> planogram;

    public long getId() {
        return id;
    }

    public Map<String, StepPlanogramJson> getPlanogram() {
        return planogram;
    }

    public boolean isOptional() {
        return optional;
    }

    public String getValidityBegin() {
        return validityBegin;
    }

    public String getValidityEnd() {
        return validityEnd;
    }
}
