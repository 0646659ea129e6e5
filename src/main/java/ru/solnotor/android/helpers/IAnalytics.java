package ru.solnotor.android.helpers;

import ru.solnotor.android.models.baseReport.IVisit;

/**
 * One method per tracked user action; implementations decide where events go. logReportPause
 * receives whether the report is being paused.
 */
public interface IAnalytics {

    void logUserFinishedTask(String webName);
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

    void logReportPause(boolean isPause);

    void logReport(IVisit visit);

    void logExceedVisitCount();
}
