/*
 * Database migration from VERSION_20180330 to VERSION_20180924 that rewrites every base_report row
 * with status 130. Each row is turned back into a visit by ReportDataBase.readVisitFromCursor,
 * passed through setDeliveredAllData, and written back with its new status and re-serialized
 * report. All updates share one transaction, so a failure leaves every row as it was.
 */
package ru.solnotor.android.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ru.solnotor.android.models.baseReport.IVisit;
import ru.solnotor.android.models.report.ReportFactory;

public class Upgrader_20180924 implements IUpgradable {
    @Override
    public int getVersionFrom() {
        return DataBaseUpgrader.VERSION_20180330;
    }

    @Override
    public int getVersionTo() {
        return DataBaseUpgrader.VERSION_20180924;
    }

    @Override
    public void upgrade(int oldVersion, SQLiteDatabase database) {
        ReportFactory reportFactory = new ReportFactory();
        database.beginTransaction();
        try {
            Cursor cursor = database.query("base_report",
                    new String[]{"report", "id", "status", "type", "questionary_spent_time"},
                    "status == 130",
                    null, null, null, null);
            // The cursor starts before the first row, so moveToNext alone visits each row, and an
            // empty result skips the loop.
            while (cursor.moveToNext()) {
                IVisit visit = ReportDataBase.readVisitFromCursor(cursor, reportFactory);
                visit.setDeliveredAllData(); // правильный статус выставляется здесь

                update(visit, database);
            }
            cursor.close();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Matches the row by the visit's database id and changes only the status and report columns.
     */
    private void update(IVisit visit, SQLiteDatabase database) {
        database.update("base_report", createContentValues(visit), "id=?", new String[]{String.valueOf(visit.getDatabaseId())});
    }

    private static ContentValues createContentValues(IVisit visit) {
        ContentValues values = new ContentValues();
        values.put("status", visit.getStatus());
        values.put("report", ReportDataBase.convertVisitToContentValueField(visit));
        return values;
    }
}
