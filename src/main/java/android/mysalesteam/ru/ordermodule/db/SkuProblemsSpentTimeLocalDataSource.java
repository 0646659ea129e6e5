/*
 * Keeps one JSON-serialized SkuProblemsSpentTime per visit in the sku_problems_spent_time table,
 * with a current flag marking visits whose timer is running. Every public method returns a lazy
 * RxJava Single or Completable, so nothing touches the database until it is subscribed. Each one
 * opens the database through DataBaseManager and closes it in a finally block. Starting a visit
 * first stops every other current visit inside one transaction. Both stopping and starting
 * round-trip the object through Gson: read the JSON, call stopTracking or startTracking with the
 * shared timeProvider, and write the JSON back.
 */
package android.mysalesteam.ru.ordermodule.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.mysalesteam.ru.ordermodule.OrderKit;
import android.mysalesteam.ru.ordermodule.models.skuproblems.SkuProblemsSpentTime;
import android.mysalesteam.ru.ordermodule.repositories.skuproblems.ISpentTimeLocalDataSource;
import android.mysalesteam.ru.ordermodule.utils.JsonParser;

import com.google.gson.Gson;

import java.util.concurrent.Callable;

import io.reactivex.Completable;
import io.reactivex.Single;

import ru.solnotor.android.commonslib.util.function.Predicate;

public class SkuProblemsSpentTimeLocalDataSource implements ISpentTimeLocalDataSource {
    /**
     * Clock passed to every startTracking and stopTracking call, so all recorded times come from
     * one source.
     */
    private final OrderKit.OrderSynchronizedDateTime timeProvider;
    private final OrderKit.OrderLogger logger;

    public SkuProblemsSpentTimeLocalDataSource(OrderKit.OrderSynchronizedDateTime timeProvider, OrderKit.OrderLogger logger) {
        this.timeProvider = timeProvider;
        this.logger = logger;
    }

    /**
     * Emits true when any row exists for the visit, whether or not it is current, so a visit that
     * was started and later stopped still counts as tracked.
     */
    @Override
    public Single<Boolean> isTrackedBefore(final long visitId) {
        return Single.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                final DataBaseManager instance = DataBaseManager.getInstance();
                final SQLiteDatabase db = instance.openDatabase();
                boolean exists = false;
                try {
                    final String[] columns = {"id"};
                    final Cursor cursor = db.query("sku_problems_spent_time",
                            columns,
                            "visit_id=?",
                            new String[] {String.valueOf(visitId)},
                            null,
                            null,
                            null);
                    exists = cursor.getCount() > 0;
                    cursor.close();
                } finally {
                    instance.closeDatabase();
                }
                return exists;
            }
        });
    }

    /**
     * Resumes or creates the visit's record by passing startTracking only the category and the
     * clock.
     */
    @Override
    public Completable start(long visitId, String category, String user, String storeId) {
        return start(visitId, new TimeStarter() {
            @Override
            public void start(SkuProblemsSpentTime time) {
                time.startTracking(category, timeProvider);
            }
        }, user, storeId);
    }

    /**
     * Same flow as start, except that startTracking also gets initialTime for the visit being
     * started.
     */
    @Override
    public Completable startWithInitial(final long visitId,
                                        final String category,
                                        final long initialTime,
                                        final String user,
                                        final String storeId) {
        return start(visitId, new TimeStarter() {
            @Override
            public void start(SkuProblemsSpentTime time) {
                time.startTracking(category, initialTime, timeProvider);
            }
        }, user, storeId);
    }

    /**
     * Stops every current row, because the predicate accepts any visit id. Unlike start, it runs
     * without a transaction.
     */
    @Override
    public Completable stop() {
        return Completable.fromRunnable(new Runnable() {
            @Override
            public void run() {
                final DataBaseManager instance = DataBaseManager.getInstance();
                final SQLiteDatabase db = instance.openDatabase();
                final Gson gson = JsonParser.getParser();
                try {
                    stopCurrent(new Predicate<Long>() {
                        @Override
                        public boolean test(Long v) {
                            return true;
                        }
                    }, db, gson);
                } finally {
                    instance.closeDatabase();
                }
            }
        });
    }

    /**
     * A missing row becomes SkuProblemsSpentTime.NO_VALUE rather than null, because an RxJava 2
     * Single created by fromCallable signals an error when the callable returns null.
     */
    @Override
    public Single<SkuProblemsSpentTime> getSpentTime(final long visitId) {
        return Single.fromCallable(new Callable<SkuProblemsSpentTime>() {
            @Override
            public SkuProblemsSpentTime call() throws Exception {
                final DataBaseManager instance = DataBaseManager.getInstance();
                final SQLiteDatabase db = instance.openDatabase();
                final Gson gson = JsonParser.getParser();
                SkuProblemsSpentTime result = null;
                try {
                    result = findByVisit(visitId, db, gson);
                } finally {
                    instance.closeDatabase();
                }
                return result != null ? result : SkuProblemsSpentTime.NO_VALUE;
            }
        });
    }

    /**
     * Removes every row for the visit, current or not. A later start for the same visit then
     * inserts a fresh row, taking the user and store id it is given.
     */
    @Override
    public Completable deleteTime(final long visitId) {
        return Completable.fromRunnable(new Runnable() {
            @Override
            public void run() {
                logger.logInfo(SkuProblemsSpentTimeLocalDataSource.class,
                        String.format("Deleting spent time, visitId %s", visitId));
                final DataBaseManager instance = DataBaseManager.getInstance();
                final SQLiteDatabase db = instance.openDatabase();
                try {
                    db.delete("sku_problems_spent_time",
                            "visit_id=?",
                            new String[] {String.valueOf(visitId)});
                } finally {
                    instance.closeDatabase();
                }
            }
        });
    }

    /**
     * Reads only the first matching row and returns null when there is none. Callers must pass an
     * open database, and this method does not close it.
     */
    private SkuProblemsSpentTime findByVisit(long visitId, SQLiteDatabase db, Gson gson) {
        final String[] cols = new String[] {"spent_time"};
        final Cursor cursor = db.query("sku_problems_spent_time",
                cols,
                "visit_id=?",
                new String[] {String.valueOf(visitId)},
                null,
                null,
                null);
        try {
            return cursor.moveToFirst() ? readFromCursor(cursor, gson) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Example: visit 5 is current and start(7) runs. stopCurrent stops visit 5 and writes it back
     * with current=0. findByVisit(7) then either resumes the stored row or builds a new one, and
     * the result is written with current=1. If visit 7 is already current, it is not stopped
     * first, and startTracking is simply called on it again.
     */
    private Completable start(final long visitId,
                              final TimeStarter starter,
                              final String user,
                              final String storeId) {
        return Completable.fromRunnable(new Runnable() {
            @Override
            public void run() {
                final DataBaseManager instance = DataBaseManager.getInstance();
                final SQLiteDatabase db = instance.openDatabase();
                final Gson gson = JsonParser.getParser();
                // The transaction makes stopping other visits and starting this one commit
                // together. An exception from Gson, the starter or insertOrThrow skips
                // setTransactionSuccessful, so endTransaction rolls every step back.
                db.beginTransaction();
                try {
                    stopCurrent(new Predicate<Long>() {
                        @Override
                        public boolean test(Long v) {
                            return v != visitId;
                        }
                    }, db, gson);
                    // Runs after stopCurrent, so if visit 7 was itself current, its row still
                    // carries its running state here.
                    SkuProblemsSpentTime spentTime = findByVisit(visitId, db, gson);
                    if (spentTime != null) {
                        starter.start(spentTime);
                        update(spentTime, visitId, true, db, gson);
                    } else {
                        // User and store id are used only for a new row. An existing row keeps
                        // the ones it was saved with.
                        spentTime = new SkuProblemsSpentTime(visitId, user, storeId);
                        starter.start(spentTime);
                        insert(spentTime, visitId, true, db, gson);
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                    instance.closeDatabase();
                }
            }
        });
    }

    /**
     * Visits every row whose current flag is 1 and, for each one the predicate accepts,
     * deserializes it, calls stopTracking and writes it back with current=0. The write is an
     * update, so the set of rows the cursor walks does not change.
     */
    private void stopCurrent(Predicate<Long> predicate, SQLiteDatabase db, Gson gson) {
        final Cursor cursor = db.query("sku_problems_spent_time",
                new String[] {"visit_id",
                        "spent_time"},
                "current=1",
                null,
                null,
                null,
                null);
        try {
            while (cursor.moveToNext()) {
                final long visitId = DbUtils.getLong(cursor, "visit_id");
                // visitId is unboxed to a long before the predicate's != comparison, so ids are
                // compared by value and not by Long identity.
                if (predicate.test(visitId)) {
                    final SkuProblemsSpentTime spentTime = readFromCursor(cursor, gson);
                    spentTime.stopTracking(timeProvider);
                    // update matches by visit_id, so it rewrites every row of that visit, not just
                    // the one under the cursor.
                    update(spentTime, visitId, false, db, gson);
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Unlike update, insertOrThrow raises an exception on failure, which aborts the transaction in
     * start.
     */
    private void insert(SkuProblemsSpentTime spentTime, long visitId, boolean current, SQLiteDatabase db, Gson gson) {
        db.insertOrThrow("sku_problems_spent_time",
                null,
                convertToContentValues(visitId, spentTime, current, gson));
    }

    private void update(SkuProblemsSpentTime spentTime, long visitId, boolean current, SQLiteDatabase db, Gson gson) {
        db.update("sku_problems_spent_time",
                convertToContentValues(visitId, spentTime, current, gson),
                "visit_id=?",
                new String[] {String.valueOf(visitId)});
    }

    /**
     * The whole object is stored as JSON in spent_time, and current is stored as 1 or 0 so that
     * stopCurrent's "current=1" filter matches it.
     */
    private ContentValues convertToContentValues(long visitId, SkuProblemsSpentTime spentTime, boolean current, Gson gson) {
        final ContentValues values = new ContentValues();
        values.put("visit_id", visitId);
        values.put("spent_time", gson.toJson(spentTime));
        values.put("current", current ? 1 : 0);
        return values;
    }

    /**
     * Gson rebuilds the object from its stored fields, so renaming or retyping fields of
     * SkuProblemsSpentTime changes how existing rows are read.
     */
    private SkuProblemsSpentTime readFromCursor(Cursor cursor, Gson gson) {
        return gson.fromJson(DbUtils.getString(cursor, "spent_time"),
                SkuProblemsSpentTime.class);
    }

    /**
     * Lets both public start variants share the transactional flow and differ only in which
     * startTracking overload they call.
     */
    private interface TimeStarter {
        void start(SkuProblemsSpentTime spentTime);
    }
}
