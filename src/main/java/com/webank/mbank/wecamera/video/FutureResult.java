/*
 * Wraps a FutureTask as a Result. get blocks until the task finishes; if the wait or the task
 * fails, it logs the exception and returns null.
 */
package com.webank.mbank.wecamera.video;

import com.webank.mbank.wecamera.log.WeCameraLogger;

import java.util.concurrent.FutureTask;

/**
 * A Future Task result
 */
public class FutureResult<T> implements Result<T> {

    public FutureTask<T> task;

    public FutureResult(FutureTask<T> task) {
        this.task = task;
    }

    @Override
    public T get() {
        try {
            return task.get();
        } catch (Exception e) {
            WeCameraLogger.error("FutureResult",e,"get future task's result failed.");
            return null;
        }
    }
}
