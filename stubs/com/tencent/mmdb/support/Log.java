// Stand-in for the database library's log helper (com.tencent.mmdb.support.Log): hands each line on
// to android.util.Log.
package com.tencent.mmdb.support;

public class Log {
    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
