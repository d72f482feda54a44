/*
 * Keeps received notifications in a local SQLite table, one row per notification with a header, a
 * description and an autoincrement RowId. Callers call open() to get a writable handle and then
 * insert or query through the shared database field, which only open() sets. insertNotification
 * closes that handle after its write. queryUpdates returns rows newest first.
 */
package com.tg.spicecoastmarathon.activities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NotificationHelper extends SQLiteOpenHelper {

    private static final String tableName = null;
    /**
     * Writable handle set by open(); null until open() is first called.
     */
    SQLiteDatabase database;
    boolean isDatabaseOpen = false;

    public NotificationHelper(final Context context) {
        // Database file "NotificationDB" at schema version 1; onCreate runs on the first
        // getWritableDatabase call, and onUpgrade runs only if this version number is raised.
        super(context, "NotificationDB", null, 1);
    }

    /**
     * Must be called before insertNotification or queryUpdates, because both use the
     * database field.
     */
    public void open() {
        this.database = getWritableDatabase();
    }

    public void insertNotification(final String messageNew, final String description) {
        final ContentValues cv = new ContentValues();
        cv.put("MessageHeader", messageNew);
        cv.put("ContentDescription", description);
        // The database is closed right after the insert. Another open is needed before the
        // next insert or query.
        this.database.insert("Notification_TableName", null, cv);
        this.database.close();
    }

    public void closeDatabase() {
        this.database.close();
    }

    public Cursor queryUpdates() {
        // Ordering by "RowId DESC" puts the most recent insert first, because autoincrement ids
        // only grow.
        final String columns[] = { "RowId", "MessageHeader", "ContentDescription" };
        return this.database
                .query("Notification_TableName", columns, null, null, null, null, "RowId DESC");
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        db.execSQL("create table " + "Notification_TableName"
                + " (RowId integer primary key autoincrement,"
                + "MessageHeader text not null,"
                + "ContentDescription text not null)");
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // On upgrade the table is created only if it is missing, so existing rows are kept as they
        // are.
        db.execSQL("create table if not exists " + "Notification_TableName"
                + " (RowId integer primary key autoincrement,"
                + "MessageHeader text not null,"
                + "ContentDescription text not null)");
    }

}
