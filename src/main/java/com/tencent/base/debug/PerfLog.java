package com.tencent.base.debug;

import android.util.Log;

/** Timing notes of the libraries (how long a setup step took), at debug level. */
public class PerfLog {
    static final String TAG = "PerfLog";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
