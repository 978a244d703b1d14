package com.tencent.base.util;

/** Creates its instance on the first get and returns that one after. */
public abstract class Singleton<T> {

    private volatile T instance;

    public abstract T create();

    public T get() {
        T value = instance;
        if (value == null) {
            synchronized (this) {
                value = instance;
                if (value == null) {
                    value = create();
                    instance = value;
                }
            }
        }
        return value;
    }
}
