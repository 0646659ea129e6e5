/*
 * Adds the predefined flag to sku_problem and creates predef_sku_problems_info, which holds a
 * cache date per store external id.
 */
package android.mysalesteam.ru.ordermodule.db.upgrades;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.mysalesteam.ru.ordermodule.OrderKit;
import android.mysalesteam.ru.ordermodule.db.IUpgradable;

/**
 * Изменить таблицу sku_problem
 * Создать таблицу predef_sku_problems_info
 */
public class Upgrade_to_11 implements IUpgradable {
    @Override
    public void upgrade(SQLiteDatabase db) {
        // A sku_problem table created by the earlier upgrade steps already has a predefined
        // column, so this ALTER raises SQLiteException there. The exception is logged and the
        // upgrade goes on to create the next table.
        try {
            db.execSQL("ALTER TABLE sku_problem ADD COLUMN predefined boolean not null default 0");
        } catch (SQLiteException e) {
            OrderKit.getInstance().getLogger().logException(Upgrade_to_11.class, e);
        }
        db.execSQL("CREATE TABLE IF NOT EXISTS predef_sku_problems_info (id integer primary key not null, store_external_id text not null, cache_date long not null);");
    }

    @Override
    public int getVersionTo() {
        return 11;
    }
}
