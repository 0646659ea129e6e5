/*
 * Gson model of a custom report answer: the report schema, task schemas and planogram images.
 */
package ru.solnotor.android.models.customreport.json;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ru.solnotor.android.models.PlanogramFile;
import ru.solnotor.android.models.json.DefaultMstAnswer;

public class CustomReportAnswerJson extends DefaultMstAnswer {

  private SchemaJson customReport;
  private List<TaskSchemaJson> tasks;
  @SerializedName("planogram_images")
  private ArrayList<PlanogramFile> planogramFiles;

  public SchemaJson getCustomReport() {
    return customReport;
  }

  public ArrayList<PlanogramFile> getPlanogramFiles() {
    return planogramFiles;
  }

  /**
   * Only the first task is used; returns null when the tasks list is missing or empty.
   */
  public TaskSchemaJson getTaskScheme() {
    if (tasks == null || tasks.isEmpty()) {
      return null;
    } else {
      return tasks.get(0);
    }
  }
}
