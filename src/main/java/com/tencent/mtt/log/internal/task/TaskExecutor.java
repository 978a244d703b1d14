/*
 * Provides one shared executor for log work. submit lazily builds a small thread pool and runs
 * BaseTasks on it. execute wraps plain Runnables as RunnableTasks with no callback. Both are
 * synchronized, so the pool is created once.
 */
package com.tencent.mtt.log.internal.task;

import com.tencent.mtt.log.access.LogInterfaces;
import com.tencent.mtt.log.internal.exception.TaskException;
import com.tencent.mtt.log.internal.logging.Logger;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public enum TaskExecutor implements LogInterfaces.IPluginTaskExecutor {
    INSTANCE;


    public ThreadPoolExecutor pool = null;
    private TaskExecutor() {
    }

    private synchronized void createPool() {
        if (pool != null) {
            return;
        }
        try {

            // One core thread and at most two, with the extra thread stopped after 120 s idle, and
            // a queue of 100. With the core thread busy, tasks queue. The 102nd task in flight
            // starts the second thread, and the 103rd is rejected.
            pool = new ThreadPoolExecutor(1, 2,
                    120, TimeUnit.SECONDS,
                    new ArrayBlockingQueue<Runnable>(100), new NamedThreadFactory("LogbgTask"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void submit(BaseTask task) throws TaskException {
        if (task == null) {
            return;
        }
        // If creation failed, pool stays null and the task is dropped without an exception.
        if (pool == null) {
            createPool();
        }
        try {
            if (pool != null) {
                pool.execute(task); // 没有执行结果
            }
        } catch (Throwable e) {
            // A rejection or any other failure in execute becomes TaskException 8009.
            throw new TaskException(8009, e.getMessage());
        }
    }


    @Override
    public void execute(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        try {
            submit(new RunnableTask(this, null, runnable));
        } catch (TaskException e) {
            Logger.error("LOGSDK_TaskExecutor", e); // swallow
        }
    }

    static class NamedThreadFactory implements ThreadFactory {

        public final AtomicInteger threadCount = new AtomicInteger(1);

        public String prefix = null;
        public NamedThreadFactory(String somePrefix) {
            prefix = somePrefix;
        }

        @Override
        public Thread newThread(Runnable r) {
            // Threads are named "<prefix>-pool-thread-1", then -2 and so on, and are made
            // non-daemon.
            Thread t = new PriorityThread(this, r, prefix + "-pool-thread-" + threadCount.getAndIncrement());
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            return t;
        }
    }
}
