/*
 * Adds the sku_version table, then rewrites every stored sku row. Each row's JSON is parsed into
 * Sku, its matrixId is set to -1, and it is serialized back into the same row by id.
 */
package android.mysalesteam.ru.ordermodule.db.upgrades;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.mysalesteam.ru.ordermodule.db.DbUtils;
import android.mysalesteam.ru.ordermodule.db.IUpgradable;
import android.mysalesteam.ru.ordermodule.models.Sku;
import android.mysalesteam.ru.ordermodule.utils.JsonParser;

import com.google.gson.Gson;

/**
 * Создать таблицу sku_version
 * Заполнить поле matrixId у сохранённых SKU значением -1
 */
public class Upgrade_to_10 implements IUpgradable {
    @Override
    public void upgrade(SQLiteDatabase db) {
        // With IF NOT EXISTS, an existing sku_version table is left as it is, and the method goes
        // on to rewrite the sku rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS sku_version (id integer primary key not null, store_external_id text not null, server_version text, local_version text);");
        fillSkuMatrixIdWithEmptyValue(db);
    }

    private void fillSkuMatrixIdWithEmptyValue(SQLiteDatabase db) {
        final Gson gson = JsonParser.getParser();
        final Cursor cursor = db.query("sku",
                new String[] {"id", "sku"},
                null,
                null,
                null,
                null,
                null);
        // Walks the full table with no filter, so every row is rewritten, including rows that
        // already hold a matrixId.
        while (cursor.moveToNext()) {
            final Sku sku = gson.fromJson(DbUtils.getString(cursor, "sku"), Sku.class);
            sku.setMatrixId(-1L);
            final long skuId = DbUtils.getLong(cursor, "id");
            final ContentValues values = new ContentValues();
            // Only the sku JSON column is updated. The separate brand, category and name columns
            // are not touched.
            values.put("sku", gson.toJson(sku));
            db.update("sku",
                    values,
                    "id=?",
                    new String[] {String.valueOf(skuId)});
        }
        cursor.close();
    }

    @Override
    public int getVersionTo() {
        return 10;
    }
}
