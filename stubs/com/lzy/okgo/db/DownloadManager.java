/*
 * Stand-in for OkGo 3.x's DownloadManager (not served by any registry here): the download store.
 * Each Progress is a row of okgo.db's download table keyed by tag; extra1 is kept as a
 * serialized Java object. Written through parameterised SQL only.
 */
package com.lzy.okgo.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lzy.okgo.model.Progress;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Only getAll, replace, delete and clear are offered here, unlike OkGo's DownloadManager, which
 * also looks up a single record by tag and lists the finished or unfinished ones.
 */
public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    private DownloadManager() {
    }

    private SQLiteDatabase db() {
        return DBHelper.getInstance().getWritableDatabase();
    }

    /** Every stored record, oldest first. */
    public synchronized List<Progress> getAll() {
        Cursor cursor = db().rawQuery("SELECT * FROM " + DBHelper.TABLE_DOWNLOAD + " ORDER BY date ASC, rowid ASC", null);
        List<Progress> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) list.add(parse(cursor));
        } finally {
            cursor.close();
        }
        return list;
    }

    /** Inserts the record or replaces the one with the same tag. */
    public synchronized void replace(Progress progress) {
        db().insertWithOnConflict(DBHelper.TABLE_DOWNLOAD, null, toValues(progress), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized void delete(String tag) {
        db().delete(DBHelper.TABLE_DOWNLOAD, "tag = ?", new String[]{tag});
    }

    /** Removes every record (the files stay where they are). */
    public synchronized void clear() {
        db().delete(DBHelper.TABLE_DOWNLOAD, null, null);
    }

    /**
     * Only these columns are written, unlike OkGo, which also stores the serialized request and
     * the extra2 and extra3 fields. A record read back by parse therefore always has a null
     * request here.
     */
    private static ContentValues toValues(Progress progress) {
        ContentValues values = new ContentValues();
        values.put("tag", progress.tag);
        values.put("url", progress.url);
        values.put("folder", progress.folder);
        values.put("filePath", progress.filePath);
        values.put("fileName", progress.fileName);
        values.put("fraction", progress.fraction);
        values.put("totalSize", progress.totalSize);
        values.put("currentSize", progress.currentSize);
        values.put("status", progress.status);
        values.put("priority", progress.priority);
        values.put("date", progress.date);
        values.put("extra1", toBytes(progress.extra1));
        return values;
    }

    private static Progress parse(Cursor cursor) {
        Progress progress = new Progress();
        progress.tag = cursor.getString(cursor.getColumnIndexOrThrow("tag"));
        progress.url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
        progress.folder = cursor.getString(cursor.getColumnIndexOrThrow("folder"));
        progress.filePath = cursor.getString(cursor.getColumnIndexOrThrow("filePath"));
        progress.fileName = cursor.getString(cursor.getColumnIndexOrThrow("fileName"));
        progress.fraction = cursor.getFloat(cursor.getColumnIndexOrThrow("fraction"));
        progress.totalSize = cursor.getLong(cursor.getColumnIndexOrThrow("totalSize"));
        progress.currentSize = cursor.getLong(cursor.getColumnIndexOrThrow("currentSize"));
        progress.status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
        progress.priority = cursor.getInt(cursor.getColumnIndexOrThrow("priority"));
        progress.date = cursor.getLong(cursor.getColumnIndexOrThrow("date"));
        progress.extra1 = fromBytes(cursor.getBlob(cursor.getColumnIndexOrThrow("extra1")));
        return progress;
    }

    private static byte[] toBytes(Serializable value) {
        if (value == null) return null;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            throw new IllegalArgumentException("extra is not serializable: " + value, e);
        }
        return bytes.toByteArray();
    }

    /** A record whose extra1 no longer deserializes keeps a null extra. */
    private static Serializable fromBytes(byte[] data) {
        if (data == null) return null;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return (Serializable) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }
}
