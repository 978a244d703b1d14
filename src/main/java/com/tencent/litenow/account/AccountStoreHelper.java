/*
 * Reads and writes account values in one private preferences file, reached through a static handle
 * opened when the class first loads. Every write commits at once, before the call returns.
 * clearAccount opens the same file by name from the given context and empties it, so later reads
 * through the getters see only their defaults.
 */
package com.tencent.litenow.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.base.AppRuntime;
import com.tencent.litenow.utils.LogUtil;

public class AccountStoreHelper {
    /**
     * Opened during class loading, so the app runtime must already hold a context the first time
     * any member here is used.
     */
    public static SharedPreferences accountPrefs =
            AppRuntime.getInstance().getContext().getSharedPreferences("qqlive_account", Context.MODE_PRIVATE);

    public static int getInt(String name, int defaultValue) {
        return accountPrefs.getInt(name, defaultValue);
    }

    public static void putInt(String name, int value) {
        SharedPreferences.Editor editor = accountPrefs.edit();
        editor.putInt(name, value);
        editor.commit();
    }

    public static String getString(String name, String defaultValue) {
        return accountPrefs.getString(name, defaultValue);
    }

    public static void putString(String name, String value) {
        SharedPreferences.Editor editor = accountPrefs.edit();
        editor.putString(name, value);
        editor.commit();
    }

    public static void clearAccount(Context context) {
        LogUtil.error("AccountStoreHelper", "------clear");
        // Uses the same file name as accountPrefs, so this clears the store that the getters read.
        SharedPreferences perf = context.getSharedPreferences("qqlive_account", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = perf.edit();
        editor.clear();
        editor.commit();
    }
}
