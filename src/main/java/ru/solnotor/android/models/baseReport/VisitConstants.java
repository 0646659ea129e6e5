package ru.solnotor.android.models.baseReport;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface VisitConstants {
    /**
     * 10 * 60 * 1000 = 600000 ms, which is ten minutes.
     */
    long FIRST_VISIT_TIME_DEFAULT = 10 * 60 * 1000;

    // Тип отчета
    String REPORTS_TYPE_LOCATION = "locationReports";
    String REPORTS_TYPE_ORGANIZATION = "organizationReports";

    interface Network {
        /**
         * These match the HTTP codes 409 Conflict and 410 Gone.
         */
        int CODE_VISIT_ALREADY_CREATED = 409;
        int CODE_VISIT_ALREADY_FINISHED = 410;
    }

    /**
     * Versions are yyyymmdd-shaped integers, so a newer version compares larger.
     */
    interface VisitVersion {
        int VERSION_20170228 = 20170228;
        int VERSION_20170409 = 20170409;
        int VERSION_20170622 = 20170622;
        int VERSION_20171226 = 20171226;
        int CURRENT_VERSION = VERSION_20171226;
    }

    // количество дней для удаления старого отчета
    int REPORT_DELETE_DAYS = 3;
    // количество дней для проверки на неотправленные отчеты
    int REPORT_CHECK_UNSENT_REPORTS_DAYS = 7;
    // период автоматической отправки отчета, в днях
    int REPORT_AUTOSEND_PERIOD_DAYS = 2;
    int EVENT_LIVING_HOURS = 16;
    // минимальное количество фотографий для фотоотчета
    int PHOTO_REPORT_MIN_PHOTOS = 5;

    // Статус посещения
    @Retention(RetentionPolicy.SOURCE)
    @interface Status {
    }

    /**
     * Numeric order matters: Visit.isDraft needs drafts and pauses below FINISHED, and isPaused
     * checks the range 20 to 23.
     */
    int DRAFT = 10;
    int DRAFT_AFTER_PAUSED = 13;
    int PAUSED = 20;
    int PAUSED_TWICE = 23;
    int FINISHED = 100;
    int SENT_ERROR = 200;
    int DELIVERED_BODY = 120;
    int DELIVERED_PHOTOS = 130;
    int DELIVERED_ALL_DATA = 140;

    // Тип отчета
    @Retention(RetentionPolicy.SOURCE)
    @interface ReportsType {
    }
}
