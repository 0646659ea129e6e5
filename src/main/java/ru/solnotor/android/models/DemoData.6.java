package ru.solnotor.android.models;

import android.os.Build;
import android.os.LocaleList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

import ru.solnotor.android.App;
import ru.solnotor.android.models.baseReport.Questionary;
import ru.solnotor.android.models.customreport.CustomQuestion;
import ru.solnotor.android.models.customreport.CustomScreen;
import ru.solnotor.android.models.tasks.Comment;
import ru.solnotor.android.models.tasks.Task;
import ru.solnotor.android.models.tasks.TaskComments;
import ru.solnotor.android.models.tasks.TaskGroup;
import ru.solnotor.android.models.tasks.TaskGroups;
import ru.solnotor.android.models.tasks.TaskGroupsRaw;

/*
 * Demo JSON data and demo task state, picked by language and user type.
 */
public class DemoData {
    private String detailWallItemFirstJson;
    private String detailWallItemSecondJson;

    /**
     * Both demo tasks start as "created", the status getUnfinishedTasks counts as unfinished.
     */
    private String demoTaskFirstStatus = "created";
    private String demoTaskSecondStatus = "created";

    private String messagesFirstTask = "{\"code\":200,\"current_time\":\"2021-10-17T16:20:37+03:00\",\"messages\":[],\"count\":0}";
    private String messagesSecondTask = "{\"code\":200,\"current_time\":\"2021-10-17T16:20:37+03:00\",\"messages\":[],\"count\":0}";

    private String defaultTaskGroupFMCGRU = "";
    private String defaultTaskGroupFMCGEN = "";
    private String defaultTaskListFMCGRU = "";
    private String defaultTaskListFMCGEN = "";
    private String wallItemJsonFirstFMCGEN = "";
    private String wallItemJsonFirstFMCGRU = "";

    private String detailWallItemFirstFMCGRU = "";
    private String detailWallItemFirstFMCGEN = "";

    private String detailWallItemFirstHACCPRU = "";
    private String detailWallItemFirstHACCPEN = "";

    private String wallItemJsonFirstHACCPRU = "";
    private String wallItemJsonFirstHACCPEN = "";
    private String defaultTaskGroupHACCPRU = "";
    private String defaultTaskGroupHACCPEN = "";
    private String defaultTaskListHACCPRU = "";
    private String defaultTaskListHACCPEN = "";

    private String wallItemJsonCompleteFirst;
    private String wallItemJsonCompleteSecond;

    public enum UserType {
        HACCP,
        FMCG
    }

    public String getMessagesFirstTask() {
        return messagesFirstTask;
    }

    public String getMessagesSecondTask() {
        return messagesSecondTask;
    }

    public void addNewMessageForFirstTask(Comment newComment) {
        // Messages are kept as a JSON string, so each addition parses it, appends to the end and
        // serializes it back. Later getters then return the new comment too.
        TaskComments taskComments = App.gson().fromJson(messagesFirstTask, TaskComments.class);
        taskComments.getMessages().add(newComment);
        messagesFirstTask = App.gson().toJson(taskComments);
    }

    public void addNewMessageForSecondTask(Comment newComment) {
        TaskComments taskComments = App.gson().fromJson(messagesSecondTask, TaskComments.class);
        taskComments.getMessages().add(newComment);
        messagesSecondTask = App.gson().toJson(taskComments);
    }

    /**
     * The JSON returned depends on both the demo user type and the device language, so it can
     * change between calls.
     */
    public String getDefaultTaskGroupJson() {
        if (getDemoUserType() == UserType.FMCG) {
            if (getCurrentLanguage().equals("ru")) {
                return defaultTaskGroupFMCGRU;
            } else {
                return defaultTaskGroupFMCGEN;
            }
        } else {
            if (getCurrentLanguage().equals("ru")) {
                return defaultTaskGroupHACCPRU;
            } else {
                return defaultTaskGroupHACCPEN;
            }
        }
    }

    public String getDefaultTaskListItemJson() {
        if (getDemoUserType() == UserType.FMCG) {
            if (getCurrentLanguage().equals("ru")) {
                return defaultTaskListFMCGRU;
            } else {
                return defaultTaskListFMCGEN;
            }
        } else {
            if (getCurrentLanguage().equals("ru")) {
                return defaultTaskListHACCPRU;
            } else {
                return defaultTaskListHACCPEN;
            }
        }
    }

    private void updateTaskList(TaskGroup taskGroup, String userType) {
        // The user type is matched as the exact string "FMCG"; any other string falls through to
        // HACCP.
        if (userType.equals("FMCG")) {
            if (getCurrentLanguage().equals("ru")) {
                defaultTaskListFMCGRU = App.gson().toJson(taskGroup);
            } else {
                defaultTaskListFMCGEN = App.gson().toJson(taskGroup);
            }
        } else {
            if (getCurrentLanguage().equals("ru")) {
                defaultTaskListHACCPRU = App.gson().toJson(taskGroup);
            } else {
                defaultTaskListHACCPEN = App.gson().toJson(taskGroup);
            }
        }
    }

    /**
     * Same language and user type choice as getDefaultTaskGroupJson, but keyed by a string instead
     * of the enum.
     */
    private String getNewGroupJson(String userType) {
        if (userType.equals("FMCG")) {
            if (getCurrentLanguage().equals("ru")) {
                return defaultTaskGroupFMCGRU;
            } else {
                return defaultTaskGroupFMCGEN;
            }
        } else {
            if (getCurrentLanguage().equals("ru")) {
                return defaultTaskGroupHACCPRU;
            } else {
                return defaultTaskGroupHACCPEN;
            }
        }
    }

    private String getNewTaskJson(String userType) {
        if (userType.equals("FMCG")) {
            if (getCurrentLanguage().equals("ru")) {
                return defaultTaskListFMCGRU;
            } else {
                return defaultTaskListFMCGEN;
            }
        } else {
            if (getCurrentLanguage().equals("ru")) {
                return defaultTaskListHACCPRU;
            } else {
                return defaultTaskListHACCPEN;
            }
        }
    }

    public void addNewGroup(TaskGroupsRaw taskGroupsRaw, Task task) {
        TaskGroups taskGroups;
        String groupJson;
        if (getDemoUserType() == UserType.FMCG) {
            groupJson = getNewGroupJson("FMCG");
        } else {
            groupJson = getNewGroupJson("HACCP");
        }
        taskGroups = App.gson().fromJson(groupJson, TaskGroups.class);

        // Only the first group's location is compared; an empty group list makes get(0) throw. On
        // a match no group is added, and the task, if not null, goes into the current task list
        // instead.
        if (taskGroupsRaw.getLocationId() == taskGroups.getTaskGroups().get(0).getLocationId()) {
            if (task != null) {
                addNewTask(task);
            }
        } else {
            taskGroups.getTaskGroups().add(taskGroupsRaw);
        }

        if (getDemoUserType() == UserType.FMCG) {
            defaultTaskGroupFMCGRU = App.gson().toJson(taskGroups);
        } else {
            defaultTaskGroupHACCPRU = App.gson().toJson(taskGroups);
        }
    }

    public void addNewTask(Task task) {
        TaskGroup taskGroup;
        if (getDemoUserType() == UserType.FMCG) {
            taskGroup = App.gson().fromJson(getNewTaskJson("FMCG"), TaskGroup.class);
        } else {
            taskGroup = App.gson().fromJson(getNewTaskJson("HACCP"), TaskGroup.class);
        }
        // The new task is appended after the existing ones.
        taskGroup.getTaskGroup().getTasks().add(task);
        if (getDemoUserType() == UserType.FMCG) {
            updateTaskList(taskGroup, "FMCG");
        } else {
            updateTaskList(taskGroup, "HACCP");
        }
    }

    /**
     * The first demo task's id depends on the user type, so status lookups change if the type
     * changes.
     */
    public int getDemoTaskID() {
        return getDemoUserType() == DemoData.UserType.FMCG ? 30258 : 30256;
    }

    /**
     * Any id other than the current demo task id updates the second status, so unknown ids are
     * never rejected.
     */
    public void updateTaskStatus(String status, int taskId) {
        if (taskId == getDemoTaskID()) {
            demoTaskFirstStatus = status;
        } else {
            demoTaskSecondStatus = status;
        }
    }

    /**
     * As with updates, every id that does not match reads the second status.
     */
    public String getDemoTaskStatus(int taskId) {
        if (taskId == getDemoTaskID()) {
            return demoTaskFirstStatus;
        } else {
            return demoTaskSecondStatus;
        }
    }

    public String getDemoTaskFirstStatus() {
        return demoTaskFirstStatus;
    }

    public String getDemoTaskSecondStatus() {
        return demoTaskSecondStatus;
    }

    /**
     * Builds the comma-joined items without brackets, which the caller must add. ["a.jpg",
     * "b.jpg"] gives "file:/a.jpg","file:/b.jpg", and an empty list gives an empty string.
     */
    private String convertToJsonPhotos(List<String> photos) {
        StringBuilder value = new StringBuilder();
        for (int i = 0; i < photos.size(); i++) {
            value.append("\"file:/").append(photos.get(i)).append("\"");
            if (i < photos.size() - 1) {
                value.append(",");
            }
        }
        return value.toString();
    }

    public String getStabTaskJson(String address) {
        if (getCurrentLanguage().equals("ru")) {
            // created_at is the current local time with its offset, such as
            // 2021-10-17T16:20:37+0300. Joda's single Z writes the offset without a colon.
            return "{\"id\":30259,\"description\":\"" + address + "\",\"created_at\":\"" + new DateTime().toString("yyyy-MM-dd'T'HH:mm:ssZ") + "\",\"status\":\"created\",\"creator_id\":326154,\"creator_name\":\"Alliance\",\"creator_rank\":\"Администратор\",\"performer_id\":null,\"performer_name\":null,\"performer_rank\":null,\"location_id\":10931733,\"location_address\":\"Примерный город, Тестовая улица, 1\",\"lat\":55.738573,\"lon\":37.639868,\"performed_at\":null,\"message_count\":0}";
        } else {
            return "{\"id\":30259,\"description\":\"" + address + "\",\"created_at\":\"" + new DateTime().toString("yyyy-MM-dd'T'HH:mm:ssZ") + "\",\"status\":\"created\",\"creator_id\":326154,\"creator_name\":\"Alliance\",\"creator_rank\":\"Administrator\",\"performer_id\":null,\"performer_name\":null,\"performer_rank\":null,\"location_id\":10931733,\"location_address\":\"Rammstain starsse #77\",\"lat\":55.738573,\"lon\":37.639868,\"performed_at\":null,\"message_count\":0}";
        }
    }

    public String getStabLocationName() {
        if (getCurrentLanguage().equals("ru")) {
            return "Магнит";
        } else {
            return "Walmart";
        }
    }

    /**
     * Each position must be in range, and the screen and question must be the custom types, or the
     * casts and get calls throw. A null or empty answer is shown as "-".
     */
    private String getValue(List<Questionary> list, int questionaryPosition, int screenPosition, int questionPosition) {
        String value = ((CustomQuestion) ((CustomScreen) list.get(questionaryPosition).getScreens().get(screenPosition)).getQuestions().get(questionPosition)).getValue();
        if (value == null || value.equals("")) {
            return "-";
        } else {
            return value;
        }
    }

    public String getDetailWallItemFirstJson() {
        return detailWallItemFirstJson;
    }

    public String getDetailWallItemSecondJson() {
        return detailWallItemSecondJson;
    }

    /**
     * Only these two fixed ids map to their own detail JSON. Every other id gets the default item
     * for the current user type and language.
     */
    public String getDetailedJson(long id) {
        if (id == 12345) {
            return getDetailWallItemFirstJson();
        } else if (id == 54321) {
            return getDetailWallItemSecondJson();
        } else {
            return getDetailWallItemDefault();
        }

    }

    public String getDetailWallItemDefault() {
        if (getDemoUserType() == UserType.FMCG) {
            if (getCurrentLanguage().equals("ru")) {
                return detailWallItemFirstFMCGRU;
            } else {
                return detailWallItemFirstFMCGEN;
            }
        } else {
            if (getCurrentLanguage().equals("ru")) {
                return detailWallItemFirstHACCPRU;
            } else {
                return detailWallItemFirstHACCPEN;
            }
        }
    }

    public String getCompletedWallItem() {
        return wallItemJsonCompleteFirst;
    }

    public String getCompletedWallItemSecond() {
        return wallItemJsonCompleteSecond;
    }

    public String wallItemJson() {
        if (getDemoUserType() == UserType.FMCG) {
            if (getCurrentLanguage().equals("ru")) {
                return wallItemJsonFirstFMCGRU;
            } else {
                return wallItemJsonFirstFMCGEN;
            }
        } else {
            if (getCurrentLanguage().equals("ru")) {
                return wallItemJsonFirstHACCPRU;
            } else {
                return wallItemJsonFirstHACCPEN;
            }
        }
    }

    /**
     * From API 24 the first entry of the user's locale list is used; older devices use the single
     * default locale. Any language but "ru" selects the English data.
     */
    private String getCurrentLanguage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return LocaleList.getDefault().get(0).getLanguage();
        } else {
            return Locale.getDefault().getLanguage();
        }
    }

    public int getUnfinishedTasks() {
        int quantity = 0;
        TaskGroup taskGroup;
        if (getDemoUserType() == DemoData.UserType.FMCG) {
            taskGroup = App.gson().fromJson(defaultTaskListFMCGRU, TaskGroup.class);
        } else {
            taskGroup = App.gson().fromJson(defaultTaskListHACCPRU, TaskGroup.class);
        }

        // Only lists of one or two tasks are counted; any other size yields 0. With one task, only
        // the first status is checked.
        if (taskGroup.getTaskGroup().getTasks().size() == 2) {
            if (demoTaskFirstStatus.equals("created")) {
                quantity++;
            }
            if (demoTaskSecondStatus.equals("created")) {
                quantity++;
            }
        } else if (taskGroup.getTaskGroup().getTasks().size() == 1) {
            if (demoTaskFirstStatus.equals("created")) {
                quantity++;
            }
        }

        return quantity;
    }
}
