package com.tencent.tencentlive.utils.asynctask;

/**
 * One piece of work of an AsyncTaskManager; it calls the listener's onComplete when it is done.
 */
public interface IAsyncTask {
    void execute(IAsyncTaskListener callback);
}
