package com.tencent.tencentlive.utils.asynctask;

/**
 * Told once, when every task of the manager has completed.
 */
public interface IAsyncTaskObserver {
    void onFinish();
}
