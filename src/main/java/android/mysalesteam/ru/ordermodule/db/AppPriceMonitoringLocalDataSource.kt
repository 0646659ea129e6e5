/*
 * Stores price-monitoring items and product categories in local SQLite tables. Each item is saved
 * whole as Gson JSON in one column, next to a few plain columns (uuid, store, visit, status,
 * finish time) that exist only for filtering, sorting and lookup. Each method that touches the
 * database opens the shared connection from DataBaseManager and closes it in a finally block.
 * Multi-statement writes run inside a transaction. Single and Completable methods do their work
 * only when subscribed. Deleting an item also deletes its photo files from disk, and categories
 * are replaced as a whole and stamped with a cache date that is checked by calendar day.
 */
package android.mysalesteam.ru.ordermodule.db

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.mysalesteam.ru.ordermodule.models.pricemonitoring.Category
import android.mysalesteam.ru.ordermodule.models.pricemonitoring.PriceItem
import android.mysalesteam.ru.ordermodule.models.pricemonitoring.PriceItemFactory
import android.mysalesteam.ru.ordermodule.models.pricemonitoring.PriceItemPhoto
import android.mysalesteam.ru.ordermodule.repositories.pricemonitoring.PriceMonitoringLocalDataSource
import android.mysalesteam.ru.ordermodule.repositories.pricemonitoring.SortOrder
import android.mysalesteam.ru.ordermodule.utils.IDateProvider
import android.mysalesteam.ru.ordermodule.utils.JsonParser
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Single
import org.joda.time.DateTime
import java.io.File

/**
 * itemFactory builds new drafts when none is stored; dateProvider supplies the current time both
 * for stamping the category cache and for checking whether it is still fresh.
 */
class AppPriceMonitoringLocalDataSource(private val itemFactory: PriceItemFactory, private val dateProvider: IDateProvider) : PriceMonitoringLocalDataSource {

    /**
     * The lookup and any insert of a new draft share one transaction, so a newly created draft is
     * committed only if both steps succeed.
     */
    override fun getOrCreateDraft(storeId: String, visitId: Long): Single<PriceItem> = Single.fromCallable {
        val manager = DataBaseManager.getInstance()
        val db = manager.openDatabase()
        val gson = JsonParser.getParser()
        db.beginTransaction()
        try {
            val cursor = db.query(
                TABLE_PRICE_ITEMS,
                arrayOf(COLUMN_ITEM),
                "$COLUMN_STORE_EXTERNAL_ID=? AND $COLUMN_VISIT_ID=? AND $COLUMN_STATUS=?",
                arrayOf(storeId, visitId.toString(), "0"),
                null,
                null,
                COLUMN_UUID
            )
            val priceItem = if (cursor.moveToFirst()) {
                readPriceItemFromCursor(cursor, gson)
            } else {
                // The factory's item is written through the same upsert path as a normal save, so
                // it gets the same indexed columns.
                val newItem = itemFactory.create(storeId, visitId)
                writePriceItem(newItem, db, gson)
                newItem
            }
            cursor.close()
            db.setTransactionSuccessful()
            priceItem
        } finally {
            db.endTransaction()
            manager.closeDatabase()
        }
    }

    /**
     * Statuses are written into the SQL text, not bound, because only the store and visit
     * placeholders take arguments; for example, [1, 2] becomes "status IN (1,2)".
     */
    override fun getPriceItems(storeId: String, visitId: Long, statuses: List<Int>, order: SortOrder): Single<List<PriceItem>> = Single.fromCallable {
        val manager = DataBaseManager.getInstance()
        val db = manager.openDatabase()
        val gson = JsonParser.getParser()
        try {
            // trimMargin removes everything up to and including each leading '|', leaving a
            // three-line WHERE clause.
            val selection = """
                    |$COLUMN_STORE_EXTERNAL_ID=?
                    |AND $COLUMN_VISIT_ID=?
                    |AND $COLUMN_STATUS IN ${statuses.joinToString(",", "(", ")")}
                    """.trimMargin()
            // Unfinished items store 0 in finished_at, so they come first in ASC order and last in
            // DESC order; id breaks ties between equal finish times.
            val orderBy = "$COLUMN_FINISHED_AT ${if (order == SortOrder.ASC) "ASC" else "DESC"}, $COLUMN_ID"
            val cursor = db.query(
                TABLE_PRICE_ITEMS,
                arrayOf(COLUMN_ITEM),
                selection,
                arrayOf(storeId, visitId.toString()),
                null,
                null,
                orderBy
            )
            val result = ArrayList<PriceItem>(cursor.count)
            while (cursor.moveToNext()) {
                result.add(readPriceItemFromCursor(cursor, gson))
            }
            cursor.close()
            result
        } finally {
            manager.closeDatabase()
        }
    }

    /**
     * Deferred wrapper: the write happens on subscription, on whatever scheduler the caller
     * chooses.
     */
    override fun savePriceItem(priceItem: PriceItem): Completable =
        Completable.fromAction { blockingSavePriceItem(priceItem) }

    /**
     * Upserts by uuid inside a transaction, so the existence check and the insert or update are
     * committed together.
     */
    override fun blockingSavePriceItem(priceItem: PriceItem) {
        val manager = DataBaseManager.getInstance()
        val db = manager.openDatabase()
        val gson = JsonParser.getParser()
        db.beginTransaction()
        try {
            writePriceItem(priceItem, db, gson)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
            manager.closeDatabase()
        }
    }

    /**
     * Photo paths come from the item passed in, not from the stored JSON, so the files removed are
     * the ones this object references.
     */
    override fun deletePriceItem(priceItem: PriceItem): Completable = Completable.fromAction {
        val manager = DataBaseManager.getInstance()
        val db = manager.openDatabase()
        try {
            db.delete(TABLE_PRICE_ITEMS, "$COLUMN_UUID=?", arrayOf(priceItem.uuid))
            deletePhotos(priceItem)
        } finally {
            manager.closeDatabase()
        }
    }

    /**
     * Only removes the file on disk; no row is changed, so any stored item that references this
     * photo keeps that reference in its JSON.
     */
    override fun deletePriceItemPhoto(priceItemPhoto: PriceItemPhoto): Completable =
        Completable.fromAction { deletePhoto(priceItemPhoto) }

    /**
     * Items of every status for this store and visit are read first, because their photo paths
     * exist only inside the JSON. The rows are then removed with the same selection in one
     * transaction.
     */
    override fun deletePriceItems(storeId: String, visitId: Long): Completable = Completable.fromAction {
        val manager = DataBaseManager.getInstance()
        val db = manager.openDatabase()
        val gson = JsonParser.getParser()
        db.beginTransaction()
        try {
            val selectionArgs = arrayOf(storeId, visitId.toString())
            val cursor = db.query(
                TABLE_PRICE_ITEMS,
                arrayOf(COLUMN_ITEM),
                "$COLUMN_STORE_EXTERNAL_ID=? AND $COLUMN_VISIT_ID=?",
                selectionArgs,
                null,
                null,
                null
            )
            while (cursor.moveToNext()) {
                val priceItem = readPriceItemFromCursor(cursor, gson)
                deletePhotos(priceItem)
            }
            cursor.close()
            db.delete(
                TABLE_PRICE_ITEMS,
                "$COLUMN_STORE_EXTERNAL_ID=? AND $COLUMN_VISIT_ID=?",
                selectionArgs
            )
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
            manager.closeDatabase()
        }
    }

    /**
     * Blocking check across all stores and visits; it fetches only the uuid column and reports
     * whether at least one row has one of the given statuses.
     */
    override fun hasPriceItem(statuses: List<Int>): Boolean {
        val manager = DataBaseManager.getInstance()
        val db = manager.openDatabase()
        return try {
            val cursor = db.query(
                TABLE_PRICE_ITEMS,
                arrayOf(COLUMN_UUID),
                "$COLUMN_STATUS IN ${statuses.joinToString(",", "(", ")")}",
                null,
                null,
                null,
                null
            )
            val itemExists = cursor.moveToFirst()
            cursor.close()
            itemExists
        } finally {
            manager.closeDatabase()
        }
    }

    /**
     * Returns true only when the stored cache date falls on the same calendar day as now, each in
     * its own DateTime zone. For example, a stamp at 23:59 checked at 00:01 the next day gives
     * false. A missing info row also gives false.
     */
    override fun areCategoriesActual(): Single<Boolean> = Single.fromCallable {
        val manager = DataBaseManager.getInstance()
        val db = manager.openDatabase()
        val gson = JsonParser.getParser()
        try {
            val cursor = db.query(
                TABLE_CATEGORIES_INFO,
                arrayOf(COLUMN_CACHE_DATE),
                null,
                null,
                null,
                null,
                null
            )
            val result = if (cursor.moveToFirst()) {
                // The date is stored as Gson JSON by updateCategoriesCacheInfo, so it must be read
                // with the same parser settings.
                val cacheDate = gson.fromJson(DbUtils.getString(cursor, COLUMN_CACHE_DATE), DateTime::class.java)
                val now = dateProvider.now()
                cacheDate.toLocalDate() == now.toLocalDate()
            } else {
                false
            }
            cursor.close()
            result
        } finally {
            manager.closeDatabase()
        }
    }

    /**
     * Replaces the whole category set: the old rows are deleted, the new ones inserted, and the
     * cache date restamped. An empty list still leaves the cache marked fresh for today. Any
     * failed insert throws and rolls back, so the old categories and date remain.
     */
    override fun blockingSaveCategories(categories: List<Category>) {
        val manager = DataBaseManager.getInstance()
        val db = manager.openDatabase()
        val gson = JsonParser.getParser()
        db.beginTransaction()
        try {
            db.delete(TABLE_CATEGORIES, null, null)
            categories.forEach { category ->
                val content = ContentValues()
                // The name is kept in its own column only so getCategories can sort by it.
                content.put(COLUMN_NAME, category.name)
                content.put(COLUMN_CATEGORY, gson.toJson(category))
                db.insertOrThrow(TABLE_CATEGORIES, null, content)
            }
            updateCategoriesCacheInfo(gson, db)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
            manager.closeDatabase()
        }
    }

    /**
     * Categories come back sorted by name, with insertion id as the tiebreaker for equal names.
     */
    override fun getCategories(): Single<List<Category>> = Single.fromCallable {
        val manager = DataBaseManager.getInstance()
        val db = manager.openDatabase()
        val gson = JsonParser.getParser()
        try {
            val cursor = db.query(
                TABLE_CATEGORIES,
                arrayOf(COLUMN_CATEGORY),
                null,
                null,
                null,
                null,
                "$COLUMN_NAME,$COLUMN_ID"
            )
            val categories = ArrayList<Category>(cursor.count)
            while (cursor.moveToNext()) {
                val categoryJson = DbUtils.getString(cursor, COLUMN_CATEGORY)
                val category = gson.fromJson(categoryJson, Category::class.java)
                categories += category
            }
            cursor.close()
            categories
        } finally {
            manager.closeDatabase()
        }
    }

    /**
     * Only the JSON column is read back, so the JSON is the source of truth; the indexed columns
     * are never used to rebuild an item.
     */
    private fun readPriceItemFromCursor(cursor: Cursor, gson: Gson): PriceItem {
        val priceItemJson = DbUtils.getString(cursor, COLUMN_ITEM)
        return gson.fromJson(priceItemJson, PriceItem::class.java)
    }

    /**
     * Upsert keyed on uuid. The caller must run this inside its own transaction, as
     * getOrCreateDraft and blockingSavePriceItem both do, so that the check and the write stay
     * together.
     */
    private fun writePriceItem(priceItem: PriceItem, db: SQLiteDatabase, gson: Gson) {
        val cursor = db.query(
            TABLE_PRICE_ITEMS,
            arrayOf(COLUMN_UUID),
            "$COLUMN_UUID=?",
            arrayOf(priceItem.uuid),
            null,
            null,
            COLUMN_UUID
        )
        val itemExists = cursor.moveToFirst()
        cursor.close()
        val content = contentToContentValues(priceItem, gson)
        if (itemExists) {
            db.update(TABLE_PRICE_ITEMS, content, "$COLUMN_UUID=?", arrayOf(priceItem.uuid))
        } else {
            db.insertOrThrow(TABLE_PRICE_ITEMS, null, content)
        }
    }

    /**
     * Copies the filter fields next to the full JSON. The plain columns must be rewritten on every
     * save so that queries by status or finish time match the JSON.
     */
    private fun contentToContentValues(priceItem: PriceItem, gson: Gson): ContentValues {
        val content = ContentValues()
        content.put(COLUMN_UUID, priceItem.uuid)
        content.put(COLUMN_STORE_EXTERNAL_ID, priceItem.storeId)
        content.put(COLUMN_VISIT_ID, priceItem.visitId)
        content.put(COLUMN_STATUS, priceItem.status)
        content.put(COLUMN_ITEM, gson.toJson(priceItem))
        // A null finishedAt is stored as 0, which gives unfinished items their place in the
        // ordering used by getPriceItems.
        content.put(COLUMN_FINISHED_AT, priceItem.finishedAt?.millis ?: 0L)
        return content
    }

    /**
     * Only photos that are set are removed; an item with neither photo deletes nothing.
     */
    private fun deletePhotos(priceItem: PriceItem) {
        priceItem.barcodePhoto?.let { deletePhoto(it) }
        priceItem.priceTagPhoto?.let { deletePhoto(it) }
    }

    /**
     * The boolean result of File.delete is ignored, so a file that is already gone is not treated
     * as an error.
     */
    private fun deletePhoto(it: PriceItemPhoto) {
        File(it.filePath).delete()
    }

    /**
     * Clearing the table before the insert keeps at most one cache row, which is the row
     * areCategoriesActual reads with moveToFirst.
     */
    private fun updateCategoriesCacheInfo(gson: Gson, db: SQLiteDatabase) {
        db.delete(TABLE_CATEGORIES_INFO, null, null)
        val now = dateProvider.now()
        val cacheInfoContent = ContentValues()
        cacheInfoContent.put(COLUMN_CACHE_DATE, gson.toJson(now))
        db.insertOrThrow(TABLE_CATEGORIES_INFO, null, cacheInfoContent)
    }

    /**
     * Table and column names shared by every query here; they must match the schema that
     * DataBaseManager's database provides.
     */
    private companion object {
        const val TABLE_PRICE_ITEMS = "price_monitoring_item"
        const val TABLE_CATEGORIES = "price_monitoring_categories"
        const val TABLE_CATEGORIES_INFO = "price_monitoring_categories_info"

        const val COLUMN_ID = "id"
        const val COLUMN_UUID = "uuid"
        const val COLUMN_STORE_EXTERNAL_ID = "store_external_id"
        const val COLUMN_VISIT_ID = "visit_id"
        const val COLUMN_STATUS = "status"
        const val COLUMN_ITEM = "item"
        const val COLUMN_FINISHED_AT = "finished_at"
        const val COLUMN_NAME = "name"
        const val COLUMN_CATEGORY = "category"
        const val COLUMN_CACHE_DATE = "cache_date"
    }
}
