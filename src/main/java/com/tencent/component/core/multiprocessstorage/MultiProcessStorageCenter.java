/*
 * Reads and writes typed values in one SharedPreferences file that several processes share. Every
 * accessor reopens the file through prefs() with MODE_MULTI_PROCESS, which lets the platform
 * reload it when another process has changed it. Every write commits synchronously, so the value
 * is on disk before the call returns.
 */
package com.tencent.component.core.multiprocessstorage;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.base.Global;

/**
 * The store shared by the app's processes: a SharedPreferences file opened in multi-process mode,
 * so each read sees what another process wrote.
 */
public class MultiProcessStorageCenter {

    /**
     * The file behind every get, put and remove here; removeStorage alone can clear a different
     * file.
     */
    private static final String NAME = "multi_process_storage";

    @SuppressWarnings("deprecation")
    private static SharedPreferences prefs(String name) {
        // Called afresh on each access rather than cached, so each read passes through the
        // multi-process reload check.
        return Global.getContext().getSharedPreferences(name, Context.MODE_MULTI_PROCESS);
    }

    private static SharedPreferences prefs() {
        return prefs(NAME);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).commit();
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).commit();
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).commit();
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).commit();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).commit();
    }

    /** Empties the whole store of that name. */
    public static void removeStorage(String name) {
        // Clears whatever file the given name opens, not only the shared one; a name with no file
        // yet opens an empty one and clears nothing.
        prefs(name).edit().clear().commit();
    }
}
