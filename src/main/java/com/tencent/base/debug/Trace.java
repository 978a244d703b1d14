package com.tencent.base.debug;

import android.util.Log;

/** Error traces of the libraries, with the throwable's stack. */
public class Trace {
    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
