/*
 * Gson model of a task execution reply: event id, status, answer time, the performer and the
 * performer's answer text.
 */
package ru.solnotor.android.models.json.wallitem;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

import ru.solnotor.android.models.json.DefaultMstAnswer;

public class TaskExecutionAnswer extends DefaultMstAnswer {
    @SerializedName("event_id")
    private int eventId;
    @SerializedName("event_status")
    private String taskStatus;
    /**
     * Exposed through getTime, not a getter named after the field.
     */
    @SerializedName("answer_time")
    private DateTime answer_time;
    /**
     * The JSON key answer goes into executorText and performer goes into executor, so the field
     * names differ from the keys.
     */
    @SerializedName("answer")
    private String executorText;
    @SerializedName("performer")
    private String executor;

    public DateTime getTime() {
        return answer_time;
    }

    public String getExecutor() {
        return executor;
    }

    public String getTaskStatus() {
        return taskStatus;
    }
    public String getExecutorText() {
        return executorText;
    }
}
