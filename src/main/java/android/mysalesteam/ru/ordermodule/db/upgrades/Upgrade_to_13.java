/*
 * Creates price_monitoring_categories_info, which holds only an id and a cache date, and
 * price_monitoring_categories, which holds a name and a category per row.
 */
package android.mysalesteam.ru.ordermodule.db.upgrades;

import android.database.sqlite.SQLiteDatabase;
import android.mysalesteam.ru.ordermodule.db.IUpgradable;

public class Upgrade_to_13 implements IUpgradable {
    @Override
    public void upgrade(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS price_monitoring_categories_info (id integer primary key not null, cache_date text not null);");
        db.execSQL("CREATE TABLE IF NOT EXISTS price_monitoring_categories (id integer primary key not null, name text not null, category text not null);");
    }

    @Override
    public int getVersionTo() {
        return 13;
    }
}
