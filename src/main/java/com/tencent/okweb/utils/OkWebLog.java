package com.tencent.okweb.utils;

import android.util.Log;

public class OkWebLog {
    public static final String PREFIX = "OkWeb|";

    public static void d(String tag, String message) {
        Log.d(PREFIX + tag, message);
    }

    public static void i(String tag, String message) {
        Log.i(PREFIX + tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(PREFIX + tag, message);
    }
}
