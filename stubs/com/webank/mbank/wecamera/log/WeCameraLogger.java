// Stand-in for WeBank's camera SDK (com.webank.mbank.wecamera) log: writes to Android's log.
package com.webank.mbank.wecamera.log;

import android.util.Log;

public class WeCameraLogger {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, Throwable e, String msg) {
        Log.e(tag, msg, e);
    }
}
