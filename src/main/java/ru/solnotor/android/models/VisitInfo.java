/*
 * Parcelable visit details: planogram ids as an int array, a list of questionary infos, and a
 * fromCache flag set after construction.
 */
package ru.solnotor.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import ru.solnotor.android.models.json.visit.QuestionaryInfo;

public class VisitInfo implements Parcelable {
    private int[] planogrammIds;
    private List<QuestionaryInfo> questionaryInfoList;

    /**
     * Not written to the parcel, so an instance rebuilt from a parcel always reports false.
     */
    private boolean fromCache = false;

    public static final Creator<VisitInfo> CREATOR = new Creator<VisitInfo>() {
        @Override
        public VisitInfo createFromParcel(Parcel in) {
            return new VisitInfo(in);
        }

        @Override
        public VisitInfo[] newArray(int size) {
            return new VisitInfo[size];
        }
    };

    /**
     * Reads the int array and then the typed list, the order writeToParcel writes them.
     */
    private VisitInfo(Parcel in) {
        planogrammIds = in.createIntArray();
        questionaryInfoList = in.createTypedArrayList(QuestionaryInfo.CREATOR);
    }

    /**
     * Unboxes each id into a new array, so [3, 8] becomes int[]{3, 8}. A null list or a null
     * element throws NullPointerException. The questionary list is stored as passed, not copied.
     */
    public VisitInfo(List<Integer> planogrammIds, List<QuestionaryInfo> questionaryInfoList) {
        this.questionaryInfoList = questionaryInfoList;

        this.planogrammIds = new int[planogrammIds.size()];
        for (int i = 0; i < planogrammIds.size(); i++) {
            this.planogrammIds[i] = planogrammIds.get(i);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeIntArray(planogrammIds);
        parcel.writeTypedList(questionaryInfoList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int[] getPlanogrammIds() {
        return planogrammIds;
    }

    public List<QuestionaryInfo> getQuestionaryInfoList() {
        return questionaryInfoList;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public boolean isFromCache() {
        return fromCache;
    }
}
