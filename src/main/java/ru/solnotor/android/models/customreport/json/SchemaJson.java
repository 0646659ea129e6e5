/*
 * Gson model of a report scheme: id, name, optional flag, nested schema and a planogram map by
 * step. Subclasses add audit answers or a validity period.
 */
package ru.solnotor.android.models.customreport.json;

import java.util.Map;

@Deprecated
public class SchemaJson {

  private int id;
  private String name;
  private boolean optional;
  private CustomReportSchemaJson schema;
  /**
   * Step name to planogram values; StepPlanogramSerializer writes these entries as null.
   */
  private Map<String, StepPlanogramJson> planogram;

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public CustomReportSchemaJson getSchema() {
    return schema;
  }

  public Map<String, StepPlanogramJson> getPlanogram() {
    return planogram;
  }

  public void setPlanogram(Map<String, StepPlanogramJson> planogram) {
    this.planogram = planogram;
  }

  public boolean isOptional() {
    return optional;
  }

  public void setOptional(boolean optional) {
    this.optional = optional;
  }
}
