/*
 * Stores visits as rows of the base_report SQLite table and reads them back through static
 * methods, most of which open the shared DbManager connection and close it in a finally block.
 * Writes turn a visit into JSON with the app Gson, encrypt it with the app data cipher and store
 * it beside plain columns for location, status, start time, type and server id. Reads query those
 * columns, decrypt the report text, rebuild an IVisit through ReportFactory and attach the stored
 * questionary spent time. Most list queries go through getWithSelect, which takes a raw WHERE
 * fragment and by default sorts newest last_modified first. Questionary time tracking works on its
 * own columns: the current flag marks rows whose timer runs, and starting one visit's timer first
 * stops every other running row in the same transaction.
 */
package ru.solnotor.android.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import ru.solnotor.android.App;
import ru.solnotor.android.helpers.DateTimeSynchronizer;
import ru.solnotor.android.helpers.ReportUtils;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.models.baseReport.IQuestionarySpentTime;
import ru.solnotor.android.models.baseReport.IVisit;
import ru.solnotor.android.models.baseReport.QuestionarySpentTime;
import ru.solnotor.android.models.baseReport.VisitConstants;
import ru.solnotor.android.models.baseReport.VisitUtils;
import ru.solnotor.android.models.report.ReportFactory;
import ru.solnotor.android.providers.TimeProvider;

@SuppressWarnings("ConstantConditions")
public class ReportDataBase {

  private static final Class<ReportDataBase> TAG = ReportDataBase.class;

  /**
   * readVisitFromCursor looks up id, status, report, type and questionary_spent_time by name, so
   * any projection handed to it must contain these; report_id is selected as well.
   */
  private static final String[] DEFAULT_VISIT_COLUMNS = new String[]{
    "report",
    "id",
    "status",
    "type",
    "questionary_spent_time",
    "report_id"
  };

  /**
   * Short-circuits so that a null visit or a negative database id returns false without a query;
   * otherwise true only when a row with that id exists.
   */
  public static boolean isSaved(IVisit visit) {
    return visit != null && visit.getDatabaseId() >= 0 &&
      !getWithSelect("id == " + visit.getDatabaseId()).isEmpty();
  }

  /**
   * Returns the first match, or null when no row has this id.
   */
  public static IVisit getByDatabaseId(long databaseId) {
    List<IVisit> visits = getWithSelect("id == " + databaseId);
    return visits.isEmpty() ? null : visits.get(0);
  }

  /**
   * Rows with status 100 come first, newest first, followed by the status-200 rows that
   * VisitUtils.isRepeatedSendError accepts; getWithSelect returns a new ArrayList, so appending to
   * it here is allowed.
   */
  public static List<IVisit> getUndelivered() {
    List<IVisit> squeezedVisits = getWithSelect("status == 100");

    for (IVisit visit : getWithSentErrors()) {
      if (VisitUtils.isRepeatedSendError(visit)) {
        squeezedVisits.add(visit);
      }
    }

    return squeezedVisits;
  }

  public static List<IVisit> getUnpaused(long locationId) {
    DateTime now = DateTimeSynchronizer.now();

    // Keeps rows at other locations with status below 20 that started inside the report living
    // window; with 24 living hours and now at 10:00, that means started after 10:00 the day
    // before.
    final String WHERE = "location_id != " + locationId +
      " AND status < 20" +
      " AND started_at > " + now.minusHours(ReportUtils.getReportLivingHours()).getMillis();

    return getWithSelect(WHERE);
  }

  /**
   * Returns the new row id, or -1 when the insert fails or throws; exceptions are printed and
   * swallowed, so callers must check for -1 rather than catch.
   */
  public static long add(IVisit visit) {
    DbManager manager = DbManager.getInstance();
    SQLiteDatabase database = manager.openDatabase();
    long reportId = -1; // не удалось добавить
    database.beginTransaction();
    try {
      // Passing true sets last_modified, which the schema declares not null, so an insert without
      // it would fail.
      ContentValues cv = createContentValues(visit, true);

      reportId = database.insert("base_report", null, cv);

      Logger.info(TAG, "new report added with id: " + reportId + " " +
        visit.printTradePointInfo());

      database.setTransactionSuccessful();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      database.endTransaction();
      manager.closeDatabase();
    }
    return reportId;
  }


  /**
   * Returns the most recently modified visit whose location differs from locationId, or null when
   * there is none.
   */
  public static IVisit getLatest(long locationId) {
    String WHERE = "location_id != " + locationId;

    DbManager manager = DbManager.getInstance();
    SQLiteDatabase database = manager.openDatabase();
    try {
      Cursor cursor = database.query(
        "base_report",
        DEFAULT_VISIT_COLUMNS, WHERE, null, null, null,
        "last_modified DESC");
      if (cursor.moveToFirst()) {
        IVisit visit = readVisitFromCursor(cursor, new ReportFactory());
        cursor.close();
        return visit;
      }
      cursor.close();
    } finally {
      manager.closeDatabase();
    }
    return null;
  }

  /**
   * Looks a visit up by its server id; if several rows share that id, the most recently modified
   * one wins.
   */
  public static IVisit getVisitByReportId(long reportId) {
    String WHERE = "report_id = " + reportId;

    DbManager manager = DbManager.getInstance();
    SQLiteDatabase database = manager.openDatabase();
    try {
      Cursor cursor = database.query(
        "base_report",
        DEFAULT_VISIT_COLUMNS, WHERE, null, null, null,
        "last_modified DESC");
      if (cursor.moveToFirst()) {
        IVisit visit = readVisitFromCursor(cursor, new ReportFactory());
        cursor.close();
        return visit;
      }
      cursor.close();
    } finally {
      manager.closeDatabase();
    }
    return null;
  }

  public static IVisit getByLocalAndDate(long tradePointId, DateTime reportDate) {
    DateTime startOfDay = reportDate.minusMinutes(reportDate.getMinuteOfDay())
      .withSecondOfMinute(0).withMillisOfSecond(0);
    long startOfReportDayMs = startOfDay.getMillis();
    // Subtracting the minute of the day and clearing seconds and millis gives 00:00:00.000 for
    // 14:37:25.500. The day end is a fixed 86400000 ms (24 hours) later.
    long endOfReportDayMs = startOfDay.getMillis() + 86400000L;

    // Drafts are matched only if they started after this moment, which is the report date minus
    // the living hours from ReportUtils.
    long dateGoBeforeMs = reportDate.minusHours(ReportUtils.getReportLivingHours()).getMillis();

    /*
    * Совпадение trade-point'a
    * В рамках учетного дня: чеки, а черновики только в пределах срока жизни отчета
    */

    String WHERE = "location_id = " + tradePointId +
      " AND started_at < " + endOfReportDayMs +
      " AND (started_at > " + startOfReportDayMs +
      " AND ( status >= 100" +
      " OR started_at > " + dateGoBeforeMs +
      ") OR ( status < 100" +
      " AND started_at > " + dateGoBeforeMs + "))";

    List<IVisit> visits = getWithSelect(WHERE);

    // getWithSelect sorts newest last_modified first, so the first element is the most recently
    // modified match.
    return visits == null || visits.isEmpty() ? null : visits.get(0);
  }

  @Deprecated
  public static IVisit getByLocalOrExternalAndDate(long tradePoint,
                                                   String tradePointExternalId,
                                                   DateTime date) {
    DateTime startOfDay = date.minusMinutes(date.getMinuteOfDay())
      .withSecondOfMinute(0).withMillisOfSecond(0);
    long startOfReportDayMs = startOfDay.getMillis();
    long endOfReportDayMs = startOfDay.getMillis() + 86400000L;

    long dateGoBeforeMs = date.minusHours(ReportUtils.getReportLivingHours()).getMillis();

    DbManager manager = DbManager.getInstance();
    SQLiteDatabase database = manager.openDatabase();

    ReportFactory factory = new ReportFactory();

    // external_id is bound as an argument while location id is spliced in; rows without an
    // external id fall back to matching by location.
    String WHERE = "(external_id = ?" +
      " OR (external_id IS NULL AND location_id = " + tradePoint + ")" +
      ")" +
      " AND started_at < " + endOfReportDayMs +
      " AND (started_at > " + startOfReportDayMs +
      " AND ( status >= 100" +
      " OR started_at > " + dateGoBeforeMs +
      ") OR ( status < 100" +
      " AND started_at > " + dateGoBeforeMs + "))";

    try {
      // Grouping by location_id with MAX(last_modified) makes SQLite take the other bare columns
      // from the newest row of each group; the groups are then ordered by status ascending and the
      // first one is read.
      Cursor cursor = database.query("base_report",
        new String[]{"report", "id", "status",
          "type", "MAX(last_modified)", "questionary_spent_time"},
        WHERE, new String[]{String.valueOf(tradePointExternalId)}, "location_id", null,
        "status ASC");
      if (cursor.moveToFirst()) {
        IVisit visit = readVisitFromCursor(cursor, factory);
        cursor.close();
        return visit;
      }
      cursor.close();
    } finally {
      manager.closeDatabase();
    }
    return null;
  }

  public static void update(IVisit visit, boolean updateLastModified) {
    update(visit, updateLastModified, false);
  }

  /**
   * Unless databaseOnly is set, the server id stored in the row replaces the one in memory before
   * the write, so a stale in-memory id cannot overwrite it. A missing row makes getVisitServerId
   * throw; the exception is printed, and the transaction is rolled back.
   */
  public static void update(IVisit visit, boolean updateLastModified, boolean databaseOnly) {
    DbManager manager = DbManager.getInstance();
    SQLiteDatabase database = manager.openDatabase();
    database.beginTransaction();
    try {
      if (!databaseOnly) {
        visit.setId(getVisitServerId(visit.getDatabaseId(), database));
      }

      updateVisit(visit, updateLastModified, database);
      database.setTransactionSuccessful();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      database.endTransaction();
      manager.closeDatabase();
    }
  }

  /**
   * Reads the full stored visit, replaces only its server id and writes it back without touching
   * last_modified; a missing row makes getVisitCursor throw, and that is printed, with nothing
   * written.
   */
  public static void updateServerId(long databaseId, long serverId) {
    DbManager manager = DbManager.getInstance();
    SQLiteDatabase database = manager.openDatabase();
    ReportFactory factory = new ReportFactory();
    database.beginTransaction();
    try {
      IVisit visit;
      {
        Cursor cursor = getVisitCursor(database, databaseId, DEFAULT_VISIT_COLUMNS);
        // getVisitCursor has already moved the cursor to the first row, so it can be read
        // directly.
        visit = readVisitFromCursor(cursor, factory);
        cursor.close();
      }
      visit.setId(serverId);

      updateVisit(visit, false, database);
      database.setTransactionSuccessful();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      database.endTransaction();
      manager.closeDatabase();
    }
  }

  /**
   * Returns server id of visit with specified database id.
   */
  public static long getServerId(long databaseId) {
    DbManager manager = DbManager.getInstance();
    SQLiteDatabase database = manager.openDatabase();
    try {
      // A missing row throws IllegalStateException to the caller, and finally still releases the
      // connection.
      return getVisitServerId(databaseId, database);
    } finally {
      manager.closeDatabase();
    }
  }

  /**
   * Unlike getByDatabaseId, which returns null, a missing row here throws IllegalStateException
   * from getVisitCursor.
   */
  public static IVisit getVisitById(long id) {
    DbManager manager = DbManager.getInstance();
    SQLiteDatabase database = manager.openDatabase();
    ReportFactory factory = new ReportFactory();
    try {
      IVisit visit;
      {
        Cursor cursor = getVisitCursor(database, id, DEFAULT_VISIT_COLUMNS);
        visit = readVisitFromCursor(cursor, factory);
        cursor.close();
      }
      return visit;
    } finally {
      manager.closeDatabase();
    }
  }

  /**
   * Deletes by database id; a null visit or database deletes nothing, and 0 is logged.
   */
  public static void remove(IVisit visit) {
    DbManager manager = DbManager.getInstance();
    SQLiteDatabase database = manager.openDatabase();
    int removedRows = 0;
    try {
      if (database != null && visit != null) {
        removedRows = database.delete("base_report", "id=?",
          new String[]{String.valueOf(visit.getDatabaseId())});
      }
      Logger.debug(ReportDataBase.class, "removed rows: " + removedRows);
    } finally {
      manager.closeDatabase();
    }
  }

  /**
   * Deletes rows with status below 100 that started more than three days before date and returns
   * how many went; for a date at noon, the cut-off is noon three days earlier.
   */
  static int removeOldDrafts(DateTime date) {
    DbManager manager = DbManager.getInstance();
    SQLiteDatabase database = manager.openDatabase();
    int removedRows = 0;
    try {
      removedRows = database.delete("base_report",
        "status < 100 AND " +
          "started_at < " + date.minusDays(3).getMillis(), null);
      Logger.debug(ReportDataBase.class, "removed rows: " + removedRows);
    } finally {
      manager.closeDatabase();
    }
    return removedRows;
  }

  /**
   * report_id is put only when the server id is positive, so an update with id 0 leaves the stored
   * value alone. current and questionary_spent_time are never put here, so visit writes do not
   * disturb time tracking.
   */
  private static ContentValues createContentValues(IVisit visit, boolean updateLastModified) {
    ContentValues cv = new ContentValues();
    cv.put("location_id", visit.getTradePointId());
    cv.put("external_id", visit.getExternalId());
    cv.put("status", visit.getStatus());
    cv.put("report", convertVisitToContentValueField(visit));
    cv.put("started_at", visit.getVisitTimeInfo().getStarted().getMillis());
    cv.put("type", visit.getType());
    if (visit.getId() > 0) {
      cv.put("report_id", visit.getId());
    }
    if (updateLastModified) {
      cv.put("last_modified", DateTimeSynchronizer.now().getMillis());
    }
    return cv;
  }

  /**
   * The output must be readable by the decrypt call in readVisitFromCursor, which uses the same
   * app cipher.
   */
  static String convertVisitToContentValueField(IVisit visit) {
    return App.getInstance().getDataCipher().encrypt(visit.toGson(App.gson()));
  }

  /**
   * Deletes every stored visit by dropping the table and recreating it empty.
   */
  public static void drop() {
    SQLiteDatabase database = DbManager.getInstance().openDatabase();
    dropAllData(database);
    DbManager.getInstance().closeDatabase();
  }

  private static void dropAllData(SQLiteDatabase database) {
    database.execSQL("drop table if exists base_report");
    // This schema is the one the column names in this class refer to; current defaults to 0, and
    // report is not null, which is why every insert needs the encrypted body.
    database.execSQL("create table if not exists base_report(id integer primary key autoincrement, report_id long, location_id long not null, type text not null, status integer not null, started_at long not null, last_modified long not null, report text not null, external_id text, current boolean not null default 0, questionary_spent_time text)");
  }

  public static List<IVisit> getWithSentErrors() {
    return getWithSelect("status == 200");
  }

  public static List<IVisit> getDeliveredBodies() {
    return getWithSelect("status > 120" +
      " AND status != 200");
  }

  /**
   * Status below 20 and started within the living hours before reportDate; with 24 hours and
   * reportDate at noon, rows started after noon the day before match.
   */
  public static List<IVisit> getDrafts(DateTime reportDate) {
    DateTime dateGoBefore = reportDate.minusHours(ReportUtils.getReportLivingHours());

    return getWithSelect("status < 20" +
      " AND started_at > " + dateGoBefore.getMillis());
  }

  public static int getVisitsToUploadCount() {
    DbManager manager = DbManager.getInstance();
    SQLiteDatabase database = manager.openDatabase();
    try {
      // Only ids are fetched because just the row count is needed. The count covers status 100 up
      // to 140 (exclusive) and skips three type prefixes.
      Cursor cursor = database.query(
        "base_report", new String[]{"id"},
        "type NOT LIKE 'PEPSI-W%' AND " +
          "type NOT LIKE 'PEPSI-M%' AND " +
          "type NOT LIKE 'PEPSI-P%' AND " +
          "status >= 100 AND " +
          "status < 140", null, null, null, null);

      int count = cursor.getCount();
      cursor.close();
      return count;
    } finally {
      manager.closeDatabase();
    }
  }

  public static int getVisitsToUploadCount(int daysAgo) {
    // Same filter as the parameterless overload, further limited to rows started after now minus
    // daysAgo days.
    final String WHERE = "type NOT LIKE 'PEPSI-W%' AND " +
      "type NOT LIKE 'PEPSI-M%' AND " +
      "type NOT LIKE 'PEPSI-P%' AND " +
      "status >= 100 AND " +
      "status < 140 AND " +
      "started_at > " + DateTimeSynchronizer.now().minusDays(daysAgo).getMillis();

    DbManager manager = DbManager.getInstance();
    SQLiteDatabase database = manager.openDatabase();
    try {
      Cursor cursor = database.query(
        "base_report",
        new String[]{"id"},
        WHERE, null, null, null, null);
      int count = cursor.getCount();
      cursor.close();
      return count;
    } finally {
      manager.closeDatabase();
    }
  }

  public static int getUndeliveredCount(int daysAgo) {
    // Counts rows with status exactly 100 started within the last daysAgo days, skipping the same
    // three type prefixes.
    final String WHERE = "type NOT LIKE 'PEPSI-W%' AND " +
      "type NOT LIKE 'PEPSI-M%' AND " +
      "type NOT LIKE 'PEPSI-P%' AND " +
      "status == 100 AND " +
      "started_at > " + DateTimeSynchronizer.now().minusDays(daysAgo).getMillis();

    DbManager manager = DbManager.getInstance();
    SQLiteDatabase database = manager.openDatabase();

    try {
      Cursor cursor = database.query(
        "base_report",
        new String[]{"id"},
        WHERE, null, null, null, null);
      int count = cursor.getCount();
      cursor.close();
      return count;
    } finally {
      manager.closeDatabase();
    }
  }

  /**
   * @param mode if 0 selects only visits with status 100, otherwise selects visits with status from 100 to 140 (exclusive)
   */
  public static List<IVisit> getUndelivered(int mode) {
    String WHERE = mode == 0
      ? "status == 100"
      : "status >= 100" +
      " AND status < 140";
    return getWithSelect(WHERE);
  }

  static List<IVisit> getWithSelect(String where) {
    return getWithSelect(where, "last_modified DESC");
  }

  /**
   * where is raw SQL placed as is; with null, SQLiteDatabase.query returns every row. Rows that
   * ReportFactory cannot restore (null) are left out, and the result is always a new list, empty
   * when nothing matches.
   */
  static List<IVisit> getWithSelect(String where, String sortBy) {
    DbManager manager = DbManager.getInstance();
    SQLiteDatabase database = manager.openDatabase();

    List<IVisit> squeezedVisits = new ArrayList<>();

    ReportFactory factory = new ReportFactory();

    try {
      Cursor cursor = database.query(
        "base_report",
        DEFAULT_VISIT_COLUMNS,
        where, null, null, null,
        sortBy
      );

      if (cursor.moveToFirst()) {
        do {
          IVisit squeezedVisit = readVisitFromCursor(cursor, factory);
          if (squeezedVisit != null)
            squeezedVisits.add(squeezedVisit);
        } while (cursor.moveToNext());
      }
      cursor.close();
    } finally {
      manager.closeDatabase();
    }

    return squeezedVisits;
  }

  public static List<IVisit> getFinished() {
    // Ranks statuses 100, 120, 130, 200, 140 in that order, newest first within a rank; any other
    // status of 100 or more gets a NULL rank, which SQLite sorts before all the numbered ranks.
    return getWithSelect(
      "status >= 100",
      "(" +
        "case status " +
        "when 100 then 1 " +
        " when 120 then 2 " +
        " when 130 then 3 " +
        " when 200 then 4 " +
        " when 140 then 5 " +
        " end), " +
        "last_modified DESC");
  }

  static List<IVisit> getRecentList(DateTime reportDate) {
    // Only hours and minutes are subtracted, so seconds and millis carry over: 14:37:25.500 gives
    // a start of 00:00:25.500.
    DateTime normal = reportDate
      .minusHours(reportDate.getHourOfDay())
      .minusMinutes(reportDate.getMinuteOfHour());
    long startOfReportDayMs = normal.getMillis();
    long endOfReportDayMs = normal.getMillis() + 86400000L;

    long dateGoBefore = reportDate.minusHours(ReportUtils.getReportLivingHours()).getMillis();

    /*
    * В рамках учетного дня: чеки, а черновики только в пределах срока жизни отчета
    */
    final String WHERE = "started_at < " + endOfReportDayMs +
      " AND (started_at > " + startOfReportDayMs +
      " AND ( status >= 100" +
      " OR started_at > " + dateGoBefore +
      ") OR ( status < 100" +
      " AND started_at > " + dateGoBefore + "))";

    return getWithSelect(WHERE);
  }

  /**
   * Same filter that removeOldDrafts deletes with, so the rows can be read before they are
   * removed.
   */
  static List<IVisit> getOldDraftVisits(DateTime reportDate) {
    return getWithSelect("status < 100" +
      " AND started_at < " + reportDate.minusDays(3).getMillis());
  }

  /**
   * Returns null when no row has the visit's database id.
   */
  public static IQuestionarySpentTime getQuestionarySpentTime(IVisit visit) {
    DbManager manager = DbManager.getInstance();
    SQLiteDatabase database = manager.openDatabase();
    try {
      return findQuestionarySpentTime(database, visit);
    } finally {
      manager.closeDatabase();
    }
  }

  /**
   * Inside one transaction: stop every running timer except this visit's, then start or resume
   * this visit's only if its stored status is a draft. Without a catch, an exception reaches the
   * caller and endTransaction rolls everything back.
   */
  public static void trackQuestionaryTime(IVisit visit, int questionaryId, TimeProvider timeProvider) {
    DbManager manager = DbManager.getInstance();
    SQLiteDatabase database = manager.openDatabase();
    database.beginTransaction();
    try {
      stopQuestionaryTimeTrackingExceptVisit(database, visit, timeProvider);

      if (!isDraftVisit(getVisitStatus(database, visit))) {
        // Если визит не черновик, то новый трекинг не добавляем,
        // только останавливаем старые.
        database.setTransactionSuccessful();
        return;
      }

      // An existing record resumes with the new questionary id; otherwise a new record is created
      // for the visit. Either way the row is written with current set.
      QuestionarySpentTime spentTime = findQuestionarySpentTime(database, visit);
      boolean busy = spentTime != null;
      if (busy)
        spentTime.startTracking(questionaryId, timeProvider);
      else
        spentTime = QuestionarySpentTime.createByVisit(visit, questionaryId, timeProvider);
      writeQuestionarySpentTime(database, visit.getDatabaseId(), spentTime, true);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      manager.closeDatabase();
    }
  }

  /**
   * Passing null as the excluded visit stops every running timer and clears the current flag on
   * every row.
   */
  public static void stopQuestionaryTimeTracking(TimeProvider timeProvider) {
    DbManager manager = DbManager.getInstance();
    SQLiteDatabase database = manager.openDatabase();
    database.beginTransaction();
    try {
      stopQuestionaryTimeTrackingExceptVisit(database, null, timeProvider);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      manager.closeDatabase();
    }
  }

  /**
   * Writes visit columns by database id; a missing row is updated silently with no error.
   */
  private static void updateVisit(IVisit visit,
                                  boolean updateLastModified,
                                  SQLiteDatabase database) {
    database.update(
      "base_report",
      createContentValues(visit, updateLastModified),
      "id=?", new String[]{String.valueOf(visit.getDatabaseId())});
  }

  /**
   * Returns server id of visit with specified database id.
   */
  private static long getVisitServerId(long databaseId, SQLiteDatabase database) {
    // getVisitCursor has already positioned the cursor, so the value is read without moving it.
    Cursor cursor = getVisitCursor(database, databaseId, "report_id");
    long serverId =
      cursor.getLong(cursor.getColumnIndex("report_id"));
    cursor.close();
    return serverId;
  }

  /**
   * Returns a cursor already on the matching row, which the caller must close; on no match the
   * cursor is closed here and IllegalStateException is thrown.
   */
  private static Cursor getVisitCursor(SQLiteDatabase database, long databaseId, String... columns) {
    Cursor cursor = database.query(
      "base_report",
      columns,
      "id=?",
      new String[]{String.valueOf(databaseId)},
      null, null, null);
    if (!cursor.moveToFirst()) {
      cursor.close();
      throw new IllegalStateException(String.format("Visit with databaseId %s not found", databaseId));
    }
    return cursor;
  }

  /**
   * The cursor must be on a row and carry the columns in DEFAULT_VISIT_COLUMNS. The report text is
   * decrypted and handed to the factory with the id, type and status, and spent time is attached
   * only if the factory returns a visit.
   */
  static IVisit readVisitFromCursor(Cursor cursor, ReportFactory factory) {
    int visitDatabaseId =
      cursor.getInt(cursor.getColumnIndex("id"));
    int status =
      cursor.getInt(cursor.getColumnIndex("status"));

    IVisit report = factory.restoreReport(
      App.getInstance().getDataCipher().decrypt(
        cursor.getString(cursor.getColumnIndex("report"))),
      visitDatabaseId,
      cursor.getString(cursor.getColumnIndex("type")),
      status
    );
    if (report != null)
      report.setQuestionarySpentTime(readQuestionarySpentTimeFromCursor(cursor));
    return report;
  }

  /**
   * Returns 0 when no row has the visit's database id.
   */
  private static int getVisitStatus(SQLiteDatabase database, IVisit visit) {
    Cursor cursor = database.query(
      "base_report",
      new String[]{"status"},
      "id=?",
      new String[]{String.valueOf(visit.getDatabaseId())},
      null, null, null);
    int status = cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndex("status")) : 0;
    cursor.close();
    return status;
  }

  /**
   * Returns null for a missing row; Gson also yields null when the stored column is null.
   */
  private static QuestionarySpentTime findQuestionarySpentTime(SQLiteDatabase database, IVisit visit) {
    Cursor cursor = database.query(
      "base_report",
      new String[]{"questionary_spent_time"},
      "id=?",
      new String[]{String.valueOf(visit.getDatabaseId())},
      null, null, null);
    QuestionarySpentTime spentTime = null;
    if (cursor.moveToFirst())
      spentTime = readQuestionarySpentTimeFromCursor(cursor);
    cursor.close();
    return spentTime;
  }

  /**
   * Walks every row with current=1 from before the first row; each row except the excluded visit
   * has its timer stopped and is saved with current cleared, while the excluded row keeps running.
   */
  private static void stopQuestionaryTimeTrackingExceptVisit(SQLiteDatabase database, IVisit exceptVisit, TimeProvider timeProvider) {
    Cursor cursor = database.query(
      "base_report",
      new String[]{"id", "questionary_spent_time"},
      "current=1", null, null, null, null);
    QuestionarySpentTime spentTime = null;
    long id;
    while (cursor.moveToNext()) {
      spentTime = readQuestionarySpentTimeFromCursor(cursor);
      id = cursor.getLong(cursor.getColumnIndex("id"));

      boolean except = exceptVisit != null && id == exceptVisit.getDatabaseId();
      if (!except) {
        spentTime.stopTracking(timeProvider);
        writeQuestionarySpentTime(database, id, spentTime, false);
      }
    }
    cursor.close();
  }

  private static QuestionarySpentTime readQuestionarySpentTimeFromCursor(Cursor cursor) {
    return questionarySpentTimeFromJson(cursor.getString(cursor.getColumnIndex("questionary_spent_time")));
  }

  /**
   * The only place that sets current, so the flag and the spent-time JSON always change together.
   */
  private static void writeQuestionarySpentTime(SQLiteDatabase database,
                                                long visitId,
                                                QuestionarySpentTime questionarySpentTime,
                                                boolean current) {
    ContentValues contentValues = new ContentValues();
    contentValues.put("current", current ? 1 : 0);
    contentValues.put("questionary_spent_time", questionarySpentTimeToJson(questionarySpentTime));
    database.update(
      "base_report",
      contentValues,
      "id=?",
      new String[]{String.valueOf(visitId)}
    );
  }

  /**
   * Spent time is stored as plain Gson JSON, unlike the report column, which is encrypted.
   */
  private static QuestionarySpentTime questionarySpentTimeFromJson(String json) {
    return App.gson().fromJson(json, QuestionarySpentTime.class);
  }

  private static String questionarySpentTimeToJson(QuestionarySpentTime questionarySpentTime) {
    return App.gson().toJson(questionarySpentTime);
  }

  /**
   * Only the two draft constants from VisitConstants count; any other status, including the 0
   * returned for a missing row, is checked against them the same way.
   */
  private static boolean isDraftVisit(int status) {
    return status == VisitConstants.DRAFT || status == VisitConstants.DRAFT_AFTER_PAUSED;
  }
}
