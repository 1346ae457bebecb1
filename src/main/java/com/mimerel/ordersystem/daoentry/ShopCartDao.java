/*
 * Stores the local cart in an SQLite database, shopcart.db at version 1, with a single table of
 * product id and quantity created on first open. Every public method is synchronized on the DAO
 * instance and reaches the database through the one shared helper. Reads go through query(), which
 * maps each row to a new ShopGoodsEntity. The Context parameters of insert, update and delete are
 * not used; the helper keeps the application context taken in the constructor.
 */
package com.mimerel.ordersystem.daoentry;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * 本地购物车数据库，以商品id为主键
 */
public class ShopCartDao {
    private static final String TABLE = "shopcart";
    private static final String COL_ID = "productid";
    private static final String COL_NUMBER = "number";

    private final SQLiteOpenHelper helper;

    public ShopCartDao(Context context) {
        // The application context keeps the helper from holding on to the caller's Activity;
        // onUpgrade is empty, so raising the version would not migrate anything.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "shopcart.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Product id as primary key allows at most one row per product; quantity cannot be
                // null.
                db.execSQL("CREATE TABLE " + TABLE + " (" + COL_ID + " TEXT PRIMARY KEY, " + COL_NUMBER + " INTEGER NOT NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    private ContentValues values(ShopGoodsEntity car) {
        ContentValues cv = new ContentValues();
        cv.put(COL_ID, car.getProductid());
        cv.put(COL_NUMBER, car.getNumber());
        return cv;
    }

    /**
     * 添加商品，已有相同商品id时替换该行
     */
    public synchronized boolean insert(ShopGoodsEntity car, Context context) {
        // CONFLICT_REPLACE removes an existing row with the same id before inserting, so the
        // quantity is overwritten, not added to; a -1 row id means failure and returns false.
        return helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values(car), SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    /**
     * 按商品id更新数量，没有该商品时返回false
     */
    public synchronized boolean update(ShopGoodsEntity car, Context context) {
        // The row count is 0 when no row has this id, which makes the result false; an existing
        // row gets both columns rewritten.
        return helper.getWritableDatabase().update(TABLE, values(car), COL_ID + "=?", new String[]{car.getProductid()}) > 0;
    }

    public synchronized boolean delete(String productId, Context context) {
        // true only if a row with that id existed and was removed.
        return helper.getWritableDatabase().delete(TABLE, COL_ID + "=?", new String[]{productId}) > 0;
    }

    /**
     * 没有该商品时返回null
     */
    public synchronized ShopGoodsEntity get(String productId) {
        ArrayList<ShopGoodsEntity> list = query(COL_ID + "=?", new String[]{productId});
        // Because of the primary key, the list holds at most one element.
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized ArrayList<ShopGoodsEntity> getAll() {
        return query(null, null);
    }

    /**
     * 清空购物车，表本来为空时也返回true
     */
    public synchronized boolean deleteAll() {
        // Returns true regardless of how many rows were removed.
        helper.getWritableDatabase().delete(TABLE, null, null);
        return true;
    }

    private ArrayList<ShopGoodsEntity> query(String selection, String[] selectionArgs) {
        ArrayList<ShopGoodsEntity> list = new ArrayList<>();
        // The column order fixes the indices 0 and 1 read below.
        Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{COL_ID, COL_NUMBER}, selection, selectionArgs, null, null, null);
        try {
            while (cursor.moveToNext()) {
                ShopGoodsEntity car = new ShopGoodsEntity();
                car.setProductid(cursor.getString(0));
                car.setNumber(cursor.getInt(1));
                list.add(car);
            }
        } finally {
            // Closed in finally, so an exception while reading rows still releases the cursor.
            cursor.close();
        }
        return list;
    }
}
