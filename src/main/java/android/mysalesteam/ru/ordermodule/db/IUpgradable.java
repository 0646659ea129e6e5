/*
 * One schema step: upgrade changes the database to the version that getVersionTo reports.
 */
package android.mysalesteam.ru.ordermodule.db;

import android.database.sqlite.SQLiteDatabase;

public interface IUpgradable {

    void upgrade(SQLiteDatabase database);

    int getVersionTo();
}
