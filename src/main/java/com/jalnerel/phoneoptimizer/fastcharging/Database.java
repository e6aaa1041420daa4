/*
 * A version-1 SQLite helper that creates its one battery table the first time the database is
 * opened. getEntries and insert work on mDb, so openRead or openWrite must be called first, and
 * the caller closes the helper afterwards.
 */
package com.jalnerel.phoneoptimizer.fastcharging;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Battery levels over time, one row (id, time, level) for each change MonitorService sees.
 */
public class Database extends SQLiteOpenHelper {
    private static final String TABLE = "battery";
    /**
     * Set by openRead or openWrite; holds whichever handle was opened last.
     */
    private SQLiteDatabase mDb;

    public Database(Context context) {
        super(context, "battery.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT ids are never reused. The time column holds the epoch milliseconds that
        // the writer passes in.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, time INTEGER, level INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Database openRead() {
        mDb = getReadableDatabase();
        return this;
    }

    public Database openWrite() {
        mDb = getWritableDatabase();
        return this;
    }

    /**
     * Columns in the order id, time, level, oldest first.
     */
    public Cursor getEntries() {
        // Sorted by time, oldest first; the caller owns the cursor and must close it.
        return mDb.query(TABLE, new String[]{"id", "time", "level"}, null, null, null, null, "time");
    }

    public void insert(long time, int level) {
        ContentValues values = new ContentValues();
        values.put("time", time);
        values.put("level", level);
        // Each call adds one row with a new id; the id column is never set here.
        mDb.insert(TABLE, null, values);
    }
}
