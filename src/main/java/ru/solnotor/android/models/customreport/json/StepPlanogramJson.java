/*
 * Wraps a map of one planogram step's values.
 */
package ru.solnotor.android.models.customreport.json;

import java.util.Map;

@Deprecated
public class StepPlanogramJson {

  private Map<String, String> planogramStep;

  public StepPlanogramJson(Map<String, String> planogramStep) {
    this.planogramStep = planogramStep;
  }

  public Map<String, String> getPlanogramStep() {
    return planogramStep;
  }
}
