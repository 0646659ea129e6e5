package ru.solnotor.android.helpers;

import ru.solnotor.android.models.baseReport.IVisit;

/**
 * One method per tracked user action; implementations decide where events go. logReportPause
 * receives whether the user paused the report (false for an automatic pause).
 */
public interface IAnalytics {

    void logUserFinishedTask(String status);
    void logUserOpenTasks();
    void logUserHasUnfinishedTasks();

    void logOpenWallReport();

    void logOpenWallItemByCardClick();

    void logOpenWallItemByButtonClick();

    void logOpenWallItemPhoto();

    void logOpenWallItemGallery();

    void logWallCallToEmployee();

    void logWallSendSmsToEmployee();

    void logWallCreateTask();
    void logJivositeOpenedEvent();

    void logStandardCameraLaunched();

    void logBuildInCameraLaunched();

    void logBuiltInCameraCaughtException();

    void logRebootEventWasNotCalled();

    void logQuestionarySearchLaunched();

    void logLogout();

    void logReportPause(boolean isUserPaused);

    void logReport(IVisit visit);

    void logExceedVisitCount();
}
