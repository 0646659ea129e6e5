package ru.solnotor.android.models.customreport.json;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * One step (question) of a questionnaire screen: its text, answer type, whether a task may or
 * must be made from it, whether a photo is required and the bounds of its value.
 */
public class StepDescJson {

  private String title;
  private String answerType;
  @SerializedName("task_required")
  private String taskStatus;
  private boolean photoRequired;
  @SerializedName("properties")
  private Map<String, AnswerTypeJson> valuesTypes;

  public String getTitle() {
    return title;
  }

  public String getAnswerType() {
    return answerType;
  }

  public String getTaskStatus() {
    return taskStatus;
  }

  public boolean isPhotoRequired() {
    return photoRequired;
  }

  public Map<String, AnswerTypeJson> getValuesTypes() {
    return valuesTypes;
  }
}
