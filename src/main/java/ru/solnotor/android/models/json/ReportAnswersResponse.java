/*
 * Response model for a list of ReportAnswersJson under the "reports" key; unlike the
 * DefaultMstAnswer subclasses, it carries no code or status.
 */
package ru.solnotor.android.models.json;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import ru.solnotor.android.models.json.visit.ReportAnswersJson;

public class ReportAnswersResponse {

    @SerializedName("reports")
    public ArrayList<ReportAnswersJson> reports;
}
