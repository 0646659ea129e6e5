/*
 * Gson model of a report schema, pairing the names listed under "required" with per-screen
 * descriptions under "properties".
 */
package ru.solnotor.android.models.customreport.json;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class CustomReportSchemaJson {

  /**
   * Screen names; their entries in screenDesc are looked up by these names.
   */
  @SerializedName("required")
  private List<String> screenNames;
  @SerializedName("properties")
  private Map<String, ScreenDescJson> screenDesc;

  public List<String> getScreenNames() {
    return screenNames;
  }

  public Map<String, ScreenDescJson> getScreenDesc() {
    return screenDesc;
  }
}
