/*
 * Migration from VERSION_20180924 to VERSION_20181011. It clears the image disk cache, then in one
 * transaction rewrites the cached visit plan, empties the planograms table and adds created_at and
 * content_type text columns to it. The plan sits encrypted in the cache row named 6. It is
 * decrypted, parsed into the private mirror classes, given planogram_file_ids copied from
 * planogram_image_ids where missing, then re-encrypted and stored back. A plan whose decrypted
 * text lacks the expected key is deleted instead.
 */
package ru.solnotor.android.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import ru.solnotor.android.App;
import ru.solnotor.android.models.json.DefaultMstAnswer;
import ru.solnotor.android.models.json.visit.QuestionaryInfo;

public class Upgrader_20181011 implements IUpgradable {

    @Override
    public int getVersionFrom() {
        return DataBaseUpgrader.VERSION_20180924;
    }

    @Override
    public int getVersionTo() {
        return DataBaseUpgrader.VERSION_20181011;
    }

    @Override
    public void upgrade(int oldVersion, SQLiteDatabase database) {
        // The disk cache is cleared before and outside the transaction, so this step is not undone
        // if a later step throws.
        App.getImageLoader().getDiskCache().clear();

        database.beginTransaction();

        try {
            migrateVisitPlan(database);

            // Planogram rows are deleted before the columns are added, so no existing row is left
            // with empty created_at or content_type. If either ALTER TABLE throws,
            // setTransactionSuccessful is skipped and the plan rewrite and deletions roll back.
            clearPlanogramCache(database);
            addPlanogramCreatedAtField(database);
            addPlanogramContentTypeField(database);

            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }



    private void migrateVisitPlan(SQLiteDatabase database) {
        Cursor cursor = getVisitPlanCursor(database);

        // A missing cursor or an empty result means there is nothing to migrate; the cursor is
        // still closed on that path.
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            }
            return;
        }

        // Only the first matching row is migrated.
        cursor.moveToFirst();

        String cipheredJson = cursor.getString(0);
        String decryptedString = App.getInstance().getDataCipher().decrypt(cipheredJson);

        if (isSuccessfulDecrypted(decryptedString)) {
            String migratedJson = getMigratedVisitPlanJson(decryptedString);
            saveMigratedData(database, migratedJson);
        } else {
            clearPlan(database);
        }

        cursor.close();
    }

    /**
     * Mirrors the stored plan JSON so Gson can read it and write it back. Fields are declared even
     * where the migration never touches them, because Gson writes out only declared or inherited
     * fields, and JSON keys without a field would vanish from the rewritten plan.
     */
    private class VisitPlanJsonMigration extends DefaultMstAnswer {
        private VisitDayPlanJsonMigration today;
        private VisitDayPlanJsonMigration tomorrow;

        void migrate() {
            migrateDayPlan(today.locations);
            migrateDayPlan(tomorrow.locations);
        }

        /**
         * A location with planogram_file_ids null and planogram_image_ids [4, 9] ends with
         * planogram_file_ids [4, 9]. A location that already has file ids keeps them.
         */
        private void migrateDayPlan(List<LocationJson> locations) {
            for (LocationJson location : locations) {
                if (location.planogram_file_ids == null) {
                    location.planogram_file_ids = location.planogram_image_ids;
                }
            }
        }

        private final class VisitDayPlanJsonMigration {
            private String date;

            private ArrayList<LocationJson> locations;
        }

        private final class LocationJson {
            private int id;
            private String name, address, external_id;
            private List<Integer> planogram_file_ids;
            private List<Integer> planogram_image_ids;
            private List<QuestionaryInfo> questionaries;
            private boolean planned;
            private boolean visit_finished;
            private float latitude, longitude;
        }
    }

    private String getMigratedVisitPlanJson(String originalJson) {
        VisitPlanJsonMigration visitPlanJson = App.gson().fromJson(originalJson, VisitPlanJsonMigration.class);
        visitPlanJson.migrate();

        return App.gson().toJson(visitPlanJson);
    }

    /**
     * Deleting first makes the rewrite replace the row named 6 instead of adding a second one
     * beside it.
     */
    private void saveMigratedData(SQLiteDatabase database, String json) {
        database.delete("cache", "cache_name=?", new String[]{String.valueOf(6)});

        String encryptedJson = App.getInstance().getDataCipher().encrypt(json);

        ContentValues values = new ContentValues();
        values.put("cache_name", 6);
        values.put("cache_value", encryptedJson);
        database.insert("cache", null, values);
    }

    private Cursor getVisitPlanCursor(SQLiteDatabase database) {
        return database.query("cache",
                new String[]{"cache_value"},
                "cache_name=?",
                new String[]{String.valueOf(6)}, null, null, null);
    }

    /**
     * Used when decryption did not yield a plan, so the unreadable row is removed rather than
     * kept.
     */
    private void clearPlan(SQLiteDatabase database) {
        database.delete("cache", "cache_name=6", null);
    }

    private void clearPlanogramCache(SQLiteDatabase database) {
        database.delete("planograms", null, null);
    }

    private void addPlanogramCreatedAtField(SQLiteDatabase database) {
        database.execSQL("ALTER TABLE planograms ADD COLUMN created_at text");
    }

    private void addPlanogramContentTypeField(SQLiteDatabase database) {
        database.execSQL("ALTER TABLE planograms ADD COLUMN content_type text");
    }

    /**
     * Any decrypted text without that key counts as a failed decryption, and the caller then
     * deletes the plan.
     */
    private boolean isSuccessfulDecrypted(String serializedCache) {
        return serializedCache.contains("today"); // "today" - ключь для части кэша с планом
    }


}
