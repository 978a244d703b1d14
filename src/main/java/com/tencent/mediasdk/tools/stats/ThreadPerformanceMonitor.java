/*
 * Runs a periodic CPU report on its own HandlerThread. start takes a fresh TopThreads baseline,
 * then every INTERVAL_MS the sample runnable logs the TOP_COUNT busiest threads and reposts
 * itself. reset removes the pending sample, drops the handler and quits the thread; with restart
 * it then calls start, which re-baselines. start and reset lock the single instance, and start
 * does nothing while a handler exists.
 */
package com.tencent.mediasdk.tools.stats;

import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.mediasdk.common.Logger;

/**
 * While started, logs every few seconds the threads of this process that used the most CPU
 * (see TopThreads). reset stops the sampling; reset(true) starts it again from a new baseline.
 */
public class ThreadPerformanceMonitor {
    private static final String TAG = "ThreadPerformanceMonitor";
    static final long INTERVAL_MS = 5000;
    static final int TOP_COUNT = 5;

    private static final ThreadPerformanceMonitor INSTANCE = new ThreadPerformanceMonitor();

    private HandlerThread thread;
    private Handler handler;
    private final Runnable sample = new Runnable() {
        @Override
        public void run() {
            Logger.info(TAG, "top threads: " + TopThreads.getInstance().take(TOP_COUNT));
            // The field is read once into a local, so after reset has nulled it the chain ends
            // instead of reposting.
            Handler h = handler;
            if (h != null) {
                h.postDelayed(this, INTERVAL_MS);
            }
        }
    };

    public static ThreadPerformanceMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (handler != null) {
            return;
        }
        TopThreads.getInstance().init();
        thread = new HandlerThread(TAG);
        thread.start();
        handler = new Handler(thread.getLooper());
        handler.postDelayed(sample, INTERVAL_MS);
    }

    public synchronized void reset(boolean restart) {
        if (handler != null) {
            handler.removeCallbacks(sample);
            handler = null;
            thread.quit();
            thread = null;
        }
        if (restart) {
            start();
        }
    }
}
