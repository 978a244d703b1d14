/*
 * Hands runnables to Android Handlers: the main looper, one lazily started background
 * HandlerThread that every keyed task handler shares, or a dedicated HandlerThread per name. Each
 * key object maps to its own Handler in uiHandlers or taskHandlers, so several keys share one
 * thread yet each key's queue can be cleared on its own. DEFAULT_KEY holds the unkeyed background
 * tasks. The maps and the thread start are guarded by the class lock.
 */
package com.tencent.falco.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts runnables to the UI thread, to one shared background thread or to named threads. Tasks
 * posted under a key go to that key's own handlers, so removeHandlerKey drops all of them at once.
 */
public class ThreadCenter {

    /**
     * Marks an owner of posted tasks.
     */
    public interface HandlerKeyable {
    }

    /**
     * The key of the unkeyed background tasks; as a bare Object it can't be passed to
     * removeHandlerKey, so those tasks are only removed one by one.
     */
    public static final Object DEFAULT_KEY = new Object();
    /**
     * Unkeyed UI tasks go here, apart from every keyed UI handler, so removing a key never touches
     * them.
     */
    public static Handler uiHandler = new Handler(Looper.getMainLooper());
    public static HandlerThread backgroundThread;
    public static Map<Object, Handler> uiHandlers = new HashMap<>();
    public static Map<Object, Handler> taskHandlers = new HashMap<>();
    public static Map<String, Handler> namedHandlers = new HashMap<>();

    /**
     * Finds or makes the key's main-thread handler; a key used for the first time, even only to
     * remove a task, gets a new entry that stays until removeHandlerKey.
     */
    public static synchronized Handler uiHandler(Object key) {
        Handler handler = uiHandlers.get(key);
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
            uiHandlers.put(key, handler);
        }
        return handler;
    }

    public static synchronized Handler taskHandler(Object key) {
        Handler handler = taskHandlers.get(key);
        if (handler == null) {
            // The background thread starts with the first task handler and then serves every key,
            // so a slow task delays the tasks of all keys.
            if (backgroundThread == null) {
                backgroundThread = new HandlerThread("falco_thread_center");
                backgroundThread.start();
            }
            handler = new Handler(backgroundThread.getLooper());
            taskHandlers.put(key, handler);
        }
        return handler;
    }

    public static synchronized Handler namedHandler(String threadName) {
        Handler handler = namedHandlers.get(threadName);
        if (handler == null) {
            // Each new name starts its own thread; the same name returns the first handler and
            // thread made for it.
            HandlerThread thread = new HandlerThread(threadName);
            thread.start();
            handler = new Handler(thread.getLooper());
            namedHandlers.put(threadName, handler);
        }
        return handler;
    }

    public static void postUITask(Runnable runnable) {
        uiHandler.post(runnable);
    }

    public static void postUITask(HandlerKeyable key, Runnable runnable) {
        uiHandler(key).post(runnable);
    }

    public static void postDelayedUITask(Runnable runnable, long delay) {
        uiHandler.postDelayed(runnable, delay);
    }

    public static void postDelayedUITask(HandlerKeyable key, Runnable runnable, long delay) {
        uiHandler(key).postDelayed(runnable, delay);
    }

    public static void removeUITask(Runnable runnable) {
        uiHandler.removeCallbacks(runnable);
    }

    public static void removeUITask(HandlerKeyable key, Runnable runnable) {
        uiHandler(key).removeCallbacks(runnable);
    }

    public static void postTask(Runnable runnable) {
        taskHandler(DEFAULT_KEY).post(runnable);
    }

    public static void postTask(HandlerKeyable key, Runnable runnable) {
        taskHandler(key).post(runnable);
    }

    /**
     * With onMainThread the task runs on the UI thread, otherwise on the background thread.
     */
    public static void postTask(HandlerKeyable key, Runnable runnable, boolean onMainThread) {
        if (onMainThread) {
            postUITask(key, runnable);
        } else {
            postTask(key, runnable);
        }
    }

    public static void postDelayedTask(Runnable runnable, long delay) {
        taskHandler(DEFAULT_KEY).postDelayed(runnable, delay);
    }

    public static void postDelayedTask(HandlerKeyable key, Runnable runnable, long delay) {
        taskHandler(key).postDelayed(runnable, delay);
    }

    public static void removeTask(Runnable runnable) {
        taskHandler(DEFAULT_KEY).removeCallbacks(runnable);
    }

    public static void removeTask(HandlerKeyable key, Runnable runnable) {
        taskHandler(key).removeCallbacks(runnable);
    }

    public static void runInBackground(Runnable runnable) {
        postTask(runnable);
    }

    public static void runOnThread(Runnable runnable, String threadName) {
        namedHandler(threadName).post(runnable);
    }

    public static void runOnThreadDelayed(Runnable runnable, long delay, String threadName) {
        namedHandler(threadName).postDelayed(runnable, delay);
    }

    public static void removeFromThread(Runnable runnable, String threadName) {
        namedHandler(threadName).removeCallbacks(runnable);
    }

    /**
     * Drops every task still waiting under the key, on the UI and the background thread.
     */
    public static void removeHandlerKey(HandlerKeyable key) {
        Handler handler;
        // Each map entry is taken out under the class lock, but its queue is cleared outside it; a
        // task already running is not stopped, and posting with the key afterwards makes a fresh
        // handler.
        synchronized (ThreadCenter.class) {
            handler = uiHandlers.remove(key);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        synchronized (ThreadCenter.class) {
            handler = taskHandlers.remove(key);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
