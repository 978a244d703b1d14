/*
 * Supplies a Handler on a lazily started, low-priority HandlerThread; messages sent through it go
 * to the given Handler.Callback on that thread. If the handler cannot be created, calls fall back
 * to a handler on the main looper.
 */
package com.tencent.mtt.log.internal.task;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import com.tencent.mtt.log.internal.exception.HandlerException;
import com.tencent.mtt.log.internal.logging.Logger;

public class TaskHandler {

    public final Handler.Callback callback;

    public final String threadName;

    /**
     * Volatile, so the unlocked null check in getHandler sees a handler published by the
     * synchronized initHandler.
     */
    public volatile Handler handler;

    public volatile HandlerThread handlerThread;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TaskHandler( String someThreadName, Handler.Callback someCallback) {
        threadName = someThreadName;
        callback = someCallback;
    }

    public Handler getHandler() {
        if (handler == null) {
            try {
                initHandler();
            } catch (HandlerException e) {
                // The main-looper handler has no callback, so messages sent through it do not
                // reach callback; posted Runnables run on the main thread.
                return mainHandler;
            }
        }
        return handler;
    }

    public void sendMessage(int how) {
        Handler hdl = getHandler();
        hdl.sendMessage(hdl.obtainMessage(how, null));
    }

    /**
     * The second argument becomes the message's obj.
     */
    public void sendMessage(int how, Object when) {
        Handler hdl = getHandler();
        hdl.sendMessage(hdl.obtainMessage(how, when));
    }

    public void postDelayed2(Runnable what, long when) {
        Handler hdl = getHandler();
        hdl.postDelayed(what, when);
    }


    public final synchronized void initHandler() throws HandlerException {
        if (handler == null) {
            if (handlerThread == null) {
                handlerThread = new HandlerThread(threadName, Process.THREAD_PRIORITY_LOWEST);
                // Also sets the Java priority to 1, the minimum, besides the Android priority
                // given above.
                handlerThread.setPriority(1);
                handlerThread.start();
            }
            // getLooper waits until the started thread has prepared its looper, and returns null
            // if the thread is not alive.
            Looper looper = handlerThread.getLooper();

            if (looper != null) {
                handler = new Handler(looper, callback);
                Logger.debug("LOGSDK_TaskHandler", "init, create new Handler: " + threadName);
            }
        }
        if (handler == null) {
            throw new HandlerException(7002,
                    "INIT_ERROR_CREATE_HANDLER_FAILED");
        }
    }

}
