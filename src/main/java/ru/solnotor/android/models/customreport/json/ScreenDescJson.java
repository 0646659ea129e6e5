package ru.solnotor.android.models.customreport.json;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * One screen of a questionnaire schema: its titles, the names of its required steps and the
 * description of each step by name.
 */
public class ScreenDescJson {

  private String title;
  private String subtitle;
  @SerializedName("required")
  private List<String> stepsNames;
  @SerializedName("properties")
  private Map<String, StepDescJson> stepsDesc;

  public String getTitle() {
    return title;
  }

  public String getSubtitle() {
    return subtitle;
  }

  public List<String> getStepsNames() {
    return stepsNames;
  }

  public Map<String, StepDescJson> getStepsDesc() {
    return stepsDesc;
  }
}
