/*
 * Runs upload-speed estimates one at a time through a static FIFO queue of callback holders.
 * addTask moves each request onto the main thread, enqueues it, and calls playNext when nothing is
 * marked running. playNext dequeues one holder and hands it to startTask, which sets the shared
 * running flag and starts the native RateEstimate against the holder's URL. Whatever the outcome,
 * the estimate callback forwards the result to the caller's callback. It then posts a UI task that
 * stops the estimate and clears running, and posts a task one second later that pulls the next
 * queued request. release empties the queue and stops an estimate marked in progress.
 */
package com.tencent.ilivesdk.avmediaservice.utils;

import android.os.Looper;
import android.util.Log;

import com.tencent.falco.utils.ThreadCenter;
import com.tencent.ilivesdk.avmediaservice_interface.AVMediaRecordInterface;
import com.tencent.rateestimate.IRateEstimateCallback;
import com.tencent.rateestimate.RateEstimate;

import java.util.concurrent.ConcurrentLinkedQueue;

public class AVRateEstimateUtil {

    private static final String TAG = "AVRateEstimateUtil";

    /**
     * Pairs a caller's status callback with the fixed upload URL the estimate runs against; one
     * instance is created per addTask on the main thread.
     */
    static class Operate {
        public AVMediaRecordInterface.IRateEstimateStatusCallback callback;
        public String url = "https://speedtest.example/upload?requestid=583096";

        public Operate(AVMediaRecordInterface.IRateEstimateStatusCallback callback) {
            this.callback = callback;
        }
    }

    /**
     * Shared by every static method; a ConcurrentLinkedQueue so worker-thread reads of its size in
     * the estimate callbacks do not need locking.
     */
    public static ConcurrentLinkedQueue<Operate> taskQueue = new ConcurrentLinkedQueue<>();

    /**
     * Returns the raw queue type; the estimate callbacks use it only to log the current size.
     */
    public static ConcurrentLinkedQueue getTaskQueue() {

        return taskQueue;
    }

    /**
     * True from startTask until the posted stop task runs; playNext and addTask only start a new
     * estimate while it is false.
     */
    public static volatile boolean running = false;

    // Thread on which tasks are queued (the UI thread); set by the first addTask call
    public static long threadId = -1;

    public static void resetAndPlayNext() {
        playNext();
    }

    /**
     * Starts at most one queued task per call and does nothing when the queue is empty or an
     * estimate is marked running.
     */
    public static void playNext() {

        if (!running) {
            if (!taskQueue.isEmpty()) {
                Log.d(TAG, "on next, queue.size = " + taskQueue.size());
                final Operate operate = taskQueue.poll();
                startTask(operate);
            }
        }


    }

    /**
     * Drains the queue without invoking any dropped callbacks.
     */
    public static void release() {

        Log.d(TAG, "release queue, queue.size = " + taskQueue.size());
        if (!taskQueue.isEmpty()) {
            // Polls exactly the size read here, so tasks offered during the loop can remain
            // queued.
            int size = taskQueue.size();
            for (int i = 0; i < size; i++) {
                taskQueue.poll();
            }
        }
        // Does not change running itself; the flag is only cleared by the stop task posted from an
        // estimate callback.
        if (running) {
            RateEstimate.StopRateEstimate();
        }

        Log.d(TAG, "release queue done, queue.size = " + taskQueue.size());
    }

    /**
     * Sets the flag to the given value and returns that same value; the stop tasks pass false.
     */
    public static boolean setRunning(boolean needStop) {
        running = needStop;

        return running;
    }

    public static void addTask(final AVMediaRecordInterface.IRateEstimateStatusCallback callback) {
        // Recreates the queue if the public field was set to null.
        if (taskQueue == null) {
            taskQueue = new ConcurrentLinkedQueue<Operate>();
        }
        // Taken from the main Looper, not the calling thread, so a first call from a worker thread
        // still records the main thread.
        if (threadId == -1) {
            threadId = Looper.getMainLooper().getThread().getId();
            Log.d(TAG, "init TID = " + threadId);
        }
        // Calls from another thread are re-posted instead of queued directly
        if (threadId != Thread.currentThread().getId()) {
            Log.d(TAG, "===== turn to TID = " + threadId);
            ThreadCenter.postUITask(new Runnable() {
                @Override
                public void run() {
                    addTask(callback);
                }
            });
            return;
        }
        Log.d(TAG, "current TID = " + threadId);
        Log.d(TAG, "push a task, queue.size = " + taskQueue.size());
        taskQueue.offer(new AVRateEstimateUtil.Operate(callback));
        Log.d(TAG, "queue.offer");

        // While the one-second gap after an estimate ends, running is already false, so a task
        // added then starts right away instead of waiting for the delayed playNext.
        if (!running) {
            Log.d(TAG, "!isRunning and into next");
            playNext();
        }
    }

    public static void startTask(Operate op) {

        final Operate operate = op;
        Log.d(TAG, "start a task, queue.size = " + taskQueue.size());
        // Set before StartRateEstimate so a playNext arriving while the estimate runs leaves the
        // queue alone.
        running = true;

        RateEstimate.StartRateEstimate(operate.url, new IRateEstimateCallback() {
            @Override
            public void onComplete(long upload_speed) {
                // The caller's callback is invoked on whatever thread the estimate reports on,
                // before the stop and next steps are posted.
                operate.callback.onComplete(upload_speed);
                Log.d(TAG, "onComplete, upload_speed = " + upload_speed + ", queue.size = " + AVRateEstimateUtil.getTaskQueue().size());
                // Posted rather than run inline so the stop and the running reset happen on the
                // main thread, matching where addTask and playNext run.
                ThreadCenter.postUITask(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "stop");
                        RateEstimate.StopRateEstimate();
                        AVRateEstimateUtil.setRunning(false);
                    }
                });

                // The 1000 ms delay spaces consecutive estimates; the immediate stop task clears
                // running first, so this playNext can start the next queued request.
                ThreadCenter.postDelayedUITask(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "reset isRunning and next");
                        AVRateEstimateUtil.resetAndPlayNext();
                    }
                }, 1000);
            }

            @Override
            public void onError(int curl_error_code, int http_respones_code) {
                operate.callback.onError(curl_error_code, http_respones_code);
                Log.d(TAG, "onError curl_error_code = " + curl_error_code + ", queue.size = " + AVRateEstimateUtil.getTaskQueue().size());
                ThreadCenter.postUITask(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "stop");
                        RateEstimate.StopRateEstimate();
                        AVRateEstimateUtil.setRunning(false);
                    }
                });

                ThreadCenter.postDelayedUITask(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "reset isRunning and next");
                        AVRateEstimateUtil.resetAndPlayNext();
                    }
                }, 1000);
            }

            @Override
            public void onTimeOut() {
                operate.callback.onTimeOut();
                Log.d(TAG, "onTimeOut, queue.size = " + AVRateEstimateUtil.getTaskQueue().size());
                ThreadCenter.postUITask(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "stop");
                        RateEstimate.StopRateEstimate();
                        AVRateEstimateUtil.setRunning(false);
                    }
                });

                ThreadCenter.postDelayedUITask(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "reset isRunning and next");
                        AVRateEstimateUtil.resetAndPlayNext();
                    }
                }, 1000);
            }


        });
    }

}
