/*
 * Shares one SQLiteDatabase by reference counting. The first openDatabase builds a DataBaseHelper
 * for the current file name and opens it writable; later calls reuse that handle. Only the
 * closeDatabase that brings the count back to zero closes it, so each open must be paired with
 * exactly one close.
 */
package android.mysalesteam.ru.ordermodule.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.mysalesteam.ru.ordermodule.OrderKit;

import java.util.concurrent.atomic.AtomicInteger;

public class DataBaseManager {

    private static DataBaseManager instance;
    private String databaseFileName;

    private SQLiteDatabase database;
    private DataBaseHelper helper;

    private AtomicInteger openCounter = new AtomicInteger();

    private DataBaseManager() {
    }

    public static synchronized DataBaseManager getInstance() {
        if (instance == null) {
            instance = new DataBaseManager();
            instance.updateDatabaseFileName();
        }
        return instance;
    }

    public static synchronized void reset() {
        // The next getInstance builds a new instance with a zero count and a freshly computed file
        // name.
        instance = null;
    }

    public synchronized void updateDatabaseFileName() {
        String userId = OrderKit.getInstance().getUser();

        // For user 42 the file is 42_orders.db. A changed name takes effect only at the next first
        // open, not while a connection is held.
        databaseFileName = userId + "_orders.db";
    }

    public synchronized SQLiteDatabase openDatabase() {
        if (openCounter.incrementAndGet() == 1) {
            helper = new DataBaseHelper(databaseFileName);
            database = helper.getWritableDatabase();
        }
        return database;
    }

    public synchronized void closeDatabase() {
        if (openCounter.decrementAndGet() == 0) {
            database.close();
            helper.close();
        }
    }

    public void deleteDatabase(Context context) {
        if (databaseFileName == null || databaseFileName.isEmpty()) {
            return;
        }

        context.deleteDatabase(databaseFileName);
    }
}
