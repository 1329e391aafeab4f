/*
 * Stand-in for OkGo 3.x's CacheManager (not served by any registry here): keeps the last good
 * response body per request (method and full url) for REQUEST_FAILED_READ_CACHE, in okgo.db.
 */
package com.lzy.okgo.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class CacheManager {

    public static class Entry {
        public final int code;
        public final String contentType;
        public final byte[] body;

        Entry(int code, String contentType, byte[] body) {
            this.code = code;
            this.contentType = contentType;
            this.body = body;
        }
    }

    private static final CacheManager INSTANCE = new CacheManager();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    private CacheManager() {
    }

    public synchronized void put(String key, int code, String contentType, byte[] body) {
        ContentValues values = new ContentValues();
        values.put("cacheKey", key);
        values.put("code", code);
        values.put("contentType", contentType);
        values.put("body", body);
        values.put("date", System.currentTimeMillis());
        DBHelper.getInstance().getWritableDatabase()
                .insertWithOnConflict(DBHelper.TABLE_CACHE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized Entry get(String key) {
        Cursor cursor = DBHelper.getInstance().getReadableDatabase().rawQuery(
                "SELECT code, contentType, body FROM " + DBHelper.TABLE_CACHE + " WHERE cacheKey = ?",
                new String[]{key});
        try {
            if (!cursor.moveToFirst()) return null;
            return new Entry(cursor.getInt(0), cursor.isNull(1) ? null : cursor.getString(1), cursor.getBlob(2));
        } finally {
            cursor.close();
        }
    }
}
