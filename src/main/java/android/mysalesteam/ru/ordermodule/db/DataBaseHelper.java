/*
 * Opens the order database file named by its caller at schema version 13, building a new file
 * through DBOperator.create and moving an older one forward through DBOperator.migrate.
 */
package android.mysalesteam.ru.ordermodule.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.mysalesteam.ru.ordermodule.OrderKit;

class DataBaseHelper extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper compares this with the file's stored version, so a new upgrade step runs
     * only once this number reaches its target.
     */
    private static final int DATABASE_VERSION = 13;

    DataBaseHelper(String databaseFileName) {
        super(OrderKit.getInstance().getContext(), databaseFileName, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        DBOperator.create(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DBOperator.migrate(db, oldVersion, newVersion);
    }
}
