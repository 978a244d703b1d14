/*
 * Keeps typed values and byte arrays in a private SharedPreferences file chosen once by init,
 * which must run first because every method reads the prefs field it sets. Writes use apply, so
 * they show in memory at once and reach disk later. Byte arrays are stored as Base64 strings
 * without line breaks.
 */
package com.tencent.component.core.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

/** The process's own store: a SharedPreferences file named at init. */
public class StorageCenter {

    /**
     * Null until init; calling init again switches all later calls to the newly named file.
     */
    private static SharedPreferences prefs;

    public static void init(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /** The bytes stored under key, or null. */
    public static byte[] getBytes(String key) {
        String value = prefs.getString(key, null);
        // Shares its key space with getString: bytes {1, 2, 3} come back from getString as "AQID",
        // and a plain string under the key that is not valid Base64 makes decode throw.
        return value == null ? null : Base64.decode(value, Base64.NO_WRAP);
    }

    public static void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public static void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /** Stores the bytes under key; null removes the key. */
    public static void putBytes(String key, byte[] value) {
        if (value == null) {
            prefs.edit().remove(key).apply();
        } else {
            prefs.edit().putString(key, Base64.encodeToString(value, Base64.NO_WRAP)).apply();
        }
    }
}
