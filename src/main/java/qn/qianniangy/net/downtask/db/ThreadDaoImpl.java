/*
 * Stores download records in an SQLite table through a private open helper. Each public method
 * opens the database, does one insert, update, delete or query, and closes it at the end of a
 * try-with-resources block. The readers share one query helper that maps columns by position into
 * ThreadInfo objects in insertion order.
 */
package qn.qianniangy.net.downtask.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.downtask.bean.ThreadInfo;

/**
 * 下载记录表 thread_info（download.db）
 */
public class ThreadDaoImpl implements ThreadDao {
    private final DBHelper mHelper;

    public ThreadDaoImpl(Context context) {
        mHelper = new DBHelper(context);
    }

    @Override
    public void insertThread(ThreadInfo threadInfo) {
        ContentValues values = new ContentValues();
        values.put("id", threadInfo.getId());
        values.put("url", threadInfo.getUrl());
        values.put("title", threadInfo.getTitle());
        values.put("filelength", threadInfo.getFilelength());
        values.put("state", threadInfo.getState());
        // The database closes once the insert is done; the row id that insert returns is not used.
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            db.insert("thread_info", null, values);
        }
    }

    @Override
    public void updateState(String url, int id, int state) {
        ContentValues values = new ContentValues();
        values.put("state", state);
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            // A row changes only when both url and id match; if no row matches, nothing changes.
            db.update("thread_info", values, "url = ? AND id = ?", new String[]{url, String.valueOf(id)});
        }
    }

    @Override
    public void deleteThread(String url, int id) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            db.delete("thread_info", "url = ? AND id = ?", new String[]{url, String.valueOf(id)});
        }
    }

    @Override
    public ThreadInfo getThreadsByUrl(String url) {
        // Only the URL is matched; if several rows share that URL, ordering by _id returns the
        // earliest inserted one.
        List<ThreadInfo> list = query("url = ?", new String[]{url});
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<ThreadInfo> getDowningThreads() {
        // Selects every state other than 3, so both downloading (1) and paused (2) rows count as
        // unfinished.
        return query("state <> 3", null);
    }

    @Override
    public List<ThreadInfo> getAllContinueThreads() {
        return query("state = 1", null);
    }

    @Override
    public List<ThreadInfo> getFinishThreads() {
        return query("state = 3", null);
    }

    /**
     * Orders by _id so rows come back in insertion order; an empty result gives an empty list,
     * never null.
     */
    private List<ThreadInfo> query(String selection, String[] args) {
        List<ThreadInfo> list = new ArrayList<>();
        try (SQLiteDatabase db = mHelper.getReadableDatabase();
             Cursor c = db.query("thread_info", new String[]{"id", "url", "title", "filelength", "state"},
                     selection, args, null, null, "_id")) {
            while (c.moveToNext()) {
                ThreadInfo info = new ThreadInfo();
                // These indexes follow the projection array above, so reordering that array means
                // changing them too.
                info.setId(c.getInt(0));
                info.setUrl(c.getString(1));
                info.setTitle(c.getString(2));
                info.setFilelength(c.getLong(3));
                info.setState(c.getInt(4));
                list.add(info);
            }
        }
        return list;
    }

    private static class DBHelper extends SQLiteOpenHelper {
        DBHelper(Context context) {
            super(context, "download.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // _id is the table's own key; id holds the caller's file id and is not unique, so
            // duplicate rows can exist.
            db.execSQL("CREATE TABLE thread_info (_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER, url TEXT, title TEXT, filelength INTEGER, state INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
