/*
 * Creates price_monitoring_item. There, uuid must be unique and status defaults to 0.
 */
package android.mysalesteam.ru.ordermodule.db.upgrades;

import android.database.sqlite.SQLiteDatabase;
import android.mysalesteam.ru.ordermodule.db.IUpgradable;

public class Upgrade_to_12 implements IUpgradable {
    @Override
    public void upgrade(SQLiteDatabase db) {
        // IF NOT EXISTS turns a repeated run into a no-op, but it also leaves an existing table
        // with its old columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS price_monitoring_item (id integer primary key not null, uuid text not null unique, store_external_id text not null, visit_id inteteg not null, item text not null,status boolean not null default 0,finished_at long not null);");
    }

    @Override
    public int getVersionTo() {
        return 12;
    }
}
