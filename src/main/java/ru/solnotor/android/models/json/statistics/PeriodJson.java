package ru.solnotor.android.models.json.statistics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One period of a scorecard. For managers data holds the team's total first, then one item per
 * agency and per merchandiser type. For a merchandiser the four periods come as today, yesterday,
 * week and month of one PeriodJson.
 */
public class PeriodJson implements Parcelable {

    private List<StatisticItemJson> data;
    private MerchDateJson today;
    private MerchDateJson yesterday;
    private MerchDateJson week;
    private MerchDateJson month;

    protected PeriodJson(Parcel in) {
        data = in.createTypedArrayList(StatisticItemJson.CREATOR);
        today = in.readParcelable(MerchDateJson.class.getClassLoader());
        yesterday = in.readParcelable(MerchDateJson.class.getClassLoader());
        week = in.readParcelable(MerchDateJson.class.getClassLoader());
        month = in.readParcelable(MerchDateJson.class.getClassLoader());
    }

    public List<StatisticItemJson> getData() {
        return data;
    }

    public MerchDateJson getToday() {
        return today;
    }

    public MerchDateJson getYesterday() {
        return yesterday;
    }

    public MerchDateJson getWeek() {
        return week;
    }

    public MerchDateJson getMonth() {
        return month;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(data);
        dest.writeParcelable(today, flags);
        dest.writeParcelable(yesterday, flags);
        dest.writeParcelable(week, flags);
        dest.writeParcelable(month, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PeriodJson> CREATOR = new Creator<PeriodJson>() {
        @Override
        public PeriodJson createFromParcel(Parcel in) {
            return new PeriodJson(in);
        }

        @Override
        public PeriodJson[] newArray(int size) {
            return new PeriodJson[size];
        }
    };
}
