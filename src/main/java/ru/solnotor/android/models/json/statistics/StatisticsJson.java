package ru.solnotor.android.models.json.statistics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import ru.solnotor.android.models.json.DefaultMstAnswer;

/**
 * The scorecard of an employee: one PeriodJson per period (today, yesterday, week, month; a
 * merchandiser's answer has one PeriodJson holding all four), the employee's subordinates and the
 * title of their role. Passed between screens in Bundles, with the answer's code.
 */
public class StatisticsJson extends DefaultMstAnswer implements Parcelable {

    private List<PeriodJson> dates;
    private List<SubordinateStatisticsJson> subordinates;
    private String titleLocale;

    protected StatisticsJson(Parcel in) {
        code = in.readInt();
        status = in.readString();
        dates = in.createTypedArrayList(PeriodJson.CREATOR);
        subordinates = in.createTypedArrayList(SubordinateStatisticsJson.CREATOR);
        titleLocale = in.readString();
    }

    public List<PeriodJson> getDates() {
        return dates;
    }

    public List<SubordinateStatisticsJson> getSubordinates() {
        return subordinates;
    }

    public String getTitleLocale() {
        return titleLocale;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(status);
        dest.writeTypedList(dates);
        dest.writeTypedList(subordinates);
        dest.writeString(titleLocale);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StatisticsJson> CREATOR = new Creator<StatisticsJson>() {
        @Override
        public StatisticsJson createFromParcel(Parcel in) {
            return new StatisticsJson(in);
        }

        @Override
        public StatisticsJson[] newArray(int size) {
            return new StatisticsJson[size];
        }
    };
}
