package com.tencent.ilivesdk.mediapipeline.core.event.core;

/**
 * Delivers one event to one listener. Both fields must be set before run, or it throws.
 */
public class EventImpl$1 implements Runnable {
    public EventListener listener;
    public Object event;

    @Override
    public void run() {
        this.listener.onEvent(this.event);
    }
}
