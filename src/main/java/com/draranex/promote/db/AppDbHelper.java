/*
 * Opens the app's SQLite database file and, the first time the file is created, makes six tables
 * with no keys or indexes. The upgrade step does nothing, so a change to the version number leaves
 * existing tables as they are.
 */
package com.draranex.promote.db;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class AppDbHelper extends SQLiteOpenHelper {
    public static final Companion Companion = new Companion();
    public final Context context;

    /**
     * Uses the file comm.db at schema version 1, with the default cursor factory and error
     * handler.
     */
    public AppDbHelper(Context context) {
        this(context, "comm.db", null, 1, null);
    }

    public AppDbHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version, DatabaseErrorHandler databaseErrorHandler) {
        super(context, name, cursorFactory, version, databaseErrorHandler);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls this only when the file does not exist yet, so editing these
        // statements does not change tables already on a device. The reg and train tables have the
        // same columns.
        db.execSQL("CREATE TABLE guide ( used INTEGER DEFAULT 0 , version_code TEXT , version_name TEXT );");
        db.execSQL("CREATE TABLE reg ( name TEXT , uname TEXT , ts TEXT , ph TEXT , vstApprovalStatus TEXT , stat INTEGER , update_time INTEGER );");
        db.execSQL("CREATE TABLE train ( name TEXT , uname TEXT , ts TEXT , ph TEXT , vstApprovalStatus TEXT , stat INTEGER , update_time INTEGER );");
        db.execSQL("CREATE TABLE app ( app_id TEXT );");
        db.execSQL("CREATE TABLE ts ( tl INTEGER );");
        db.execSQL("CREATE TABLE acts ( acts_tsk TEXT , acts_at TEXT , acts_res TEXT , acts_ti TEXT );");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No upgrade steps.
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
