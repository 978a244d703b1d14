/*
 * Base for pool tasks: a volatile state byte that other threads can read, and a notify helper that
 * does nothing when the callback is null.
 */
package com.tencent.mtt.log.internal.task;

public abstract class BaseTask implements Runnable {

    public volatile byte state = 1; // 初始状态

    public static void notifyCallback(TaskCallback callback,
                                      BaseTask task, int resultCode, String message) {
        if (callback == null) {
            return;
        }
        callback.onResult(task, resultCode, message);
    }

}
