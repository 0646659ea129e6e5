/*
 * Recreates sku_problem empty, and recreates the problem table empty with its requirements column
 * already present. sku is left untouched.
 */
package android.mysalesteam.ru.ordermodule.db.upgrades;

import android.database.sqlite.SQLiteDatabase;
import android.mysalesteam.ru.ordermodule.db.IUpgradable;

public class Upgrade_to_6 implements IUpgradable {

    @Override
    public void upgrade(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS sku_problem");
        db.execSQL("create table if not exists sku_problem (id integer primary key not null, uuid text not null unique, owner_type integer not null, store_external_id text not null, visit_id inteteg not null, sku_external_id text, category text, brand text, sku_problem text not null,selected_problems text not null,status boolean not null default 0,predefined boolean not null default 0);");

        // Because problem is rebuilt here with requirements, Upgrade_to_9's ALTER on such a table
        // raises an exception, which that step logs.
        db.execSQL("DROP TABLE IF EXISTS problem");
        db.execSQL("CREATE TABLE IF NOT EXISTS problem (id integer primary key not null, problems text not null, cache_date long not null, requirements text);");
    }

    @Override
    public int getVersionTo() {
        return 6;
    }
}
