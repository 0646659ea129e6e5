/*
 * Gson-mapped reply holding one long from problem_id; it stays 0 when absent.
 */
package android.mysalesteam.ru.ordermodule.network.responses;

import com.google.gson.annotations.SerializedName;

public class SkuProblemAnswer {
    @SerializedName("problem_id")
    private long problemId;

    public long getProblemId() {
        return problemId;
    }
}
