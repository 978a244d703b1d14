/*
 * Runs doWork and records the outcome in state: 2 when it returns, 3 when it throws TaskException.
 * The callback is called only on failure; other exceptions propagate out of run.
 */
package com.tencent.mtt.log.internal.task;

import com.tencent.mtt.log.internal.exception.TaskException;

/**
 * 能够接收onResult回调的Task基类
 */

public abstract class CallbackTask extends BaseTask {

    public final TaskCallback callback;

    public CallbackTask(TaskCallback callback) {
        this.callback = callback;
    }

    // 子类必须实现该方法，doWork过程中抛出异常视为doWork执行失败
    public abstract void doWork() throws TaskException;

    @Override
    public void run() {
        try {
            doWork();
            // 完成状态
            state = 2;
        } catch (TaskException e) {
            // 失败状态
            state = 3;
            notifyCallback(callback, this, state, e.getErrorMessage());
        }
    }



}
