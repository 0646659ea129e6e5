package android.mysalesteam.ru.ordermodule.db.upgrades;

import android.database.sqlite.SQLiteDatabase;
import android.mysalesteam.ru.ordermodule.db.IUpgradable;

/**
 * Creates the table SkuProblemsSpentTimeLocalDataSource reads and writes: spent_time holds the
 * JSON object, and current defaults to 0, matching that class's 1 or 0 writes.
 */
public class Upgrade_to_8 implements IUpgradable {
    @Override
    public void upgrade(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS sku_problems_spent_time (id integer primary key not null, visit_id integer not null, current boolean not null default 0, spent_time text not null);");
    }

    @Override
    public int getVersionTo() {
        return 8;
    }
}
