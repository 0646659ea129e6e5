/*
 * Chooses which activity opens a legacy report: the SKU, audit, basic and photo report types all
 * map to TradePointActivity.
 */
package ru.solnotor.android.fragments;

import androidx.appcompat.app.AppCompatActivity;

import ru.solnotor.android.activities.TradePointActivity;
import ru.solnotor.android.models.json.Session;
import ru.solnotor.android.models.legacy.BaseReport;

public class BaseReportClassDetector {
    public static Class<? extends AppCompatActivity> getActivityByModel(BaseReport model) {
        switch (model.getType()) {
            case Session.SKU_REPORT_TYPE:
            case Session.AUDIT_REPORT_TYPE:
            case Session.BASIC_REPORT_TYPE:
            case Session.PHOTO_REPORT_TYPE:
                return TradePointActivity.class;
            default:
                // For any other type the result is null, and the caller has to handle that case,
                // as openReportActivity does by logging and stopping.
                return null;
        }
    }
}
