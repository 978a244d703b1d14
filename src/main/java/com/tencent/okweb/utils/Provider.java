package com.tencent.okweb.utils;

/**
 * Makes an object when it is first needed.
 */
public interface Provider<T> {
    T get();
}
