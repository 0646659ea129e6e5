/*
 * Carries the type with its minimum and maximum bounds read from a report schema.
 */
package ru.solnotor.android.models.customreport.json;

public class AnswerTypeJson {

  private String type;
  private int minimum;
  private int maximum;

  public int getMinimum() {
    return minimum;
  }

  public int getMaximum() {
    return maximum;
  }
}
