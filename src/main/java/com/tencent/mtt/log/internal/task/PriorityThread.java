/*
 * Lowers itself to the lowest Android priority as it starts, then runs its Runnable.
 * setThreadPriority applies to the calling thread, so this must happen inside run.
 */
package com.tencent.mtt.log.internal.task;

import android.os.Process;

public class PriorityThread extends Thread {
    public final TaskExecutor.NamedThreadFactory factory;
    public PriorityThread(TaskExecutor.NamedThreadFactory factory, Runnable r, String name) {
        super(r, name);
        this.factory = factory;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);
        super.run();
    }
}
