/*
 * Stores visits in the base_report table, keyed by the local row id, with the server id in
 * report_id. Writes go through createContentValues, which serializes the visit with Gson and
 * encrypts it with the app's data cipher. Reads go through readVisitFromCursor, which decrypts
 * that text and rebuilds the visit with ReportFactory from its type and status. Each public method
 * opens the database through DbManager and closes it in finally. addVisit and updateVisit run in a
 * transaction and print errors instead of rethrowing them.
 */
package ru.solnotor.android.database

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import ru.solnotor.android.App
import ru.solnotor.android.helpers.DateTimeSynchronizer
import ru.solnotor.android.helpers.logs.Logger
import ru.solnotor.android.models.baseReport.IVisit
import ru.solnotor.android.models.baseReport.QuestionarySpentTime
import ru.solnotor.android.models.report.ReportFactory

class ReportDataBaseKtx : IReportDataBaseKtx {
    /**
     * True only when the database id is non-negative and a row with that id restores into a visit.
     * getWithSelect drops rows that ReportFactory cannot restore, so such a row counts as not
     * saved.
     */
    override fun isSaved(visit: IVisit?): Boolean {
        return visit != null && visit.databaseId >= 0 && getWithSelect(
            "id == " + visit.databaseId,
            "last_modified DESC"
        ).isNotEmpty()
    }

    override fun updateVisit(visit: IVisit, updateLastModify: Boolean, updateServerId: Boolean) {
        val dbManager = DbManager.getInstance()
        val db = dbManager.openDatabase()
        db.beginTransaction()
        try {
            // When updateServerId is false, the stored report_id replaces the visit's id first, so
            // the update keeps the server id already in the row. A missing row makes error() throw
            // IllegalStateException. The catch prints it, the transaction ends without success,
            // and nothing is written.
            if (!updateServerId) {
                val serverId = getVisitServerId(visit.databaseId, db)
                    ?: error("serverId must not be null".toString())
                visit.setId(serverId)
            }
            Logger.debug(
                TAG,
                "try to update database visit: ${visit.id} photo count from visit is ${visit.getPhotoCount()}"
            )
            update(visit, updateLastModify, db)
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            db.endTransaction()
            dbManager.closeDatabase()
        }
    }

    /**
     * Null when no row has this id; otherwise the cursor already sits on its first row.
     */
    private fun getVisitServerId(databaseId: Long, database: SQLiteDatabase): Long? {
        val cursor = getVisitCursor(database, databaseId, "report_id")
        val result =
            cursor?.getLong(cursor.getColumnIndex("report_id"))
        cursor?.close()
        return result
    }

    /**
     * With an id, it filters on the bound id and moves to the first row. With null, it selects
     * every row and leaves the cursor before the first one, so callers step with moveToNext. An
     * empty result is closed and returned as null.
     */
    private fun getVisitCursor(
        db: SQLiteDatabase,
        databaseId: Long?,
        vararg columns: String
    ): Cursor? {
        val cursor: Cursor =
            db.query(
                "base_report",
                columns,
                if (databaseId != null) "id=?" else null,
                if (databaseId != null) arrayOf(
                    java.lang.Long.toString(
                        databaseId
                    )
                ) else null,
                null,
                null,
                null
            )
        if (cursor.count == 0) {
            cursor.close()
            return null
        }
        if (databaseId != null) {
            cursor.moveToFirst()
        }
        return cursor
    }

    private fun update(
        visit: IVisit,
        updateLastModify: Boolean,
        database: SQLiteDatabase
    ) {
        // The updated-row count is ignored, so a visit whose row is gone writes nothing and raises
        // no error.
        database.update(
            "base_report",
            createContentValues(visit, updateLastModify),
            "id=?",
            arrayOf(java.lang.Long.toString(visit.databaseId))
        )
    }

    /**
     * report_id is put only for a positive server id, so an update without one keeps the stored
     * report_id. last_modified is likewise kept unless requested. The id column is never set, so
     * the insert in addVisit gets a new id from the database.
     */
    private fun createContentValues(
        visit: IVisit,
        updateLastModify: Boolean
    ): ContentValues {
        val cv = ContentValues()
        cv.put("location_id", visit.tradePointId)
        cv.put("external_id", visit.externalId)
        cv.put("status", visit.status)
        cv.put("report", convertVisitToContentValueField(visit))
        cv.put("started_at", visit.visitTimeInfo.started.millis)
        cv.put("type", visit.type)
        if (visit.id > 0) {
            cv.put("report_id", visit.id)
        }
        if (updateLastModify) {
            cv.put("last_modified", DateTimeSynchronizer.now().millis)
        }
        return cv
    }

    /**
     * selectStatement is raw SQL with no bound arguments. Rows that fail to restore are dropped.
     */
    private fun getWithSelect(selectStatement: String, orderStatement: String): List<IVisit> {
        val dbManager = DbManager.getInstance()
        val db = dbManager.openDatabase()
        val reports: MutableList<IVisit> = ArrayList()
        val reportFactory = ReportFactory()
        try {
            val cursor: Cursor =
                db.query(
                    "base_report",
                    DEFAULT_VISIT_COLUMNS,
                    selectStatement,
                    null,
                    null,
                    null,
                    orderStatement
                )
            if (cursor.moveToFirst()) {
                do {
                    val visit = readVisitFromCursor(cursor, reportFactory)
                    if (visit != null) {
                        reports.add(visit)
                    }
                } while (cursor.moveToNext())
            }
            cursor.close()
        } finally {
            dbManager.closeDatabase()
        }
        return reports
    }

    private fun readVisitFromCursor(
        cursor: Cursor,
        reportFactory: ReportFactory
    ): IVisit? {
        val id = cursor.getInt(cursor.getColumnIndex("id"))
        val status = cursor.getInt(cursor.getColumnIndex("status"))
        val report = App.getInstance().getDataCipher().decrypt(
            cursor.getString(cursor.getColumnIndex("report"))
        )
        val visit = reportFactory.restoreReport(
            report,
            id,
            cursor.getString(cursor.getColumnIndex("type")),
            status
        )
        // The questionary_spent_time column is parsed once for the null check and again for the
        // setter. A null column leaves the visit's spent time as restored.
        if (visit != null && readQuestionarySpentTimeFromCursor(cursor) != null) {
            visit.setQuestionarySpentTime(readQuestionarySpentTimeFromCursor(cursor))
        }
        return visit
    }

    private fun readQuestionarySpentTimeFromCursor(cursor: Cursor): QuestionarySpentTime? {
        val questionarySpentTime = cursor.getString(
            cursor.getColumnIndex("questionary_spent_time")
        )
        return questionarySpentTime?.let { questionarySpentTimeFromJson(it) }
    }

    private fun questionarySpentTimeFromJson(json: String): QuestionarySpentTime? {
        return App.gson()
            .fromJson(json, QuestionarySpentTime::class.java)
    }

    private fun convertVisitToContentValueField(visit: IVisit): String {
        // Inverse of the decrypt step in readVisitFromCursor: the visit's Gson text is encrypted
        // before it goes into the report column.
        return App.getInstance().getDataCipher().encrypt(visit.toGson(App.gson()))
    }

    /**
     * Throws IllegalStateException when no row has this id or the row cannot be restored.
     * cursor.use closes the cursor in both the normal and the failing case.
     */
    override fun getVisitById(visitDatabaseId: Long): IVisit {
        val dbManager = DbManager.getInstance()
        val db = dbManager.openDatabase()
        val reportFactory = ReportFactory()
        try {
            val cursor = getVisitCursor(
                db, visitDatabaseId,
                *DEFAULT_VISIT_COLUMNS
            )
                ?: error("getVisitCursor return null".toString())
            val visit = cursor.use { readVisitFromCursor(it, reportFactory) }
                ?: error("readVisitFromCursor return null".toString())
            return visit
        } finally {
            dbManager.closeDatabase()
        }
    }

    /**
     * Returns the new row id, or -1 when the insert fails or an exception is caught; in that case
     * the transaction rolls back.
     */
    override fun addVisit(visit: IVisit): Long {
        val dbManager = DbManager.getInstance()
        val db = dbManager.openDatabase()
        db.beginTransaction()
        var result: Long = -1
        try {
            result = db.insert("base_report", null, createContentValues(visit, true))
            Logger.info(
                TAG,
                "new report added with id: " + result + " " + visit.printTradePointInfo()
            )
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            db.endTransaction()
            dbManager.closeDatabase()
        }
        return result
    }

    override fun removeVisit(visit: IVisit?) {
        val dbManager = DbManager.getInstance()
        val database = dbManager.openDatabase()
        try {
            // A null visit deletes nothing and logs 0 rows.
            val rowsAffected =
                if (database != null && visit != null) database.delete(
                    "base_report", "id=?", arrayOf(
                        java.lang.Long.toString(
                            visit.databaseId
                        )
                    )
                ) else 0
            Logger.debug(TAG, "removed rows: $rowsAffected")
        } finally {
            dbManager.closeDatabase()
        }
    }

    override fun hasNotFinishedVisits(): Boolean {
        val dbManager = DbManager.getInstance()
        val db = dbManager.openDatabase()
        val reportFactory = ReportFactory()
        try {
            // The cursor starts before the first row, so the first moveToNext reads row one. The
            // scan stops at the first unfinished visit. An empty table gives a null cursor and
            // false.
            getVisitCursor(db, null, *DEFAULT_VISIT_COLUMNS).use { cursor ->
                if (cursor == null) return false
                while (cursor.moveToNext()) {
                    val visit = readVisitFromCursor(cursor, reportFactory)
                    if (visit != null) {
                        Logger.debug(
                            TAG,
                            "Found visit with id = " + visit.id + ", is finished = " + visit.isFinished
                        )
                        if (!visit.isFinished) {
                            return true
                        }
                    } else {
                        // A visit that cannot be restored stops the search
                        return false
                    }
                }
            }
            return false
        } finally {
            dbManager.closeDatabase()
        }
    }

    override fun clearAllVisits() {
        val dbManager = DbManager.getInstance()
        val database = dbManager.openDatabase()
        try {
            // A null where clause deletes every row; the count is only logged.
            val rowsAffected =
                database?.delete("base_report", null, null) ?: 0
            Logger.debug(TAG, "removed rows: $rowsAffected")
        } finally {
            dbManager.closeDatabase()
        }
    }

    companion object {
        private val TAG = ReportDataBase::class.java
        /**
         * The columns readVisitFromCursor reads. report_id is not among them, so getVisitServerId
         * asks for it separately.
         */
        private val DEFAULT_VISIT_COLUMNS =
            arrayOf("report", "id", "status", "type", "questionary_spent_time")
    }
}
