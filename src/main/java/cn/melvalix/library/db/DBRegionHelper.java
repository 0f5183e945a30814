/*
 * Static access to the region table through the database that DBOpenHelper.db() returns: clear
 * every row, insert one Region at a time, and read back the children of one parent id. add writes
 * the same eight columns that queryRegionListByPid selects, so a Region survives a round trip
 * apart from its checked flag.
 */
package cn.melvalix.library.db;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 地区表
 */
public class DBRegionHelper {

    public static void deleteAll() {
        // A null where clause and null args delete every row of the table.
        DBOpenHelper.db().delete("region", null, null);
    }

    public static void add(Region region) {
        ContentValues values = new ContentValues();
        values.put("id", region.getId());
        values.put("pid", region.getPid());
        values.put("name", region.getName());
        values.put("level", region.getLevel());
        values.put("pinyin", region.getPinyin());
        values.put("code", region.getCode());
        values.put("zip", region.getZip());
        values.put("first", region.getFirst());
        DBOpenHelper.db().insert("region", null, values);
    }

    /** 父级下的地区，按保存顺序 */
    public static List<Region> queryRegionListByPid(String pid) {
        List<Region> list = new ArrayList<>();
        // ORDER BY rowid returns siblings in insertion order. The SELECT column order fixes the
        // indexes 0 to 7 read below. try-with-resources closes the cursor even if a read throws,
        // and no match yields an empty list rather than null.
        try (Cursor c = DBOpenHelper.db().rawQuery(
                "SELECT id, pid, name, level, pinyin, code, zip, first FROM region WHERE pid = ? ORDER BY rowid",
                new String[]{pid})) {
            while (c.moveToNext()) {
                Region region = new Region();
                region.setId(c.getString(0));
                region.setPid(c.getString(1));
                region.setName(c.getString(2));
                region.setLevel(c.getString(3));
                region.setPinyin(c.getString(4));
                region.setCode(c.getString(5));
                region.setZip(c.getString(6));
                region.setFirst(c.getString(7));
                list.add(region);
            }
        }
        return list;
    }
}
