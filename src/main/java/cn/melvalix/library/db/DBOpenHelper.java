/*
 * Lazily creates a single helper for the database file baseui.db at version 1, and hands its
 * writable database to the table helpers. onCreate builds the region, goods and search tables,
 * plus an index on region.pid, when the file is first created.
 */
package cn.melvalix.library.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.melvalix.library.baseui.BaseUi;

/**
 * 描述 本地数据库（地区、商品、搜索历史三张表），使用 BaseUi.init 传入的 Application
 */
class DBOpenHelper extends SQLiteOpenHelper {
    private static DBOpenHelper instance;

    private DBOpenHelper() {
        super(BaseUi.application, "baseui.db", null, 1);
    }

    /**
     * Synchronized so concurrent first calls build only one helper. BaseUi.application must be set
     * before the first call.
     */
    static synchronized SQLiteDatabase db() {
        if (instance == null) {
            instance = new DBOpenHelper();
        }
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE region (id TEXT, pid TEXT, name TEXT, level TEXT, pinyin TEXT, code TEXT, zip TEXT, first TEXT)");
        db.execSQL("CREATE INDEX region_pid ON region (pid)");
        db.execSQL("CREATE TABLE goods (id TEXT, name TEXT)");
        db.execSQL("CREATE TABLE search (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, searchTime INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
