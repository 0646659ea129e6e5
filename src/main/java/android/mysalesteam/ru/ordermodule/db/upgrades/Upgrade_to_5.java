/*
 * Drops and recreates sku and sku_problem with the same definitions as before, so any rows stored
 * since the previous step are lost.
 */
package android.mysalesteam.ru.ordermodule.db.upgrades;

import android.database.sqlite.SQLiteDatabase;
import android.mysalesteam.ru.ordermodule.db.IUpgradable;

/**
 * То же самое, что и Upgrade_to_4
 */
public class Upgrade_to_5 implements IUpgradable {
    @Override
    public void upgrade(SQLiteDatabase db) {
        // Dropping first means the CREATE always builds the table from this definition and never
        // keeps an older one.
        db.execSQL("DROP TABLE IF EXISTS sku");
        db.execSQL("create table if not exists sku (id integer primary key not null, external_id text not null, store_external_id text not null, sku text not null, brand text not null, category text not null, name text not null);");

        db.execSQL("DROP TABLE IF EXISTS sku_problem");
        db.execSQL("create table if not exists sku_problem (id integer primary key not null, uuid text not null unique, owner_type integer not null, store_external_id text not null, visit_id inteteg not null, sku_external_id text, category text, brand text, sku_problem text not null,selected_problems text not null,status boolean not null default 0,predefined boolean not null default 0);");
    }

    @Override
    public int getVersionTo() {
        return 5;
    }
}
