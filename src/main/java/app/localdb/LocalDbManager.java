/*
 * Holds the one SQLiteOpenHelper for the local key/value table and runs single-row reads, inserts
 * and updates through it. init must run before any other call, and the helper creates no tables
 * itself.
 */
package app.localdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local SQLite key/value history; LocalDbInitializer creates its table.
 */
public class LocalDbManager {

    static final String TABLE = "history";

    private static final LocalDbManager instance = new LocalDbManager();

    private SQLiteOpenHelper dbHelper;

    public static LocalDbManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Calling init again closes the earlier helper before replacing it.
        if (dbHelper != null) {
            dbHelper.close();
        }
        // Version 1 with empty create and upgrade hooks, so the schema is made outside the helper.
        dbHelper = new SQLiteOpenHelper(context, "merchant.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public SQLiteOpenHelper getDbHelper() {
        return dbHelper;
    }

    public LocalRecord getHistory(LocalRecord record) {
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
                "SELECT value FROM " + TABLE + " WHERE key = ?", new String[]{record.getKey()});
        try {
            // Null when no row has the key; the cursor is closed either way.
            return cursor.moveToFirst() ? new LocalRecord(record.getKey(), cursor.getString(0)) : null;
        } finally {
            cursor.close();
        }
    }

    public boolean addHistory(LocalRecord record) {
        ContentValues values = new ContentValues();
        values.put("key", record.getKey());
        values.put("value", record.getValue());
        // insert returns -1 on failure, for example when the key already exists, since key is the
        // primary key.
        return dbHelper.getWritableDatabase().insert(TABLE, null, values) != -1;
    }

    public boolean updateHistory(LocalRecord record) {
        ContentValues values = new ContentValues();
        values.put("value", record.getValue());
        // False when no row had the key; nothing is added then.
        return dbHelper.getWritableDatabase().update(TABLE, values, "key = ?",
                new String[]{record.getKey()}) > 0;
    }
}
