/*
 * Holds one report screen: title, subtitle, a fixed key and an ordered question list. It travels
 * between Android components as a Parcelable and becomes a JSON answer object through toJson; the
 * Parcel constructor and writeToParcel must keep the same field order.
 */
package ru.solnotor.android.models.customreport;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ru.solnotor.android.helpers.guava.Strings;

public class CustomScreen implements Parcelable {

  public static final Creator<CustomScreen> CREATOR = new Creator<CustomScreen>() {

    @Override
    public CustomScreen createFromParcel(Parcel source) {
      return new CustomScreen(source);
    }

    @Override
    public CustomScreen[] newArray(int size) {
      return new CustomScreen[size];
    }
  };
  private String title;
  private String subtitle;
  private final String key;
  private List<CustomQuestion> questions = new ArrayList<>();

  /**
   * Reads the fields in the order writeToParcel writes them (title, subtitle, questions, key);
   * changing one side alone shifts every later value.
   */
  protected CustomScreen(Parcel in) {
    this.title = in.readString();
    this.subtitle = in.readString();
    this.questions = in.createTypedArrayList(CustomQuestion.CREATOR);
    key = in.readString();
  }

  public CustomScreen(String key) {
    this.key = key;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.title);
    dest.writeString(this.subtitle);
    dest.writeTypedList(this.questions);
    dest.writeString(key);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getSubtitle() {
    return subtitle;
  }

  public String getKey() {
    return key;
  }

  public void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
  }

  public List<CustomQuestion> getQuestions() {
    // The list is null after setQuestions(null) or when a null list was parcelled, so it is
    // replaced with an empty one that callers can iterate.
    if (questions == null) {
      questions = new ArrayList<>();
    }
    return questions;
  }

  public void setQuestions(List<CustomQuestion> questions) {
    this.questions = questions;
  }

  public JSONObject toJson() throws JSONException {
    JSONObject json = new JSONObject();
    for (CustomQuestion q : getQuestions()) {
      // Skipped when the value is null or empty and the question is either not a photo question or
      // has too few photos, e.g. a photo question needing 2 photos with 1 photo; with 2 photos it
      // is written even without a value.
      if (Strings.isNullOrEmpty(q.getValue()) && (!q.getAnswerType().equals(CustomQuestion.TYPE_PHOTO)
              || q.getPhotoListNew().size() < q.getRequiredPhotoCount())) {
        if (!q.isOptional()) {
          // A skipped question that is not optional aborts the whole conversion.
          throw new IllegalStateException("required question not set : " + key + " : " + q);
        }
        continue;
      }
      JSONObject object = q.toJson();
      // A repeated question key overwrites the earlier entry.
      json.put(q.getKey(), object);
    }
    return json;
  }

  public CustomQuestion getQuestion(int questionIndex) {
    // An index outside the list throws IndexOutOfBoundsException.
    return questions == null ? null : questions.get(questionIndex);
  }
}
