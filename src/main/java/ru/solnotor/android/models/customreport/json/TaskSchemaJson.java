/*
 * Extends the report scheme with a validity period kept as begin and end strings.
 */
package ru.solnotor.android.models.customreport.json;

public class TaskSchemaJson extends SchemaJson {

  private String validityBegin;
  private String validityEnd;

  public String getEnd() {
    return validityEnd;
  }

  public String getBegin() {
    return validityBegin;
  }

  /**
   * Sets both bounds at once; the strings are stored exactly as given, with no parsing.
   */
  public void setValidity(String begin, String end) {
    validityBegin = begin;
    validityEnd = end;
  }
}
