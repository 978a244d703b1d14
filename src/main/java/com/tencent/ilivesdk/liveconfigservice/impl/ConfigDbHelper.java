/*
 * Keeps configuration key/value pairs in a local SQLite database, with one table per user id named
 * "uid_" plus the id. insertOrUpdate writes a model's whole map in one transaction.
 * queryConfigModel reads the current user's table into a ConfigModel, and getConfigValue looks up
 * a single key. The three access methods are synchronized on the helper and close the database in
 * their finally blocks, so each call reopens it. A user's table is created lazily: in onCreate, on
 * a write, or on a read that finds it missing.
 */
package com.tencent.ilivesdk.liveconfigservice.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigDbHelper extends SQLiteOpenHelper {
    public static final String dbName;

    static {
        // The file name is fixed once, at class load, so debug and release builds keep their data
        // in separate files.
        dbName = Utils.isDebugMode() ? "live_sdk_config_test.db" : "live_sdk_config.db";
    }

    public ConfigDbHelper(Context context) {
        // Schema version 1; since onUpgrade only logs, raising this number would keep the existing
        // tables unchanged.
        super(context, dbName, null, 1);
    }

    /**
     * Deletes both files whatever the current mode, and needs Constant.appContext to be assigned
     * first.
     */
    public static void deleteDatabases() {
        Constant.appContext.deleteDatabase("live_sdk_config_test.db");
        Utils.logInfo("ConfigDbHelper", "deleteDatabase-> live_sdk_config_test.db");
        Constant.appContext.deleteDatabase("live_sdk_config.db");
        Utils.logInfo("ConfigDbHelper", "deleteDatabase-> live_sdk_config.db");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only when the database file is first created; a uid of zero or below
        // creates no table, leaving that to later writes and reads.
        long uid = Utils.getCurUid();
        if (uid > 0) {
            db.execSQL(String.format("create table if not exists %s (_id integer primary key autoincrement, key text not null, value text not null);", "uid_" + uid));
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Utils.logInfo("ConfigDbHelper", "Upgrading database from version " + oldVersion + " to " + newVersion);
    }

    public synchronized void insertOrUpdate(ConfigModel model) {
        if (model == null) {
            return;
        }
        Utils.logInfo("ConfigDbHelper", "insertOrUpdate start " + model);
        String key;
        String value;
        SQLiteDatabase db = null;
        SQLiteStatement stat = null;
        try {
            db = getWritableDatabase();
            if (db != null && db.isOpen() && !db.isReadOnly()) {
                Map<String, String> map = model.getValues();
                long uid = model.getUid();
                // The table comes from the model's own uid, not the current uid, so a model can
                // write into another user's table.
                String tableName = "uid_" + uid;
                db.beginTransaction();
                // Creating the table inside the transaction lets the very first write for a uid
                // succeed.
                db.execSQL(String.format("create table if not exists %s (_id integer primary key autoincrement, key text not null, value text not null);", tableName));
                // The subselect reuses an existing key's _id, so the row with that primary key is
                // replaced. For a new key it yields NULL and autoincrement assigns a fresh id.
                // Example: "a" stored at _id 3 is overwritten in row 3, while a new "b" gets a new
                // row. This keeps one row per key without a unique constraint on key.
                stat = db.compileStatement(String.format("insert or replace into %s (_id,key,value) values ((select _id from %s where key = ?), ?, ?)", tableName, tableName));
                if (null != map) {
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        key = entry.getKey();
                        value = entry.getValue();
                        // Argument 1 feeds the subselect, 2 the key column and 3 the value;
                        // binding a null throws, which aborts and rolls back the whole batch.
                        stat.bindString(1, key);
                        stat.bindString(2, key);
                        stat.bindString(3, value);
                        if (stat.executeInsert() < 0) {
                            Utils.logInfo("ConfigDbHelper", "insert key : " + key + " value : " + value);
                        }
                    }
                }
                // Reached only if no entry threw; otherwise endTransaction below rolls back every
                // row of this model.
                db.setTransactionSuccessful();
                Utils.logInfo("ConfigDbHelper", "insertOrUpdate success " + model);
            }
        } catch (Exception ex) {
            Utils.logInfo("ConfigDbHelper", "insertOrUpdate fail " + ex);
            ex.printStackTrace();
        } finally {
            if (null != db)
                try {
                    // The statement is closed before the transaction ends and the database is
                    // closed.
                    if (stat != null) stat.close();
                    db.endTransaction();
                    db.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    public synchronized ConfigModel queryConfigModel() {
        Utils.logInfo("ConfigDbHelper", "queryConfigModel start");
        Cursor cursor = null;
        SQLiteDatabase db = null;
        // Reads use the current uid, unlike insertOrUpdate, which uses the model's uid.
        long uid = Utils.getCurUid();
        try {
            db = getReadableDatabase();
            if (db != null && db.isOpen() && uid > 0) {
                String tableName = "uid_" + uid;
                // Checking first avoids a query error on a missing table.
                if (tableExists(db, tableName)) {
                    ConfigModel configModel = new ConfigModel(uid);
                    cursor = db.query(tableName, new String[]{"key", "value"}, null, null, null, null, null);
                    if (cursor == null) {
                        return null;
                    }
                    ConcurrentHashMap<String, String> values = new ConcurrentHashMap<>(50);
                    int keyIndex = cursor.getColumnIndex("key");
                    int valueIndex = cursor.getColumnIndex("value");
                    // On an empty table moveToFirst leaves the cursor after the last row, so the
                    // model is returned with an empty map rather than null.
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        String key = cursor.getString(keyIndex);
                        String value = cursor.getString(valueIndex);
                        values.put(key, value);
                        cursor.moveToNext();
                    }
                    configModel.setValues(values);
                    Utils.logInfo("ConfigDbHelper", "queryConfigModel success " + configModel);
                    return configModel;
                } else {
                    // A missing table is created and null is returned, so the caller falls back to
                    // other data.
                    Utils.logInfo("ConfigDbHelper", "table not exist and created " + tableName);
                    db.execSQL(String.format("create table if not exists %s (_id integer primary key autoincrement, key text not null, value text not null);", tableName));
                    return null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                try {
                    if (cursor != null) cursor.close();
                    db.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached for a uid of zero or below, a closed database, or a caught exception.
        return null;
    }

    public synchronized String getConfigValue(String key) {
        Cursor cursor = null;
        SQLiteDatabase db = null;

        try {
            db = getReadableDatabase();
            long uid = Utils.getCurUid();
            if (db != null && db.isOpen() && uid > 0) {
                String tableName = "uid_" + uid;
                // table names cannot be bound as parameters; the name is built from a numeric uid
                cursor = db.rawQuery("select * from " + tableName + " where key=?", new String[]{key});
                if (cursor == null) {
                    return null;
                } else {
                    int keyIndex = cursor.getColumnIndex("key");
                    int valueIndex = cursor.getColumnIndex("value");

                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        String cursorKey = cursor.getString(keyIndex);
                        String value = cursor.getString(valueIndex);
                        // The first row whose key matches exactly is returned; no match gives
                        // null.
                        if (key.equals(cursorKey)) {
                            return value;
                        }
                        cursor.moveToNext();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                try {
                    if (cursor != null) cursor.close();
                    db.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Counts sqlite_master rows whose tbl_name equals the given name; the caller owns and closes
     * db.
     */
    public final boolean tableExists(SQLiteDatabase db, String key) {
        Cursor c = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = '" + key + "'", null);
        if (c != null) {
            if (c.getCount() > 0) {
                c.close();
                return true;
            }
            c.close();
        }
        return false;
    }
}
