/*
 * Stores each location's cached order as one text row in order_table. Every method borrows the
 * shared connection from DataBaseManager and returns it in a finally block, so the open count
 * stays balanced when a statement fails. SQLiteException is logged and swallowed, so callers see
 * failure only as false, null or an empty list. Writes replace by location: a location's existing
 * rows are deleted before the new row is inserted.
 */
package android.mysalesteam.ru.ordermodule.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.mysalesteam.ru.ordermodule.OrderKit;
import android.mysalesteam.ru.ordermodule.db.DbContract.OrderTable;
import android.mysalesteam.ru.ordermodule.models.OrderCache;

import java.util.ArrayList;
import java.util.List;

public class OrderDataBase {

    public boolean saveOrder(OrderCache order) {
        OrderKit.getInstance().getLogger().logInfo(OrderDataBase.class, "saving order to DB: locationId " + order.getLocationExternalId());
        // -1 marks failure. It stays if delete throws, and insert itself returns -1 when the row
        // cannot be written, so true means a new row id was assigned.
        long result = -1;
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        try {
            // Deleting first keeps at most one row per location for orders saved through this
            // method.
            db.delete(OrderTable.TABLE_NAME, OrderTable.STORE_EXTERNAL_ID + "=?", new String[]{order.getLocationExternalId()});
            result = db.insert(OrderTable.TABLE_NAME, null, orderToContentValues(order));
        } catch (SQLiteException e) {
            OrderKit.getInstance().getLogger().logError(OrderDataBase.class, "failed to save order to DB; reason: " + e);
        } finally {
            DataBaseManager.getInstance().closeDatabase();
        }
        return result != -1L;
    }

    public OrderCache getOrder(String locationId) {
        OrderKit.getInstance().getLogger().logInfo(OrderDataBase.class, "getting order from DB: locationId " + locationId);
        OrderCache result = null;
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        try {
            Cursor cursor = db.query(
                    OrderTable.TABLE_NAME,
                    new String[]{
                            OrderTable.STORE_EXTERNAL_ID,
                            OrderTable.ORDER
                    },
                    OrderTable.STORE_EXTERNAL_ID + "=?",
                    new String[]{locationId},
                    null,
                    null,
                    null);

            // Only the first matching row is read. For an unknown location the count is 0 and null
            // is returned.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();

                result = cursorToOrder(cursor);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (SQLiteException e) {
            OrderKit.getInstance().getLogger().logError(OrderDataBase.class, "failed to get order from DB; reason: " + e);
        } finally {
            DataBaseManager.getInstance().closeDatabase();
        }
        return result;
    }

    public boolean saveOrders(List<OrderCache> orders) {
        OrderKit.getInstance().getLogger().logInfo(OrderDataBase.class, "saving array of orders to DB: size " + orders.size());
        long result = -1;
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        try {
            // result starts at 0 once the connection is open and drops to -1 on any failed insert,
            // but the loop carries on. For three orders where only the second insert fails, the
            // first and third are stored and false is returned. An empty list returns true.
            result = 0;
            for (OrderCache order : orders) {
                db.delete(OrderTable.TABLE_NAME, OrderTable.STORE_EXTERNAL_ID + "=?", new String[]{order.getLocationExternalId()});
                long iResult = db.insert(OrderTable.TABLE_NAME, null, orderToContentValues(order));
                if (iResult == -1) {
                    result = -1;
                }
            }
        } catch (SQLiteException e) {
            result = -1;
            OrderKit.getInstance().getLogger().logError(OrderDataBase.class, "failed to save all orders to DB; reason: " + e);
        } finally {
            DataBaseManager.getInstance().closeDatabase();
        }
        return result != -1L;
    }

    public List<OrderCache> getAllOrders() {
        OrderKit.getInstance().getLogger().logInfo(OrderDataBase.class, "getting all orders from DB");
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        List<OrderCache> orders = new ArrayList<>();
        try {
            Cursor cursor = db.query(
                    OrderTable.TABLE_NAME,
                    new String[]{
                            OrderTable.STORE_EXTERNAL_ID,
                            OrderTable.ORDER
                    },
                    null,
                    null,
                    null,
                    null,
                    null);

            if (cursor != null) {
                cursor.moveToFirst();

                // The loop is bounded by getCount; with no rows the body never runs, even though
                // moveToFirst had nothing to move to.
                for (int i = 0; i < cursor.getCount(); i++) {
                    OrderCache order = cursorToOrder(cursor);
                    orders.add(order);
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (SQLiteException e) {
            OrderKit.getInstance().getLogger().logError(OrderDataBase.class, "failed to get all orders from DB; reason: " + e);
        } finally {
            DataBaseManager.getInstance().closeDatabase();
        }
        return orders;
    }

    public boolean deleteOrder(String locationId) {
        OrderKit.getInstance().getLogger().logInfo(OrderDataBase.class, "delete order from DB: locationId " + locationId);
        long result = -1;
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        try {
            // delete returns the number of rows removed, so a location with no stored order still
            // yields true; only an exception yields false.
            result = db.delete(OrderTable.TABLE_NAME, OrderTable.STORE_EXTERNAL_ID + "=?", new String[]{locationId});
        } catch (SQLiteException e) {
            OrderKit.getInstance().getLogger().logError(OrderDataBase.class, "failed to delete order from DB; reason: " + e);
        } finally {
            DataBaseManager.getInstance().closeDatabase();
        }
        return result != -1L;
    }

    public void drop() {
        OrderKit.getInstance().getLogger().logInfo(OrderDataBase.class, "drop orders table");
        SQLiteDatabase db = DataBaseManager.getInstance().openDatabase();
        try {
            // A null where clause removes every row but keeps the table and its schema, unlike
            // DBOperator.delete, which drops the tables.
            db.delete(OrderTable.TABLE_NAME, null, null);
        } catch (SQLiteException e) {
            OrderKit.getInstance().getLogger().logError(OrderDataBase.class, "failed to drop DB; reason: " + e);
        } finally {
            DataBaseManager.getInstance().closeDatabase();
        }
    }

    private ContentValues orderToContentValues(OrderCache order) {
        // Only the location and order text are set; SQLite fills the integer primary key on
        // insert.
        ContentValues values = new ContentValues();
        values.put(OrderTable.STORE_EXTERNAL_ID, order.getLocationExternalId());
        values.put(OrderTable.ORDER, order.getOrder());
        return values;
    }

    private OrderCache cursorToOrder(Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException, which the SQLiteException
        // handlers do not catch, if a column is missing. Both queries here project the two columns
        // it reads.
        String orderJson = cursor.getString(cursor.getColumnIndexOrThrow(OrderTable.ORDER));
        String locationId = cursor.getString(cursor.getColumnIndexOrThrow(OrderTable.STORE_EXTERNAL_ID));
        return new OrderCache(locationId, orderJson);
    }

}
