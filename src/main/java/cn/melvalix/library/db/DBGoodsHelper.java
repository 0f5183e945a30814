/*
 * Static access to the goods table: clear it, insert one row of id and name, count rows, and read
 * all rows back in rowid order.
 */
package cn.melvalix.library.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 商品表
 */
public class DBGoodsHelper {

    public static void deleteAll() {
        DBOpenHelper.db().delete("goods", null, null);
    }

    public static void add(Goods goods) {
        ContentValues values = new ContentValues();
        // The table has no unique constraint, so adding the same goods twice stores two rows.
        values.put("id", goods.getId());
        values.put("name", goods.getName());
        DBOpenHelper.db().insert("goods", null, values);
    }

    public static long queryCount() {
        return DatabaseUtils.queryNumEntries(DBOpenHelper.db(), "goods");
    }

    public static List<Goods> queryGoodsList() {
        List<Goods> list = new ArrayList<>();
        // Rows come back in ascending rowid order. The cursor is closed when the try block ends,
        // even on error.
        try (Cursor c = DBOpenHelper.db().rawQuery("SELECT id, name FROM goods ORDER BY rowid", null)) {
            while (c.moveToNext()) {
                Goods goods = new Goods();
                goods.setId(c.getString(0));
                goods.setName(c.getString(1));
                list.add(goods);
            }
        }
        return list;
    }
}
