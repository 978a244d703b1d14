package com.tencent.component.utils.notification;

/** Receives the notifications of the class it is subscribed to, on the main thread. */
public interface Subscriber<T> {
    void onEvent(T event);
}
