package com.tencent.hy.common.thread;

import android.os.Looper;
import android.os.SystemClock;
import android.util.Printer;

import com.tencent.component.core.log.LogUtil;

/**
 * Watches the main looper once started: every message whose dispatch holds the main thread for
 * SLOW_DISPATCH_MS or more is logged with what it was, so UI stalls show up in the log.
 */
public class LooperMgr {

    private static final String TAG = "LooperMgr";
    private static final long SLOW_DISPATCH_MS = 200;
    private static final LooperMgr instance = new LooperMgr();

    private boolean started;

    public static LooperMgr getInstance() {
        return instance;
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        Looper.getMainLooper().setMessageLogging(new Printer() {
            private long dispatchStart;

            @Override
            public void println(String x) {
                // The looper prints ">>>>> Dispatching to ..." before a message and "<<<<< Finished to ..." after it.
                if (x.startsWith(">>>>>")) {
                    dispatchStart = SystemClock.uptimeMillis();
                } else if (x.startsWith("<<<<<") && dispatchStart != 0) {
                    long cost = SystemClock.uptimeMillis() - dispatchStart;
                    dispatchStart = 0;
                    if (cost >= SLOW_DISPATCH_MS) {
                        LogUtil.warn(TAG, "main looper blocked " + cost + "ms: " + x);
                    }
                }
            }
        });
    }
}
