/*
 * Response model for a visit. It adds to DefaultMstAnswer the visit id and a list of Report
 * entries, each pairing a questionary id with a report id.
 */
package ru.solnotor.android.models.json;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

public class VisitAnswer extends DefaultMstAnswer {

    private int visitId;

    @SerializedName("reports")
    public List<Report> reports;

    public int getVisitId() {
        return visitId;
    }

    public List<Report> getReports() {
        return reports;
    }

    @Override
    public String toString() {
        // Uses code, status and errors inherited from DefaultMstAnswer. errors is an array printed
        // via Arrays.toString, which turns a null array into "null".
        return String.format("code : %s, status : %s, id : %s, errors : %s", code, status, visitId, Arrays.toString(errors));
    }

    /**
     * Maps "questionary_id" and "id"; both are 0 when missing from the JSON.
     */
    public static class Report {

        @SerializedName("questionary_id")
        private long questionaryId;
        @SerializedName("id")
        private long reportId;


        public long getQuestionaryId() {
            return questionaryId;
        }

        public long getReportId() {
            return reportId;
        }
    }


}
