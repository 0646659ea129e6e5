/*
 * Process-wide manager that shares one writable SQLite connection among callers by counting opens
 * and closes. The first openDatabase builds a DataBaseHelper for the current file name and
 * optional custom schema, and the last matching closeDatabase closes it. The file name comes from
 * the stored username, so changing the name or injecting a schema only affects the next open that
 * starts from a count of zero.
 */
package ru.solnotor.android.database;

import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import java.util.concurrent.atomic.AtomicInteger;

import ru.solnotor.android.App;

public class DbManager {

    private static DbManager instance;

    /**
     * Number of openDatabase calls not yet matched by closeDatabase.
     */
    private AtomicInteger openCounter = new AtomicInteger();

    private DataBaseHelper helper;
    private SQLiteDatabase database;

    private String databaseFileName;

    private boolean useCustomDb;
    private int customDbVersion;
    private ICustomDataBaseSchema customDataBaseSchema;

    private DbManager(){}

    public static synchronized DbManager getInstance() {
        if (instance == null) {
            instance = new DbManager();
            instance.updateDatabaseFileName();
        }
        return instance;
    }

    /**
     * The next getInstance creates a new manager and reads the username again; the old manager's
     * connection state is left as it is.
     */
    public static synchronized void reset() {
        instance = null;
    }

    public synchronized void updateDatabaseFileName() {
        // An empty or missing username gives the file name ".db".
        String defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(App.getInstance()).getString("username", "");
        databaseFileName = defaultSharedPreferences + ".db";
    }

    synchronized void updateDatabaseFileName(String username) {
        databaseFileName = username + ".db";
    }

    /**
     * Открывает БД при первом обращении, иначе возвращает уже открытую.
     * Каждый вызов должен завершаться вызовом {@link #closeDatabase()}.
     */
    synchronized SQLiteDatabase openDatabase() {
        // Only the open that raises the count from 0 to 1 creates the helper; later opens return
        // the same database object.
        if (openCounter.incrementAndGet() == 1) { // Opening new database
            if (useCustomDb) {
                helper = new DataBaseHelper(databaseFileName, customDbVersion, customDataBaseSchema);
            } else {
                helper = new DataBaseHelper(databaseFileName);
            }
            database = helper.getWritableDatabase();
        }
        return database;
    }

    /**
     * Закрывает БД, когда освобождено последнее обращение к ней.
     */
    synchronized void closeDatabase() {
        // Reaching 0 closes both the database and its helper, so the next open builds them again.
        if (openCounter.decrementAndGet() == 0) { // Closing database
            database.close();
            helper.close();
        }
    }

    /**
     * Takes effect only when openDatabase next creates a helper, not on a connection that is
     * already open.
     */
    synchronized void injectCustomDb(int customDbVersion, ICustomDataBaseSchema customDataBaseSchema) {
        this.useCustomDb = true;
        this.customDbVersion = customDbVersion;
        this.customDataBaseSchema = customDataBaseSchema;
    }

    synchronized void resetCustomDb() {
        this.useCustomDb = false;
        this.customDbVersion = 0;
        this.customDataBaseSchema = null;
    }

}
