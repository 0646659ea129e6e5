/*
 * Gson model for a report's answers: header text (date, user name, route, rank), the report and
 * questionary ids, and a map of answers keyed by string.
 */
package ru.solnotor.android.models.json.visit;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

import ru.solnotor.android.models.customreport.json.StepAuditMerchAnswerJson;
import ru.solnotor.android.models.json.DefaultMstAnswer;

public class ReportAnswersJson extends DefaultMstAnswer {
    @SerializedName("report_date")
    public String reportDate;
    @SerializedName("user_name")
    public String userName;
    @SerializedName("route")
    public String route;

    @SerializedName("user_rank")
    public String userRank;

    /**
     * A long here, while the questionary id is an int, as in QuestionaryInfo.
     */
    @SerializedName("report_id")
    public long reportId;

    @SerializedName("questionary_id")
    public int questionaryId;

    /**
     * Each JSON object under answers becomes a StepAuditMerchAnswerJson under its string key.
     */
    @SerializedName("answers")
    public Map<String, StepAuditMerchAnswerJson> answers;

}
