/*
 * Adds the requirements column to problem if it is not there yet.
 */
package android.mysalesteam.ru.ordermodule.db.upgrades;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.mysalesteam.ru.ordermodule.OrderKit;
import android.mysalesteam.ru.ordermodule.db.IUpgradable;

public class Upgrade_to_9 implements IUpgradable {
    @Override
    public void upgrade(SQLiteDatabase db) {
        // When problem already has requirements, as tables built by Upgrade_to_6 do, the ALTER
        // throws SQLiteException. It is logged, and the upgrade still completes.
        try {
            db.execSQL("ALTER TABLE problem ADD COLUMN requirements text");
        } catch (SQLiteException e) {
            OrderKit.getInstance().getLogger().logException(Upgrade_to_9.class, e);
        }
    }

    @Override
    public int getVersionTo() {
        return 9;
    }
}
