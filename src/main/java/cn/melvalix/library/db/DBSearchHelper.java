/*
 * Stores search history. add inserts a name and a time, del removes one row by id, deleteAll
 * clears the table, and both queries share query, which turns cursor rows into Search objects. add
 * writes no id; query reads it back through the package-private Search(long) constructor.
 */
package cn.melvalix.library.db;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 搜索历史表
 */
public class DBSearchHelper {

    public static void deleteAll() {
        DBOpenHelper.db().delete("search", null, null);
    }

    public static void add(Search search) {
        ContentValues values = new ContentValues();
        values.put("name", search.getName());
        values.put("searchTime", search.getSearchTime());
        DBOpenHelper.db().insert("search", null, values);
    }

    public static void del(long id) {
        // The numeric id is bound as text through the args array.
        DBOpenHelper.db().delete("search", "id = ?", new String[]{String.valueOf(id)});
    }

    /** 全部记录，最近的在前 */
    public static List<Search> querySearchList() {
        // Ties in searchTime fall back to id descending, so two searches stored in the same
        // millisecond still come out larger id first.
        return query("SELECT id, name, searchTime FROM search ORDER BY searchTime DESC, id DESC", null);
    }

    /** 与关键字相同的记录 */
    public static List<Search> querySearchListByKeyword(String keyword) {
        // This is an exact match on name, not a prefix or substring match.
        return query("SELECT id, name, searchTime FROM search WHERE name = ? ORDER BY searchTime DESC, id DESC",
                new String[]{keyword});
    }

    private static List<Search> query(String sql, String[] args) {
        List<Search> list = new ArrayList<>();
        // Rows are read by index, so every SELECT passed here must list id, name, searchTime in
        // that order. A null args array means no bound parameters.
        try (Cursor c = DBOpenHelper.db().rawQuery(sql, args)) {
            while (c.moveToNext()) {
                Search search = new Search(c.getLong(0));
                search.setName(c.getString(1));
                search.setSearchTime(c.getLong(2));
                list.add(search);
            }
        }
        return list;
    }
}
