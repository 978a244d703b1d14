package com.tencent.thread;

/**
 * The media layer's name for the app's ThreadCenter, with the task forms the media code posts:
 * work for the media task thread and work for a named thread.
 */
public class ThreadCenter extends com.tencent.component.core.thread.ThreadCenter {
    public static final String MEDIA_TASK_THREAD = "media_task_thread";

    /**
     * With onNamedThread the task runs on the thread called threadName, otherwise on the media
     * task thread.
     */
    public static void postTask(Runnable runnable, boolean onNamedThread, String threadName) {
        post(runnable, onNamedThread ? threadName : MEDIA_TASK_THREAD);
    }

    public static void postDelayedTask(Runnable runnable, long delay) {
        postDelayed(runnable, delay, MEDIA_TASK_THREAD);
    }

    public static void execute(Runnable runnable, String threadName) {
        post(runnable, threadName);
    }

    public static void remove(Runnable runnable) {
        removeTask(runnable);
    }
}
