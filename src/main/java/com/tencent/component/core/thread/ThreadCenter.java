/*
 * Posts Runnables to the main looper or to HandlerThreads created on demand by name. Each Runnable
 * is wrapped in a Task, which is also listed in keyedTasks under its key, or under a shared
 * sentinel when no key is given. The Task unlists itself just before it runs, so the map holds
 * only pending tasks. The removal methods search that map, matching key, runnable and thread name,
 * to cancel the Handler callback and unlist the Task. Both maps are static and each is guarded by
 * its own monitor, so posting and removing can happen from any thread.
 */
package com.tencent.component.core.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Runs tasks on the main looper, on a background thread or on a named thread. A task posted with a
 * key is remembered under it until it runs, so that removeTask/removeUITask(key, task) and
 * clear(key) can drop it.
 */
public class ThreadCenter {

    /** Marks an object whose tasks are posted under it as their key. */
    public interface HandlerKeyable {
    }

    private static final String BACKGROUND_THREAD = "ThreadCenter_background";
    /**
     * Key for tasks posted without one, so they are tracked too and removeTask(runnable) can still
     * find them.
     */
    private static final Object NO_KEY = new Object();

    private static Handler mainHandler;
    /**
     * One Handler per thread name; each name gets its own HandlerThread, started on first use.
     */
    private static final Map<String, Handler> threadHandlers = new HashMap<>();
    private static final Map<Object, List<Task>> keyedTasks = new HashMap<>();

    /**
     * The object actually posted to the Handler, so cancelling must pass this Task to
     * removeCallbacks, not the caller's Runnable.
     */
    private static final class Task implements Runnable {
        final Object key;
        final Runnable runnable;
        final Handler handler;

        Task(Object key, Runnable runnable, Handler handler) {
            this.key = key;
            this.runnable = runnable;
            this.handler = handler;
        }

        @Override
        public void run() {
            // Unlists itself before running, so a removal during or after the run finds nothing,
            // and a key left with no tasks leaves the map.
            synchronized (keyedTasks) {
                List<Task> tasks = keyedTasks.get(key);
                if (tasks != null) {
                    tasks.remove(this);
                    if (tasks.isEmpty()) {
                        keyedTasks.remove(key);
                    }
                }
            }
            // Runs outside the lock, so a long task does not block other threads that are posting
            // or removing.
            runnable.run();
        }
    }

    public static void init() {
        mainHandler();
        threadHandler(BACKGROUND_THREAD);
    }

    private static synchronized Handler mainHandler() {
        if (mainHandler == null || mainHandler.getLooper() != Looper.getMainLooper()) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private static Handler threadHandler(String threadName) {
        synchronized (threadHandlers) {
            Handler handler = threadHandlers.get(threadName);
            // A thread that has ended is replaced by a new one of the same name, and its Handler
            // takes the old one's place in the map.
            if (handler == null || !handler.getLooper().getThread().isAlive()) {
                HandlerThread thread = new HandlerThread(threadName);
                thread.start();
                handler = new Handler(thread.getLooper());
                threadHandlers.put(threadName, handler);
            }
            return handler;
        }
    }

    private static void postTo(Handler handler, Object key, Runnable runnable, long delay) {
        Task task = track(handler, key, runnable);
        if (task != null) {
            // A negative delay is clamped, so -500 posts as 0 and the task runs as soon as the
            // queue reaches it.
            handler.postDelayed(task, delay < 0 ? 0 : delay);
        }
    }

    private static Task track(Handler handler, Object key, Runnable runnable) {
        if (runnable == null) {
            return null;
        }
        Object k = key == null ? NO_KEY : key;
        Task task = new Task(k, runnable, handler);
        synchronized (keyedTasks) {
            List<Task> tasks = keyedTasks.get(k);
            if (tasks == null) {
                tasks = new ArrayList<>();
                keyedTasks.put(k, tasks);
            }
            tasks.add(task);
        }
        return task;
    }

    /**
     * Each null argument matches anything: removeTask(r) scans every key and thread, clear(k)
     * drops every task under k, and removeTask(r, name) keeps only tasks whose looper thread has
     * that name.
     */
    private static void removeFrom(Object key, Runnable runnable, String threadName) {
        synchronized (keyedTasks) {
            for (Iterator<Map.Entry<Object, List<Task>>> it = keyedTasks.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<Object, List<Task>> entry = it.next();
                if (key != null && !key.equals(entry.getKey())) {
                    continue;
                }
                for (Iterator<Task> ti = entry.getValue().iterator(); ti.hasNext(); ) {
                    Task task = ti.next();
                    if ((runnable == null || task.runnable == runnable)
                            && (threadName == null || task.handler.getLooper().getThread().getName().equals(threadName))) {
                        task.handler.removeCallbacks(task);
                        ti.remove();
                    }
                }
                // Empty lists are dropped so keys of finished or cancelled work don't stay in the
                // map.
                if (entry.getValue().isEmpty()) {
                    it.remove();
                }
            }
        }
    }

    // ---- main looper ----

    public static void post(Runnable runnable) {
        postTo(mainHandler(), null, runnable, 0);
    }

    public static void post(Object key, Runnable runnable) {
        postTo(mainHandler(), key, runnable, 0);
    }

    public static void postDelayed(Runnable runnable, long delay) {
        postTo(mainHandler(), null, runnable, delay);
    }

    public static void postDelayed(Object key, Runnable runnable, long delay) {
        postTo(mainHandler(), key, runnable, delay);
    }

    public static void postUITask(Runnable runnable) {
        postTo(mainHandler(), null, runnable, 0);
    }

    public static void postUITask(Object key, Runnable runnable) {
        postTo(mainHandler(), key, runnable, 0);
    }

    public static void postUITask(Runnable runnable, boolean atFront) {
        postUITask(null, runnable, atFront);
    }

    /**
     * With atFront the task runs before the main thread's other waiting tasks.
     */
    public static void postUITask(Object key, Runnable runnable, boolean atFront) {
        if (!atFront) {
            postTo(mainHandler(), key, runnable, 0);
            return;
        }
        Handler handler = mainHandler();
        Task task = track(handler, key, runnable);
        if (task != null) {
            // Tracked like other tasks, so removeUITask can still cancel it before it runs.
            handler.postAtFrontOfQueue(task);
        }
    }

    public static void postDelayedUITask(Runnable runnable, long delay) {
        postTo(mainHandler(), null, runnable, delay);
    }

    public static void postDelayedUITask(Object key, Runnable runnable, long delay) {
        postTo(mainHandler(), key, runnable, delay);
    }

    public static void removeUITask(Runnable runnable) {
        // Matches on the runnable alone, so the same runnable posted to a background or named
        // thread is removed as well.
        removeFrom(null, runnable, null);
    }

    public static void removeUITask(Object key, Runnable runnable) {
        removeFrom(key, runnable, null);
    }

    // ---- background and named threads ----

    public static void postBackgroundTask(Runnable runnable) {
        postTo(threadHandler(BACKGROUND_THREAD), null, runnable, 0);
    }

    public static void post(Runnable runnable, String threadName) {
        postTo(threadHandler(threadName), null, runnable, 0);
    }

    public static void postDelayed(Runnable runnable, long delay, String threadName) {
        postTo(threadHandler(threadName), null, runnable, delay);
    }

    // ---- removal ----

    public static void removeTask(Runnable runnable) {
        removeFrom(null, runnable, null);
    }

    public static void removeTask(Object key, Runnable runnable) {
        removeFrom(key, runnable, null);
    }

    public static void removeTask(Runnable runnable, String threadName) {
        removeFrom(null, runnable, threadName);
    }

    /** Drops every task posted under {@code key} that has not run yet. */
    public static void clear(Object key) {
        // A null key would match every entry in removeFrom, so it is ignored rather than clearing
        // all tracked tasks.
        if (key == null) {
            return;
        }
        removeFrom(key, null, null);
    }
}
