/*
 * Reports user actions to Firebase Analytics through the app-wide instance returned by
 * App.getFirebaseAnalytics(). Most methods log a fixed event name with an empty Bundle. The three
 * camera events add the device API level, and the finished-task event adds the given status.
 * logReport logs no event: it sets a default report-type parameter from the visit's ready
 * questionaries, and that parameter then rides along on events logged afterwards.
 */
package ru.solnotor.android.helpers;

import android.os.Build;
import android.os.Bundle;

import ru.solnotor.android.App;
import ru.solnotor.android.models.baseReport.IVisit;
import ru.solnotor.android.models.baseReport.Questionary;
import ru.solnotor.android.models.json.Session;

public class Analytics implements IAnalytics {

    private final static String EVENT_REPORT = "Report Done";
    private final static String EVENT_JIVOSITE_OPENED = "Jivosite_opened";
    private final static String EVENT_QUESTIONARY_SEARCH_LAUNCHED = "Questionary_search_launched";
    private final static String EVENT_EXCEED_VISIT_COUNT = "Exceed_Visit_Count";
    private final static String EVENT_REPORT_USER_PAUSED = "Pause Visit by User";
    private final static String EVENT_REPORT_AUTO_PAUSED = "Pause Visit by Auto";
    private final static String EVENT_STANDARD_CAMERA_LAUNCHED = "standard_camera_launched";
    private final static String EVENT_IR_MODULE_CAMERA_LAUNCHED = "IR_module_camera_launched";
    private final static String EVENT_BUILD_IN_CAMERA_LAUNCHED = "Build_in_camera_launched";
    private final static String EVENT_BUILT_IN_CAMERA_EXCEPTION_CAUGHT = "Built_in_camera_exception_caught";
    private final static String EVENT_LOGOUT = "Logout";
    private final static String EVENT_REBOOT_EVENT_WAS_NOT_CALLED = "Reboot_Event_Was_Not_Called";

    private static final String ATTRIBUTE_DEMO_ROLE = "demo role";

    /**
     * These report-type strings are the values sent under the "Report type" key, and logReport
     * picks one of them per questionary type.
     */
    private static final String ATTRIBUTE_REPORT_TYPE = "Report type";
    private static final String AUDIT_REPORT_TYPE = "Audit Report";
    private static final String CUSTOM_REPORT_TYPE = "Custom Report";
    private static final String PHOTO_REPORT_TYPE = "Photo Report";
    private static final String TASK_REPORT_TYPE = "Task Report";
    private static final String SKU_REPORT_TYPE = "Sku Report";
    private static final String UNKNOWN_REPORT_TYPE = "Unknown Report";

    private static final String EVENT_TASKS_OPEN_TASKS = "User_open_tasks";
    private static final String EVENT_TASKS_USER_HAS_UNFINISHED_TASKS = "User_has_unfinished_tasks";
    private static final String EVENT_TASKS_USER_FINISHED_TASK = "User_finished_task_with_status";
    private static final String ATTRIBUTE_TASK_STATUS = "status";

    private static final String ATTRIBUTE_SDK_VERSION = "androidSdkVersion";

    private static final String EVENT_WALL_OPEN_ITEM_BY_CARD_CLICK = "Wall_open_item_by_card_click";
    private static final String EVENT_WALL_OPEN_ITEM_BY_BUTTON_CLICK = "Wall_open_item_by_button_click";
    private static final String EVENT_WALL_OPEN_ITEM_GALLERY = "Wall_open_item_gallery";
    private static final String EVENT_WALL_OPEN_ITEM_PHOTO = "Wall_open_item_photo";
    private static final String EVENT_WALL_OPEN_REPORT = "Wall_open_report";
    private static final String EVENT_WALL_CALL_TO_EMPLOYEE = "Wall_call_to_employee";
    private static final String EVENT_WALL_SEND_SMS_TO_EMPLOYEE = "Wall_send_sms_to_employee";
    private static final String EVENT_WALL_CREATE_TASK = "Wall_create_task";

    @Override
    public void logReport(IVisit visit) {
        // Questionaries that are not ready are skipped, so a visit with none ready leaves the
        // default parameters unchanged.
        for (Questionary questionary : visit.getQuestionaries()) {
            if (questionary.isReady()) {
                Bundle params = new Bundle();
                // For example, a ready questionary whose type equals Session.PHOTO_REPORT_TYPE
                // yields {"Report type": "Photo Report"}. Any type not listed falls through to
                // "Unknown Report".
                switch (questionary.getType()) {
                    case Session.AUDIT_REPORT_TYPE:
                        params.putString(ATTRIBUTE_REPORT_TYPE, AUDIT_REPORT_TYPE);
                        break;
                    case Session.BASIC_REPORT_TYPE:
                        params.putString(ATTRIBUTE_REPORT_TYPE, CUSTOM_REPORT_TYPE);
                        break;
                    case Session.PHOTO_REPORT_TYPE:
                        params.putString(ATTRIBUTE_REPORT_TYPE, PHOTO_REPORT_TYPE);
                        break;
                    case Session.TASK_TYPE:
                        params.putString(ATTRIBUTE_REPORT_TYPE, TASK_REPORT_TYPE);
                        break;
                    case Session.SKU_REPORT_TYPE:
                        params.putString(ATTRIBUTE_REPORT_TYPE, SKU_REPORT_TYPE);
                        break;
                    default:
                        params.putString(ATTRIBUTE_REPORT_TYPE, UNKNOWN_REPORT_TYPE);
                        break;
                }
                // Every call writes the same key, so when several questionaries are ready the
                // value from the last ready one in list order is what later events carry.
                App.getFirebaseAnalytics().setDefaultEventParameters(params);
            }
        }
    }

    @Override
    public void logLogout() {
        App.getFirebaseAnalytics().logEvent(EVENT_LOGOUT, new Bundle());
    }

    @Override
    public void logReportPause(boolean isUserPaused) {
        // Both pause kinds share one method: the flag only chooses the event name, and no
        // parameters are sent with either.
        String eventName;
        if (isUserPaused) {
            eventName = EVENT_REPORT_USER_PAUSED;
        } else {
            eventName = EVENT_REPORT_AUTO_PAUSED;
        }
        App.getFirebaseAnalytics().logEvent(eventName, new Bundle());
    }

    @Override
    public void logExceedVisitCount() {
        // An empty Bundle records the event with no custom parameters, so the event name alone
        // carries the meaning.
        App.getFirebaseAnalytics().logEvent(EVENT_EXCEED_VISIT_COUNT, new Bundle());
    }

    @Override
    public void logRebootEventWasNotCalled() {
        App.getFirebaseAnalytics().logEvent(EVENT_REBOOT_EVENT_WAS_NOT_CALLED, new Bundle());
    }

    @Override
    public void logStandardCameraLaunched() {
        // The camera events carry the API level as text, for example "29" on an Android 10 device,
        // so launches and failures can be split by platform version.
        Bundle creationParams = new Bundle();
        creationParams.putString(ATTRIBUTE_SDK_VERSION, getSdkVersionAttribute());
        App.getFirebaseAnalytics().logEvent(EVENT_STANDARD_CAMERA_LAUNCHED, creationParams);
    }

    @Override
    public void logBuildInCameraLaunched() {
        Bundle creationParams = new Bundle();
        creationParams.putString(ATTRIBUTE_SDK_VERSION, getSdkVersionAttribute());
        App.getFirebaseAnalytics().logEvent(EVENT_BUILD_IN_CAMERA_LAUNCHED, creationParams);
    }

    @Override
    public void logBuiltInCameraCaughtException() {
        Bundle creationParams = new Bundle();
        creationParams.putString(ATTRIBUTE_SDK_VERSION, getSdkVersionAttribute());
        App.getFirebaseAnalytics().logEvent(EVENT_BUILT_IN_CAMERA_EXCEPTION_CAUGHT, creationParams);
    }

    /**
     * Build.VERSION.SDK_INT is the integer API level of the running system. It is turned into a
     * String because the camera methods store it with putString.
     */
    private String getSdkVersionAttribute() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    @Override
    public void logOpenWallItemByCardClick() {
        // The wall, chat, search and task events below send only a name. The difference between
        // opening an item by card or by button lies entirely in which event name is logged.
        App.getFirebaseAnalytics().logEvent(EVENT_WALL_OPEN_ITEM_BY_CARD_CLICK, new Bundle());
    }

    @Override
    public void logOpenWallItemByButtonClick() {
        App.getFirebaseAnalytics().logEvent(EVENT_WALL_OPEN_ITEM_BY_BUTTON_CLICK, new Bundle());
    }

    @Override
    public void logOpenWallItemGallery() {
        App.getFirebaseAnalytics().logEvent(EVENT_WALL_OPEN_ITEM_GALLERY, new Bundle());
    }

    @Override
    public void logOpenWallItemPhoto() {
        App.getFirebaseAnalytics().logEvent(EVENT_WALL_OPEN_ITEM_PHOTO, new Bundle());
    }

    @Override
    public void logOpenWallReport() {
        App.getFirebaseAnalytics().logEvent(EVENT_WALL_OPEN_REPORT, new Bundle());
    }

    @Override
    public void logWallCallToEmployee() {
        App.getFirebaseAnalytics().logEvent(EVENT_WALL_CALL_TO_EMPLOYEE, new Bundle());
    }

    @Override
    public void logWallSendSmsToEmployee() {
        App.getFirebaseAnalytics().logEvent(EVENT_WALL_SEND_SMS_TO_EMPLOYEE, new Bundle());
    }

    @Override
    public void logWallCreateTask() {
        App.getFirebaseAnalytics().logEvent(EVENT_WALL_CREATE_TASK, new Bundle());
    }

    @Override
    public void logJivositeOpenedEvent() {
        App.getFirebaseAnalytics().logEvent(EVENT_JIVOSITE_OPENED, new Bundle());
    }

    @Override
    public void logQuestionarySearchLaunched() {
        App.getFirebaseAnalytics().logEvent(EVENT_QUESTIONARY_SEARCH_LAUNCHED, new Bundle());
    }

    @Override
    public void logUserOpenTasks() {
        App.getFirebaseAnalytics().logEvent(EVENT_TASKS_OPEN_TASKS, new Bundle());
    }

    @Override
    public void logUserFinishedTask(String status) {
        Bundle params = new Bundle();
        // The status string is passed through unchanged, and a null status is stored as a null
        // value under the "status" key.
        params.putString(ATTRIBUTE_TASK_STATUS, status);
        App.getFirebaseAnalytics().logEvent(EVENT_TASKS_USER_FINISHED_TASK, params);
    }

    @Override
    public void logUserHasUnfinishedTasks() {
        App.getFirebaseAnalytics().logEvent(EVENT_TASKS_USER_HAS_UNFINISHED_TASKS, new Bundle());
    }
}
