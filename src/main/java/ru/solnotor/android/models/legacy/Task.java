/*
 * Task attached to a report, modelled as a CustomReport with validity start and end strings. A
 * task is built by copying a report through a Parcel and can never hold its own task, so the task
 * handling in CustomReport goes only one level deep. Its JSON has only timing, task_id and
 * evaluations, and entrance photo setting is ignored.
 */
package ru.solnotor.android.models.legacy;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ru.solnotor.android.helpers.DateHelper;
import ru.solnotor.android.helpers.guava.Strings;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.models.customreport.CustomQuestion;
import ru.solnotor.android.models.customreport.CustomScreen;
import ru.solnotor.android.models.json.OrderTasksAnswer;
import ru.solnotor.android.models.json.Session;

/**
 * Модель данных для задания к отчету. В текущей реализации является кастомным отчетом
 */
@Deprecated
public class Task extends CustomReport implements ITask{
    /**
     * Validity bounds kept as strings and parcelled after all CustomReport fields.
     */
    private final String validityStart;
    private final String validityEnd;

    /**
     * Copies the report by writing it to a Parcel and reading it back as a Task, so screens and
     * answers are new objects separate from the source report.
     */
    public static Task create(CustomReport report, String start, String end){
        Parcel extractParcel = Parcel.obtain();
        report.writeToParcel(extractParcel, 0);
        extractParcel.setDataPosition(0);
        Task newTask = new Task(extractParcel, start, end);
        newTask.setTask(null);
        extractParcel.recycle();
        return newTask;
    }


    /**
     * Reads only the report part, since the Parcel built in create holds no validity fields; those
     * come from the arguments.
     */
    private Task(Parcel inParcel, String start, String end){
        super(inParcel);
        validityStart = start;
        validityEnd = end;
    }

    /**
     * Used by CREATOR; expects the validity strings right after the CustomReport fields, where
     * writeToParcel puts them.
     */
    public Task(Parcel in){
        super(in);
        validityStart = in.readString();
        validityEnd = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(validityStart);
        out.writeString(validityEnd);
    }

    @Override
    public String getValidityStart() { return validityStart;}
    @Override
    public String getValidityEnd() { return validityEnd;}

    /**
     * Goals are not supported: getGoals returns null and setGoals ignores its argument.
     */
    @Override
    public List<OrderTasksAnswer> getGoals() {
        return null;
    }

    @Override
    public void setGoals(List<OrderTasksAnswer> goals) {

    }

    /**
     * Always null, so getPhotoCount, savePhotos, reset and toJson in CustomReport skip the task
     * branch and cannot recurse.
     */
    @Override
    public Task getTask() {
        return null;
    }

    @Override
    public void setTask(Task task) {
    }

    /**
     * Dirty as soon as any answer is non-empty; otherwise only if some photo is counted, e.g. all
     * answers blank and one question photo gives true.
     */
    @Override
    public boolean isDirty() {
        for (CustomScreen s : getScreens())
            for (CustomQuestion q : s.getQuestions())
                if (!Strings.isNullOrEmpty(q.getValue()))
                    return true;
        return getPhotoCount() > 0;
    }


    @Override
    public String getType() {
        return Session.TASK_TYPE;
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public Task createFromParcel(Parcel source) {
            return new Task(source);
        }

        @Override
        public Task[] newArray(int size) {
            return new Task[size];
        }
    };

    /**
     * Entrance photos are not set on tasks; this setter never changes the stored path.
     */
    @Override
    public void setEntrancePhoto(String name) {
        // do nothing
    }

    /**
     * Produces the element placed in the parent report's "tasks" array: start and finish times,
     * the schema id as task_id and evaluations keyed by screen; a JSONException is logged and
     * yields null.
     */
    @Override
    public JSONObject toJson() {
        try {
            JSONObject result = new JSONObject();
            result.put("started_at", DateHelper.getServerDate(getVisitTimeInfo().getStarted()));
            result.put("finished_at", DateHelper.getServerDate(getVisitTimeInfo().getFinished()));
            result.put("task_id", getSchemaId());

            JSONObject checkin_data = new JSONObject();

            for (CustomScreen screen : getScreens()) {
                checkin_data.put(screen.getKey(), screen.toJson());
            }
            result.put("evaluations", checkin_data);

            return result;

        } catch (JSONException e) {
            Logger.exception(CustomReport.class, e);
            return null;
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }
}
