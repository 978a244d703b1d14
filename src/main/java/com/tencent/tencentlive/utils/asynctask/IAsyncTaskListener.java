/*
 * Callback a task calls when done; the manager ignores repeat calls.
 */
package com.tencent.tencentlive.utils.asynctask;

public interface IAsyncTaskListener {
    void onComplete();
}
