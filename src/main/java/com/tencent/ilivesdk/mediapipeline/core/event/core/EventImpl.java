/*
 * Stores a Handler and a concurrent map from Integer keys to concurrent queues of listeners. Each
 * of its two nested Runnable tasks carries a listener and an event, and its run calls
 * listener.onEvent(event) on whatever thread executes the task, so both fields must be set first.
 */
package com.tencent.ilivesdk.mediapipeline.core.event.core;

import android.os.Handler;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class EventImpl {

    public Handler handler;
    public ConcurrentHashMap<Integer, ConcurrentLinkedQueue<EventListener>> listenerQueues = new ConcurrentHashMap<>();

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public static class EventDeliveryTask implements Runnable {
        public EventListener listener;
        public Object event;

        @Override
        public void run() {
            this.listener.onEvent(this.event);
        }
    }

    public static class SecondEventDeliveryTask implements Runnable {
        public EventListener listener;
        public Object event;

        @Override
        public void run() {
            this.listener.onEvent(this.event);
        }
    }
}
