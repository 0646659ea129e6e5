/*
 * Int codes for a visit's planned status: not planned, planned for me, planned for another, and -1
 * for not set.
 */
package ru.solnotor.android.models.baseReport;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface PlannedStatusConstants {
    int NOT_PLANNED = 0;
    int PLANNED_FOR_ME = 1;
    int PLANNED_FOR_ANOTHER = 2;
    int NOT_SET = -1;

    @Retention(RetentionPolicy.SOURCE)
    @interface VisualStatus {
    }
}
