/*
 * Drives a recording whose start Result it is given. A single work thread waits for that Result
 * and, on success, starts a timer thread that reports progress each second; when the config sets a
 * positive maximum duration, the timer thread also stops the recording at that point. stop and
 * cancel call the recorder, run the wait for its Result as a task on the listener executor, and
 * count down a one-shot latch. The stop listener's job and RecordCancelNotifier wait on that
 * latch, then on the task. Callbacks go through WeUI.runOnUiThread, calling the config's
 * RecordListener before the listener passed in.
 */
package com.webank.mbank.wecamera.video;

import android.os.Handler;
import android.os.HandlerThread;

import com.webank.mbank.wecamera.log.WeCameraLogger;
import com.webank.mbank.wecamera.utils.WeUI;
import com.webank.mbank.wecamera.video.config.RecordConfig;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;

public class WeRecordController implements RecordController {

    /**
     * Released by the first stop or cancel made while recording. The count starts at 1, so later
     * countDown calls change nothing.
     */
    public CountDownLatch latch = new CountDownLatch(1);
    public Result<RecordResult> result;
    public CameraRecorder recorder;
    /**
     * A single thread named WeCamera-RecordThread. Jobs submitted to it run one at a time in
     * submission order, so the constructor's start wait runs before any listener job.
     */
    public ExecutorService workExecutor;
    public ExecutorService listenerExecutor;

    public Handler handler;
    public HandlerThread handlerThread;

    /**
     * Set by stop only while recording; the stop listener job returns without notifying if it is
     * still null when the latch opens.
     */
    public FutureTask<RecordResult> stopTask;
    /**
     * Set by cancel only while recording; RecordCancelNotifier reads it after the latch opens.
     */
    public FutureTask<RecordResult> cancelTask;
    /**
     * The config's RecordListener, copied in when the start listener job runs; until then, the
     * notify methods skip it.
     */
    public RecordListener listener;

    public WeRecordController(Result<RecordResult> recordResult, CameraRecorder recorder,
            ExecutorService listenerExecutor) {
        this.result = recordResult;
        this.recorder = recorder;
        this.listenerExecutor = listenerExecutor;

        if (workExecutor == null) {
            //create work thread
            workExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r);
                    t.setName("WeCamera-RecordThread");
                    return t;
                }
            });
        }

        // Waits for the start Result off the caller's thread; only a successful result starts the
        // auto-stop timer, using its config.
        this.workExecutor.submit(new Runnable() {
            @Override
            public void run() {
                RecordResult result = WeRecordController.this.result.get();
                if (result != null && result.isSuccess()) {
                    startAutoStop(result.getConfig());
                }
            }
        });
    }

    @Override
    public boolean isRecording() {
        return recorder.isRecording();
    }

    /**
     * Starts a new handler thread on each call. Both tasks below are posted to it, so progress
     * ticks and the auto stop run on one thread in time order.
     */
    public final void startAutoStop(final RecordConfig config) {
        // A one-element array lets the repeating Runnable change the count, since a captured local
        // must be final.
        final int[] progress = new int[1];
        handlerThread = new HandlerThread("auto_stop_record");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        // Ticks once per second while recording, so progress is 3 after about three seconds.
        // Rescheduling ends and the handler thread quits once recording stops.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (recorder.isRecording()) {
                    progress[0]++;
                    notifyProgress(config.getRecordListener(), progress[0]);
                    handler.postDelayed(this, 1000);
                } else {
                    handlerThread.quit();
                }
            }
        }, 1000);
        // A max duration of 0 or less means no auto stop. The handler thread is also quit by the
        // task below.
        if (config.getMaxDuration() > 0) {
            WeCameraLogger.info("WeRecordController","send auto stop after " + config.getMaxDuration() + "ms.");
            // With a max duration of 5000 ms, this runs about five seconds after the start result
            // arrived, and its stop releases the latch for the stop listener job.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    WeCameraLogger.debug("WeRecordController","auto stop task came.");
                    //如果正在录制 则发送 stop 消息
                    if (recorder.isRecording()) {
                        WeCameraLogger.info("WeRecordController","auto stop occur && stop record");
                        WeRecordController.this.stop();
                    }
                    // Quits even when recording has already ended; a tick still pending on this
                    // thread is then dropped.
                    handlerThread.quit();
                }
            }, config.getMaxDuration());
        }
    }

    @Override
    public RecordController setStartListener(final RecordStartListener startListener) {

        // Runs on the work thread after the constructor's job, so the start Result is read only
        // once it is ready. The listener is notified even if that result is null or failed.
        workExecutor.submit(new Runnable() {
            @Override
            public void run() {
                RecordResult result = WeRecordController.this.result.get();
                if (result != null && result.getConfig() != null) {
                    // Stored before notifyStart so that the start, stop and cancel notifications
                    // also reach the config's RecordListener.
                    WeRecordController.this.listener = result.getConfig().getRecordListener();
                }
                notifyStart(startListener, result);
            }
        });
        return this;
    }

    @Override
    public RecordController setStopListener(final RecordStopListener stopListener) {
        workExecutor.submit(new Runnable() {
            @Override
            public void run() {
                //不在录制中 不回调
                if (!recorder.isRecording()) {
                    return;
                }

                WeCameraLogger.debug("WeRecordController","stop listener executor start");

                try {
                    // Blocks the work thread until stop or cancel runs while recording, so jobs
                    // submitted later to this executor wait behind it.
                    latch.await();
                } catch (InterruptedException e) {
                    WeCameraLogger.error("WeRecordController",e,"stop latch interrupted.");
                }

                WeCameraLogger.debug("WeRecordController","stop task created, wait get result.");

                RecordResult recordResult = null;
                // A cancel also opens the latch but leaves stopTask null, so a cancelled recording
                // gives no stop callback.
                if (stopTask == null){
                    return;
                }
                try {
                    recordResult = stopTask.get();
                } catch (Exception e) {
                    WeCameraLogger.error("WeRecordController",e,"get stop record result exception");
                }

                //stop 后 通知
                notifyStop(stopListener, recordResult);
            }
        });

        return this;
    }

    /**
     * Returns this in both cases, so the caller can hold the result as a RecordCanceler. The
     * cancel Result is resolved on the listener executor, not on the caller's thread.
     */
    @Override
    public RecordCanceler cancel() {
        //不在录制中 不处理
        if (recorder.isRecording()) {
            //先取消录制
            final Result<RecordResult> cancelResult = recorder.cancelRecord();
            WeCameraLogger.debug("WeRecordController","camera record is running & cancel record.");
            //等待取到录制结果 然后再去发送 录制文件和录制结果
            cancelTask =
                    new FutureTask<RecordResult>(new Callable<RecordResult>() {
                        @Override
                        public RecordResult call() throws Exception {
                            return cancelResult.get();
                        }
                    });
            // 执行 cancel 任务
            listenerExecutor.submit(cancelTask);
            //计数器 count down
            latch.countDown();
        }
        //返回当前的 canceler
        return this;
    }

    /**
     * Follows the same pattern as cancel but fills stopTask. The auto-stop task on the handler
     * thread also calls it.
     */
    @Override
    public RecordStopper stop() {
        //不在录制中 不处理
        if (recorder.isRecording()) {
            //先停止录制
            final Result<RecordResult> stopResult = recorder.stopRecord();
            WeCameraLogger.debug("WeRecordController","camera record is running & stop record.");
            //等待取到录制结果 然后再去发送 录制文件和录制结果
            stopTask =
                    new FutureTask<RecordResult>(new Callable<RecordResult>() {
                        @Override
                        public RecordResult call() throws Exception {
                            return stopResult.get();
                        }
                    });
            // 执行 stop 任务
            listenerExecutor.submit(stopTask);
            //计数器 count down
            latch.countDown();
        }

        //返回当前的 stopper
        return this;
    }

    public final void notifyProgress(final RecordListener recordListener, final int progress) {
        WeUI.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (recordListener != null) {
                    recordListener.onProgress(progress);
                }
            }
        });
    }

    /**
     * Called from the work thread with the start Result, which may be null when the start wait
     * failed.
     */
    public final void notifyStart(final RecordStartListener startListener, final RecordResult result) {
        WeUI.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //在设置开始监听器之前 如果已经开始录制了 也需要回调
                if (WeRecordController.this.listener != null) {
                    WeRecordController.this.listener.onRecordStart(result);
                }

                startListener.onRecordStart(result);
            }
        });
    }

    public final void notifyStop(final RecordStopListener stopListener, final RecordResult result) {
        WeUI.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (WeRecordController.this.listener != null) {
                    WeRecordController.this.listener.onRecordStop(result);
                }
                //录制完成 回调
                stopListener.onRecordStop(result);

            }
        });
    }

    /**
     * Reached through RecordCancelNotifier after the cancel task finishes; the result is null if
     * that task failed.
     */
    public final void notifyCancel(final RecordCancelListener cancelListener,
            final RecordResult result) {
        WeUI.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (WeRecordController.this.listener != null) {
                    WeRecordController.this.listener.onRecordCancel(result);
                }
                cancelListener.onRecordCancel(result);
            }
        });
    }
}
