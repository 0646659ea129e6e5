/*
 * Keeps each store's skus in SQLite as JSON rows keyed by store id, and keeps a sku_version table
 * whose server and local versions decide whether those skus are current. Every method takes a
 * database handle from DataBaseManager and releases it with closeDatabase in a finally block.
 * Reads are deferred inside Single.fromCallable, while writes run at once inside a transaction.
 * saveSkus and endTransaction share the pendingChange flag, so a change signal goes out on
 * changeSubject only after the outermost transaction ends. Each beginTransaction call must be
 * paired with endTransaction, which releases the extra open it left behind.
 */
package android.mysalesteam.ru.ordermodule.db

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.mysalesteam.ru.ordermodule.models.Sku
import android.mysalesteam.ru.ordermodule.repositories.skus.SkuLocalDataSource
import android.mysalesteam.ru.ordermodule.utils.GuavaSubstitute
import android.mysalesteam.ru.ordermodule.utils.JsonParser
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

class AppSkuLocalDataSource : SkuLocalDataSource {

    /**
     * Serialized so onNext calls from saveSkus and endTransaction on different threads are
     * delivered one at a time; a PublishSubject replays nothing, so subscribers only see changes
     * made after they subscribe.
     */
    private val changeSubject: Subject<Int> = PublishSubject.create<Int>().toSerialized()

    // Set when skus were saved inside an outer transaction, signalled once that one ends.
    @Volatile
    private var pendingChange = false

    override fun getSkus(storeId: String): Single<List<Sku>> {
        // The query runs only on subscription, and rows come back ordered by the id column; a
        // store with no rows yields an empty list.
        return Single.fromCallable {
            val dbManager = DataBaseManager.getInstance()
            val db: SQLiteDatabase = dbManager.openDatabase()
            val parser: Gson = JsonParser.getParser()
            val skus: MutableList<Sku> = ArrayList()
            try {
                val cursor: Cursor = db.query("sku",
                        arrayOf("sku"), "sku.store_external_id=?", arrayOf(storeId), null, null, "id")

                while (cursor.moveToNext()) {
                    // The sku column holds the whole Sku as JSON, as written by
                    // convertToContentValues.
                    val sku: Sku = parser.fromJson(DbUtils.getString(cursor, "sku"), Sku::class.java)
                    skus.add(sku)
                }
                cursor.close()
                return@fromCallable skus
            } finally {
                dbManager.closeDatabase()
            }
        }
    }

    override fun saveSkusServerVersion(storeId: String, serverVersion: String?) {
        // A null version is stored as SQL NULL, which isSkuVersionActual always treats as not
        // actual.
        saveSkusServerVersions(mapOf(Pair(storeId, serverVersion)))
    }

    override fun saveSkusServerVersions(storeIdToVersion: Map<String, String?>) {
        val dbManager = DataBaseManager.getInstance()
        val db: SQLiteDatabase = dbManager.openDatabase()
        // One transaction covers all stores, so either every version in the map is written or none
        // is; existing rows only get server_version replaced and keep their local_version.
        db.beginTransaction()
        try {
            for ((storeId, serverVersion) in storeIdToVersion) {
                val cv = ContentValues()
                cv.put("store_external_id", storeId)
                cv.put("server_version", serverVersion)
                writeSkusVersion(db, storeId, cv)
            }

            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
            dbManager.closeDatabase()
        }
    }

    override fun saveSkus(storeId: String, skus: List<Sku>, version: String) {
        val dbManager = DataBaseManager.getInstance()
        val db: SQLiteDatabase = dbManager.openDatabase()
        val gson = JsonParser.getParser()
        // Records whether an outer transaction was still open when this one ended.
        var nested = false
        db.beginTransaction()
        try {
            writeSkus(storeId, skus, db, gson)
            val cv = ContentValues()
            cv.put("store_external_id", storeId)
            cv.put("local_version", version)
            // Leaves server_version untouched, so the store counts as actual once this version
            // equals the stored server version.
            writeSkusVersion(db, storeId, cv)

            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
            // Checked after endTransaction, so it is true only when an outer transaction is still
            // open.
            nested = db.inTransaction()
            dbManager.closeDatabase()
        }
        // Reached only without exceptions. Outside an outer transaction this follows the commit,
        // so subscribers that re-read see the new skus; inside one, endTransaction() signals it.
        // The value 0 is only a signal.
        if (nested) {
            pendingChange = true
        } else {
            changeSubject.onNext(0)
        }
    }

    override fun areSkusActual(storeId: String): Single<Boolean> {
        return Single.fromCallable {
            val dbManager = DataBaseManager.getInstance()
            val db: SQLiteDatabase = dbManager.openDatabase()
            try {
                val cursor: Cursor = db.query("sku_version",
                        arrayOf("server_version", "local_version"),
                        "store_external_id=?",
                        arrayOf(storeId),
                        null, null, null)
                // Stays false when the store has no sku_version row.
                var actual = false
                if (cursor.moveToFirst()) {
                    actual = isSkuVersionActual(cursor)
                }
                cursor.close()
                return@fromCallable actual
            } finally {
                dbManager.closeDatabase()
            }
        }
    }

    override fun getNotActualStores(storeIds: List<String>): Single<List<String>> {
        return Single.fromCallable {
            val dbManager = DataBaseManager.getInstance()
            val db: SQLiteDatabase = dbManager.openDatabase()
            val storesWithActualSkuVersions: MutableSet<String> = HashSet()
            try {
                // One "?" placeholder per store id: "(?,?,...)"
                val placeholders = generateSequence { "?" }
                        .take(storeIds.size)
                        .joinToString(",", "(", ")")
                // Example: ids ["a","b","c"] give the clause "store_external_id IN (?,?,?)" with
                // one bound argument per placeholder.
                val cursor: Cursor = db.query("sku_version",
                        arrayOf("store_external_id",
                                "server_version",
                                "local_version"),
                        "store_external_id IN $placeholders",
                        storeIds.toTypedArray(), null, null, null)

                while (cursor.moveToNext()) {
                    if (isSkuVersionActual(cursor)) {
                        storesWithActualSkuVersions.add(DbUtils.getString(cursor, "store_external_id"))
                    }
                }

                cursor.close()
                // Returns stores with no version row or with mismatched versions, in input order;
                // subtract builds a set, so ["a","b","a"] with only "b" actual gives ["a"].
                return@fromCallable storeIds.subtract(storesWithActualSkuVersions).toList()
            } finally {
                dbManager.closeDatabase()
            }
        }
    }

    override fun getSkuChanges(): Observable<Int> = changeSubject

    /**
     * Opens the database without closing it, so the handle stays alive until endTransaction closes
     * it; nested calls stack.
     */
    override fun beginTransaction() {
        val dbManager = DataBaseManager.getInstance()
        val db: SQLiteDatabase = dbManager.openDatabase()
        db.beginTransaction()
    }

    override fun endTransaction(successful: Boolean) {
        val dbManager = DataBaseManager.getInstance()
        val db: SQLiteDatabase = dbManager.openDatabase()
        if (successful) {
            db.setTransactionSuccessful()
        }
        db.endTransaction();
        var notify = false
        // Only the outermost end clears the flag, and only a successful end signals; example:
        // pendingChange true and an outer end with successful=false clears the flag without a
        // signal, since the writes were rolled back.
        if (!db.inTransaction() && pendingChange) {
            pendingChange = false
            notify = successful
        }
        // Closes both this open and the one left by beginTransaction()
        dbManager.closeDatabase()
        // Both closes happen before the signal, so the connection count is already balanced when
        // subscribers re-read.
        dbManager.closeDatabase()
        if (notify) {
            changeSubject.onNext(0)
        }
    }


    private fun isSkuVersionActual(cursor: Cursor): Boolean {
        val serverVersion: String? = DbUtils.getString(cursor, "server_version")
        val localVersion: String? = DbUtils.getString(cursor, "local_version")
        // Example: "5" and "5" are actual; "5" and "4", or null and null, are not.
        val actualVersion = serverVersion != null && serverVersion == localVersion
        return actualVersion
    }

    private fun writeSkusVersion(db: SQLiteDatabase, storeId: String, cv: ContentValues) {
        // Works as an upsert by store id: if a row exists it is updated, otherwise one is
        // inserted, and only the columns in cv are written.
        val cursor: Cursor = db.query("sku_version", arrayOf("id"), "store_external_id=?",
                arrayOf(storeId), null, null, null)
        val isAvailable = cursor.moveToFirst()
        cursor.close()
        if (isAvailable) {
            db.update("sku_version", cv, "store_external_id=?",
                    arrayOf(storeId))
        } else {
            db.insert("sku_version", null, cv)
        }
    }

    private fun writeSkus(storeId: String, skus: List<Sku>, db: SQLiteDatabase, gson: Gson) {
        // Skus referenced by problems are kept and updated instead of re-inserted
        db.rawQuery("""
            DELETE FROM sku
            WHERE store_external_id=?
            AND external_id NOT IN
             (
                SELECT DISTINCT sku_external_id FROM sku_problem
                WHERE store_external_id=?
             )""".trimIndent(), arrayOf(storeId, storeId)).apply {
            // rawQuery only prepares the statement; stepping with moveToFirst is what runs the
            // DELETE before the cursor is closed.
            moveToFirst()
            close()
        }
        val problemSkuIds: MutableSet<String> = HashSet()
        // These ids are the sku rows that survived the delete above.
        db.rawQuery("""
                SELECT DISTINCT sku_external_id FROM sku_problem
                WHERE store_external_id=?""",
            arrayOf(storeId)
        ).apply {
            while (moveToNext()) {
                problemSkuIds.add(DbUtils.getString(this, "sku_external_id"))
            }
            close()
        }
        skus.forEach { item ->
            val contentValues = convertToContentValues(item, storeId, gson)
            val skuExternalId = item.externalId
            // Ids outside the problem set were just deleted, so they are inserted fresh;
            // problem-referenced rows still exist and are updated in place, and such rows missing
            // from skus are left unchanged.
            if (!problemSkuIds.contains(skuExternalId)) {
                db.insert("sku", null, contentValues)
            } else {
                db.update(
                    "sku",
                    contentValues,
                    "store_external_id=? AND external_id=?",
                    arrayOf(storeId, skuExternalId)
                )
            }
        }
    }

    private fun convertToContentValues(sku: Sku, storeId: String, gson: Gson): ContentValues {
        val contentValues = ContentValues()
        contentValues.put("external_id", sku.externalId)
        contentValues.put("store_external_id", storeId)
        contentValues.put("sku", gson.toJson(sku))
        // A null brand is stored as an empty string, not NULL.
        contentValues.put("brand", GuavaSubstitute.nullToEmpty(sku.brand))
        contentValues.put("category", sku.category)
        // The column holds the name lowercased in the device's default locale, while the JSON in
        // the sku column keeps the original casing.
        contentValues.put("name", sku.name.lowercase(java.util.Locale.getDefault()))
        return contentValues
    }
}
