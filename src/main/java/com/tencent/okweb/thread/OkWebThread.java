package com.tencent.okweb.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the web framework's timed tasks on the main thread, where web views live.
 */
public class OkWebThread {
    public static Handler handler;

    public static synchronized void init() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
    }

    public static void postDelayed(Runnable task, long delayMs) {
        init();
        handler.postDelayed(task, delayMs);
    }

    public static void removeCallbacks(Runnable task) {
        init();
        handler.removeCallbacks(task);
    }
}
