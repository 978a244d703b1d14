/*
 * Wraps one SharedPreferences file opened in private mode. Reads go straight to it, and writes go
 * through the single editor made in the constructor; each put applies its own change, so callers
 * need no final apply.
 */
package com.tencent.falco.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named SharedPreferences file. Every put is written at once; the setters chain.
 */
public class SPUtil {
    public SharedPreferences sp;
    public SharedPreferences.Editor editor;

    public SPUtil(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    /**
     * Builds a new wrapper on every call; wrappers made for the same name still read and write one
     * file, because the platform returns the same preferences for a name.
     */
    public static SPUtil getInstance(Context context, String name) {
        return new SPUtil(context, name);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public SPUtil putBoolean(String key, boolean value) {
        editor.putBoolean(key, value).apply();
        return this;
    }

    public SPUtil putInt(String key, int value) {
        editor.putInt(key, value).apply();
        return this;
    }

    public SPUtil putString(String key, String value) {
        editor.putString(key, value).apply();
        return this;
    }

    public SPUtil putLong(String key, long value) {
        editor.putLong(key, value).apply();
        return this;
    }

    public void apply() {
        editor.apply();
    }
}
