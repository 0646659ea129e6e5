/*
 * Parcelable cursor holding the screen and question indexes of a Questionary; resetReport sets
 * both back to 0. The fields are public and nothing checks their range. The no-argument
 * constructor is package-private, so fresh instances come from this package or from parceling.
 */
package ru.solnotor.android.models.baseReport;

import android.os.Parcel;
import android.os.Parcelable;

public class QuestionaryUiState implements Parcelable {
    public static final Creator<QuestionaryUiState> CREATOR = new Creator<QuestionaryUiState>() {
        @Override
        public QuestionaryUiState createFromParcel(Parcel in) {
            return new QuestionaryUiState(in);
        }

        @Override
        public QuestionaryUiState[] newArray(int size) {
            return new QuestionaryUiState[size];
        }
    };

    public int screen;
    public int question;

    QuestionaryUiState() {
    }

    /**
     * Reads screen then question, matching the write order in writeToParcel.
     */
    private QuestionaryUiState(Parcel in) {
        screen = in.readInt();
        question = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(screen);
        dest.writeInt(question);
    }

}
