// Stand-in for the AV report library's (com.tencent.avreportinfomanage) log sink: hands the media
// SDK's log lines to android.util.Log.
package com.tencent.avreportinfomanage;

import android.util.Log;

import com.tencent.mediasdk.common.Logger;

public class AVLogger implements Logger.ILog {
    @Override
    public void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    @Override
    public void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    @Override
    public void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    @Override
    public void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
