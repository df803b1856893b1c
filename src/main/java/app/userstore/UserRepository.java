/*
 * Singleton access to the user tables: getOrCreate builds the one instance from the application
 * context, and every read and write opens the database through AppDbHelper per call. Reads take
 * the newest row by update_time; saveUser replaces the reg row, and the clear methods empty a
 * table. Writes are synchronized on the instance, reads are not.
 */
package app.userstore;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.draranex.promote.db.AppDbHelper;

import app.model.UserInfo;

/**
 * The stored users, over AppDbHelper's comm.db: the registered user in table reg and the training
 * user in table train, at most one row each. The row's name column holds the user id.
 */
public final class UserRepository {
    public static final Companion Companion = new Companion();
    /**
     * Volatile so the double-checked locking in getOrCreate publishes a fully built instance.
     */
    private static volatile UserRepository instance;
    private final AppDbHelper dbHelper;

    private UserRepository(Context context) {
        // The application context is kept, so the repository never holds on to the screen that
        // first asked for it.
        this.dbHelper = new AppDbHelper(context.getApplicationContext());
    }

    public static UserRepository getOrCreate(Context context) {
        // Only the first caller's context is used; later contexts are ignored.
        if (instance == null) {
            synchronized (UserRepository.class) {
                if (instance == null) {
                    instance = new UserRepository(context);
                }
            }
        }
        return instance;
    }

    /**
     * Null until getOrCreate has run once.
     */
    public static UserRepository findInstance() {
        return instance;
    }

    public static final class Companion {
        private Companion() {
        }

        public final UserRepository getInstance() {
            return UserRepository.findInstance();
        }

        public final UserRepository getOrCreate(Context context) {
            return UserRepository.getOrCreate(context);
        }
    }

    /**
     * The registered user's id, or null when nobody is signed in.
     */
    public String getRegName() {
        UserInfo user = getRegUser();
        return user == null ? null : user.getUserId();
    }

    public UserInfo getRegUser() {
        return readUser("reg");
    }

    public UserInfo getTrainUser() {
        return readUser("train");
    }

    /**
     * Replaces the registered user. Returns whether the row was written.
     */
    public synchronized boolean saveUser(Context context, String userId, String userName, String phone, String tmsi,
                                         String vstApprovalStatus) {
        return writeUser("reg", userId, userName, phone, tmsi, vstApprovalStatus);
    }

    public synchronized boolean clearUser() {
        return deleteAll("reg");
    }

    public synchronized boolean clearTrainUser() {
        return deleteAll("train");
    }

    /**
     * The app id stored in table app, or null when none is stored.
     */
    public String getApplicationId() {
        // Reads column app_id of the first row; the cursor is closed in finally even when
        // getString throws.
        Cursor cursor = dbHelper.getReadableDatabase().query("app", new String[]{"app_id"}, null, null, null, null, null, "1");
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public String getAppId() {
        return getApplicationId();
    }

    private UserInfo readUser(String table) {
        // Column order here fixes the getString indexes below: name to userId, uname to userName,
        // ph to phone, ts to tmsi, then vstApprovalStatus.
        Cursor cursor = dbHelper.getReadableDatabase().query(table,
                new String[]{"name", "uname", "ph", "ts", "vstApprovalStatus"}, null, null, null, null,
                "update_time DESC", "1");
        try {
            // An empty table yields null, which getRegName passes on as null.
            if (!cursor.moveToFirst()) {
                return null;
            }
            return new UserInfo(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                    cursor.getString(4));
        } finally {
            cursor.close();
        }
    }

    private boolean writeUser(String table, String userId, String userName, String phone, String tmsi,
                              String vstApprovalStatus) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", userId);
        values.put("uname", userName);
        values.put("ts", tmsi);
        values.put("ph", phone);
        values.put("vstApprovalStatus", vstApprovalStatus);
        // stat is always 1 and update_time the current millis; readUser sorts by update_time, so
        // the row just written is the one it returns.
        values.put("stat", 1);
        values.put("update_time", System.currentTimeMillis());
        db.beginTransaction();
        try {
            // Every existing row is deleted before the insert, which keeps the table at one row;
            // insert returns -1 on failure, giving false.
            db.delete(table, null, null);
            long row = db.insert(table, null, values);
            db.setTransactionSuccessful();
            return row != -1;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns true once the delete has run, even when the table was already empty.
     */
    private boolean deleteAll(String table) {
        dbHelper.getWritableDatabase().delete(table, null, null);
        return true;
    }
}
