/*
 * Adapts a plain Runnable to CallbackTask. doWork cannot throw TaskException, so the task ends in
 * state 2 unless the Runnable throws an unchecked exception, which escapes run.
 */
package com.tencent.mtt.log.internal.task;

/**
 * 包装一个已有的Runnable
 */

public class RunnableTask extends CallbackTask {

    public final Runnable runnable;

    public final TaskExecutor executor;

    public RunnableTask(TaskExecutor executor,
                        TaskCallback callback,
                        Runnable someRunnable) {
        super(callback);
        this.executor = executor;
        runnable = someRunnable;
    }

    @Override
    public void doWork() {
        runnable.run();
    }
}
