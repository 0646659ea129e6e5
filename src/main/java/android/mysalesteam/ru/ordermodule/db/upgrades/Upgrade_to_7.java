/*
 * Drops and recreates only sku_problem, clearing its rows, while sku and problem keep their data.
 */
package android.mysalesteam.ru.ordermodule.db.upgrades;

import android.database.sqlite.SQLiteDatabase;
import android.mysalesteam.ru.ordermodule.db.IUpgradable;

public class Upgrade_to_7 implements IUpgradable {
    @Override
    public void upgrade(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS sku_problem");
        db.execSQL("create table if not exists sku_problem (id integer primary key not null, uuid text not null unique, owner_type integer not null, store_external_id text not null, visit_id inteteg not null, sku_external_id text, category text, brand text, sku_problem text not null,selected_problems text not null,status boolean not null default 0,predefined boolean not null default 0);");
    }

    @Override
    public int getVersionTo() {
        return 7;
    }
}
