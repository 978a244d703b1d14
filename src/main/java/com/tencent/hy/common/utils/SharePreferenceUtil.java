package com.tencent.hy.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** One SharedPreferences file, with one editor kept for the writes made through it. */
public class SharePreferenceUtil {

    private static final String KEY_CONFIRM_ID = "confirm_id";
    private static final String KEY_SAVED_TIME = "saved_time";

    private final SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    public SharePreferenceUtil(Context context, String name) {
        sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public SharedPreferences.Editor getEditor() {
        if (editor == null) {
            editor = sharedPreferences.edit();
        }
        return editor;
    }

    /** The id of the last confirmation the user gave (0 before any). */
    public long getConfirmId() {
        return sharedPreferences.getLong(KEY_CONFIRM_ID, 0L);
    }

    /** Saves the time the gift repository was last updated. */
    public void saveTime(long time) {
        sharedPreferences.edit().putLong(KEY_SAVED_TIME, time).apply();
    }

    public long getSavedTime() {
        return sharedPreferences.getLong(KEY_SAVED_TIME, 0L);
    }
}
