/*
 * Caches futures data in a local SQLite database with four untyped text tables, through static
 * helpers that take the SQLiteDatabase returned by open. Each insert method replaces all rows in
 * its scope inside one transaction, so readers see either the old set or the new one. Readers
 * order by rowid, which follows insertion order, so lists come back in the order they were last
 * written. getBourseList joins the bourse and product tables in Java, with one product query per
 * exchange.
 */
package com.selrotec.zxgpcgb.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selrotec.zxgpcgb.chart.entity.BourseVO;
import com.selrotec.zxgpcgb.chart.entity.MyStockVO;
import com.selrotec.zxgpcgb.chart.entity.StockVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 期货本地缓存：行情(home，按交易所代码存，"0" 为自选)、交易所(bourse)、品种(product)、自选(mystock)
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * The single shared helper. open rebuilds it when the application context it was made with
     * changes.
     */
    private static DatabaseHelper helper;
    private static Context helperContext;

    /**
     * Private, so instances come only from open. The file name and schema version 1 are fixed
     * here. onCreate runs only when the file is first created, so an existing file keeps the
     * tables it already has.
     */
    private DatabaseHelper(Context context) {
        super(context, "ifuture.db", null, 1);
    }

    /**
     * Synchronized so that concurrent callers end up with one helper. Keying on the application
     * context maps every Activity or Service context to the same helper.
     */
    public static synchronized SQLiteDatabase open(Context context) {
        Context app = context.getApplicationContext();
        if (helper == null || helperContext != app) {
            helper = new DatabaseHelper(app);
            helperContext = app;
        }
        // getWritableDatabase creates the file and calls onCreate on first use, then returns the
        // same open database on later calls. It can throw if the storage cannot be opened.
        return helper.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No table declares a key or an index, so uniqueness depends on the replace-all inserts
        // below.
        db.execSQL("CREATE TABLE home (bourseCode TEXT, stockId TEXT, stockName TEXT, sellPrice TEXT, previousSellPrice TEXT)");
        db.execSQL("CREATE TABLE bourse (bourseCode TEXT, bourseName TEXT)");
        db.execSQL("CREATE TABLE product (bourseCode TEXT, stockId TEXT, stockName TEXT)");
        db.execSQL("CREATE TABLE mystock (account TEXT, stockId TEXT, stockName TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Reads the cached quotes for one exchange code in the order they were inserted. The code is
     * set back on each StockVO because it is the one column the query does not select.
     */
    public static List<StockVO> getHomeItemByBourseCode(SQLiteDatabase db, String bourseCode) {
        List<StockVO> list = new ArrayList<>();
        Cursor c = db.query("home", new String[]{"stockId", "stockName", "sellPrice", "previousSellPrice"},
                "bourseCode=?", new String[]{bourseCode}, null, null, "rowid");
        while (c.moveToNext()) {
            StockVO vo = new StockVO();
            vo.setStockId(c.getString(0));
            vo.setStockName(c.getString(1));
            vo.setSellPrice(c.getString(2));
            vo.setPreviousSellPrice(c.getString(3));
            vo.setBourseCode(bourseCode);
            list.add(vo);
        }
        c.close();
        return list;
    }

    //整组替换该交易所代码下的行情
    public static void insertHome(SQLiteDatabase db, List<StockVO> list, String bourseCode) {
        // The delete and the inserts share one transaction, so a failure midway rolls back to the
        // previous rows instead of leaving a partial set.
        db.beginTransaction();
        try {
            // Only this code's rows are replaced. For example, insertHome(db, list, "0") rewrites
            // the watchlist rows and leaves every other code untouched, and an empty list simply
            // clears that code.
            db.delete("home", "bourseCode=?", new String[]{bourseCode});
            for (StockVO vo : list) {
                ContentValues values = new ContentValues();
                values.put("bourseCode", bourseCode);
                values.put("stockId", vo.getStockId());
                values.put("stockName", vo.getStockName());
                values.put("sellPrice", vo.getSellPrice());
                values.put("previousSellPrice", vo.getPreviousSellPrice());
                db.insert("home", null, values);
            }
            // Without this mark, endTransaction rolls everything back. An exception in the loop
            // skips it and keeps the old rows.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns one account's saved instruments in insertion order. The third MyStockVO argument,
     * which getBourseList fills with the exchange code, gets a blank string because mystock stores
     * no exchange code.
     */
    public static List<MyStockVO> getMyStockList(SQLiteDatabase db, String account) {
        List<MyStockVO> list = new ArrayList<>();
        Cursor c = db.query("mystock", new String[]{"stockId", "stockName"},
                "account=?", new String[]{account}, null, null, "rowid");
        while (c.moveToNext()) {
            list.add(new MyStockVO(c.getString(0), c.getString(1), ""));
        }
        c.close();
        return list;
    }

    //交易所列表，每个交易所带上它的品种
    public static List<BourseVO> getBourseList(SQLiteDatabase db) {
        List<BourseVO> list = new ArrayList<>();
        // Reads the exchanges first and closes their cursor before the per-exchange product
        // queries open their own.
        Cursor c = db.query("bourse", new String[]{"bourseCode", "bourseName"}, null, null, null, null, "rowid");
        while (c.moveToNext()) {
            list.add(new BourseVO(c.getString(0), c.getString(1)));
        }
        c.close();
        // Runs one product query per exchange, so five exchanges mean six queries in total.
        for (BourseVO bourse : list) {
            Cursor p = db.query("product", new String[]{"stockId", "stockName"},
                    "bourseCode=?", new String[]{bourse.getBourseCode()}, null, null, "rowid");
            while (p.moveToNext()) {
                // Each product is appended to the list the BourseVO returns from getStockList and
                // tagged with that exchange's code. Products whose code matches no exchange row
                // are never returned.
                bourse.getStockList().add(new MyStockVO(p.getString(0), p.getString(1), bourse.getBourseCode()));
            }
            p.close();
        }
        return list;
    }

    public static void insertBourseList(SQLiteDatabase db, List<BourseVO> list) {
        db.beginTransaction();
        try {
            // Deletes every exchange row. The product table is left alone, so products stay linked
            // by code to whichever exchanges are written next.
            db.delete("bourse", null, null);
            for (BourseVO vo : list) {
                ContentValues values = new ContentValues();
                values.put("bourseCode", vo.getBourseCode());
                values.put("bourseName", vo.getBourseName());
                db.insert("bourse", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    //全部品种一次写入，替换旧的
    public static void insertProduct(SQLiteDatabase db, List<MyStockVO> list) {
        db.beginTransaction();
        try {
            // Clears the products of all exchanges, so the list passed in must contain every
            // exchange's products, not just one exchange's.
            db.delete("product", null, null);
            for (MyStockVO vo : list) {
                ContentValues values = new ContentValues();
                values.put("bourseCode", vo.getBourseCode());
                values.put("stockId", vo.getStockId());
                values.put("stockName", vo.getStockName());
                db.insert("product", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
