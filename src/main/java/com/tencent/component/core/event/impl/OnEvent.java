package com.tencent.component.core.event.impl;

/**
 * A subscriber of the events of one class: the type argument names the class. It receives them on
 * the main thread.
 */
public interface OnEvent<T> {
    void onRecv(T event);
}
