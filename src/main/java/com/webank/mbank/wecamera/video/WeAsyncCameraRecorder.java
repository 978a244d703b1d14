/*
 * Moves each call of a wrapped CameraRecorder onto an executor. Start, stop and cancel each wrap
 * the recorder call, plus the wait on its Result, in a FutureTask, submit it, and return at once a
 * FutureResult over that task. The caller's thread therefore blocks only when it calls get. Both
 * recorder and executor must be assigned before any call, and isRecording goes straight to the
 * recorder without the executor.
 */
package com.webank.mbank.wecamera.video;

import com.webank.mbank.wecamera.video.config.RecordConfig;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;

/**
 * 异步录制
 */
public class WeAsyncCameraRecorder implements CameraRecorder {



    /**
     * Does the actual work; its Result is resolved inside the submitted task, on the executor's
     * thread.
     */
    public CameraRecorder recorder;

    public ExecutorService executor;

    @Override
    public Result<RecordResult> startRecord(final RecordConfig config,final String path) {

        //创建任务 并且返回
        FutureTask<RecordResult> recordTask = new FutureTask<RecordResult>(
                new Callable<RecordResult>() {

                    @Override
                    public RecordResult call() throws Exception {
                        Result<RecordResult> result = recorder.startRecord(config,path);
                        return result.get();
                    }
                });
        // The FutureResult wraps the task itself, so get waits for the task to finish; if the task
        // throws, get returns null.
        FutureResult<RecordResult> recordResult = new FutureResult<RecordResult>(recordTask);
        //执行任务
        executor.submit(recordTask);

        return recordResult;
    }

    @Override
    public Result<RecordResult> stopRecord() {
        FutureTask stopTask = new FutureTask<RecordResult>(new Callable<RecordResult>() {
            @Override
            public RecordResult call() throws Exception {
                Result<RecordResult> result = recorder.stopRecord();
                return result.get();
            }
        });
        executor.submit(stopTask);

        return new FutureResult<RecordResult>(stopTask);
    }

    @Override
    public Result<RecordResult> cancelRecord() {
        FutureTask cancelTask = new FutureTask<RecordResult>(new Callable<RecordResult>() {
            @Override
            public RecordResult call() throws Exception {
                Result<RecordResult> result = recorder.cancelRecord();
                return result.get();
            }
        });
        executor.submit(cancelTask);
        
        return new FutureResult<RecordResult>(cancelTask);
    }

    @Override
    public boolean isRecording() {
        return recorder.isRecording();
    }


}
