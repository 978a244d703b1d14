package com.tencent.utils;

import java.util.ArrayDeque;

/**
 * Hands frames to a draw callback and keeps up to capacity of them for reuse, so a stream of
 * frames does not allocate one object per frame.
 */
public class DrawList<T> {

    public interface IDrawCallBack<T> {
        void onDraw(T data);
    }

    public Class<T> itemClass;
    public int capacity;
    public IDrawCallBack<T> callBack;
    public ArrayDeque<T> pool = new ArrayDeque<>();
    public long lastTimestamp;

    public DrawList(Class<T> itemClass, int capacity, IDrawCallBack<T> callBack) {
        this.itemClass = itemClass;
        this.capacity = capacity;
        this.callBack = callBack;
    }

    /**
     * A free item from the pool, or a new one made with the item class's no-argument constructor.
     */
    public synchronized T obtain() {
        T item = pool.poll();
        if (item != null) {
            return item;
        }
        try {
            return itemClass.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot make " + itemClass, e);
        }
    }

    /**
     * Draws the item, then takes it back into the pool while there is room.
     */
    public void push(T item, long timestamp) {
        lastTimestamp = timestamp;
        if (callBack != null) {
            callBack.onDraw(item);
        }
        synchronized (this) {
            if (pool.size() < capacity && !pool.contains(item)) {
                pool.offer(item);
            }
        }
    }
}
