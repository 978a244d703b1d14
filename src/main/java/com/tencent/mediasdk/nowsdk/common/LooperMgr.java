package com.tencent.mediasdk.nowsdk.common;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The Now SDK's worker looper, started once by init; the download channels time their checks on it.
 */
public class LooperMgr {
    private static final LooperMgr instance = new LooperMgr();

    private Handler handler;

    public static LooperMgr getInstance() {
        return instance;
    }

    public synchronized void init() {
        if (handler != null) {
            return;
        }
        HandlerThread thread = new HandlerThread("NowSdkLooper");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /** Null until init has run. */
    public synchronized Handler getHandler() {
        return handler;
    }
}
