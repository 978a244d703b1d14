package com.tencent.base.os;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Messenger;

/**
 * A named looper thread with its handler (which hands messages to the callback) and a messenger for
 * that handler, so other processes can post to it.
 */
public class HandlerThreadEx {
    final HandlerThread thread;
    Handler handler;
    Messenger messenger;
    final Handler.Callback callback;

    public HandlerThreadEx(String name, boolean start, int priority, Handler.Callback callback) {
        this.thread = new HandlerThread(name, priority);
        this.callback = callback;
        if (start) {
            start();
        }
    }

    public synchronized void start() {
        if (handler == null) {
            thread.start();
            handler = new Handler(thread.getLooper(), callback);
            messenger = new Messenger(handler);
        }
    }

    public Handler getHandler() {
        start();
        return handler;
    }

    public Messenger getMessenger() {
        start();
        return messenger;
    }

    public Thread getThread() {
        return thread;
    }
}
