// Stand-in for WeBank's camera library log (com.webank.mbank.wecamera.log.WeCameraLogger): hands on to android.util.Log.
package com.webank.mbank.wecamera.log;

import android.util.Log;

public class WeCameraLogger {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, Throwable t, String msg) {
        Log.e(tag, msg, t);
    }
}
