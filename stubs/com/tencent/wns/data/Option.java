// Stand-in for the WNS SDK's stored options (com.tencent.wns.data.Option): hands on to the app's SharedPreferences.
package com.tencent.wns.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.base.Global;

public class Option {
    private static SharedPreferences.Editor editor;

    private static SharedPreferences prefs() {
        return Global.getContext().getSharedPreferences("wns_options", Context.MODE_PRIVATE);
    }

    private static synchronized SharedPreferences.Editor edit() {
        if (editor == null) {
            editor = prefs().edit();
        }
        return editor;
    }

    public static long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static SharedPreferences.Editor putLong(String key, long value) {
        return edit().putLong(key, value);
    }

    public static SharedPreferences.Editor putString(String key, String value) {
        return edit().putString(key, value);
    }

    public static SharedPreferences.Editor remove(String key) {
        return edit().remove(key);
    }

    public static synchronized void commit() {
        if (editor != null) {
            editor.commit();
            editor = null;
        }
    }
}
