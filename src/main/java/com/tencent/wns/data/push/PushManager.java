/*
 * Stores and reads push token strings in private SharedPreferences, keyed by the decimal text of a
 * long.
 */
package com.tencent.wns.data.push;

import android.content.Context;

import com.tencent.base.Global;

public class PushManager {

    public static String vivoPushToken = "vivo_push_token";
    public static String oppoPushToken = "oppo_push_token";

    /**
     * l becomes the key (12345 gives "12345"), s the value and t the preferences file name;
     * commit() writes synchronously and its boolean result is ignored.
     */
    public static void savePushToken(long l, String s, String t) {
        Global.getContext().getSharedPreferences(t, Context.MODE_PRIVATE).edit().putString(l + "", s).commit();
    }

    /**
     * Returns "" when nothing is stored under that key in file t.
     */
    public static String getPushToken(long l, String t) {
        return Global.getContext().getSharedPreferences(t, Context.MODE_PRIVATE).getString(l + "", "");
    }
}
