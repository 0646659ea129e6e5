/*
 * Rebuilds stored reports as IVisit objects from their JSON and type tag. The Visit type is parsed
 * directly. The other known types are parsed as legacy classes and converted with the cached
 * session's id.
 */
package ru.solnotor.android.models.report;

import ru.solnotor.android.App;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.models.baseReport.IVisit;
import ru.solnotor.android.models.baseReport.Visit;
import ru.solnotor.android.models.customreport.AuditReport;
import ru.solnotor.android.models.json.Session;
import ru.solnotor.android.models.legacy.CustomReport;
import ru.solnotor.android.models.legacy.CustomReportOnlyPhoto;
import ru.solnotor.android.models.legacy.LegacyReportConverter;
import ru.solnotor.android.providers.auth.Authorization;

public final class ReportFactory {

    private static final Class<ReportFactory> TAG = ReportFactory.class;

    public ReportFactory(){

    }

    /**
     * If any step throws, the type and JSON are logged and null is returned instead of a partial
     * report. This covers an unknown type, a parse error and a missing cached session. The
     * restored report is migrated to new photos and then given the database id and status.
     */
    public IVisit restoreReport(String data, int id, String type, int status) {
        IVisit filledReport = null;
        try {
            if (Session.VISIT_TYPE.equals(type)) {
                filledReport = App.gson().fromJson(data, Visit.class);
            } else {
                Class<? extends CustomReport> legacyReportClass = getModelClass(type);
                CustomReport legacyFilledReport = App.gson().fromJson(data, legacyReportClass);
                filledReport = new LegacyReportConverter(Authorization.getLastCachedSession().getId()).convertToVisit(legacyFilledReport);
            }
            filledReport.migrateToNewPhotos();
            filledReport.setDatabaseId(id);
            filledReport.setDatabaseStatus(status);
            filledReport.getVisitTimeInfo();
        } catch (Exception e){
            Logger.error(TAG, "failed to parse model: " + type + ", json: " + data);
            return null;
        }
        return filledReport;
    }

    @SuppressWarnings("unchecked")
    private Class<? extends CustomReport> getModelClass(String modelType) throws ClassNotFoundException {
        switch (modelType) {
            case Session.BASIC_REPORT_TYPE:
                return CustomReport.class;
            case Session.PHOTO_REPORT_TYPE:
                return CustomReportOnlyPhoto.class;
            case Session.AUDIT_REPORT_TYPE:
                return AuditReport.class;
            default:
                throw new ClassNotFoundException(modelType);
        }
    }
}
