/*
 * Wraps a SparseArray so each read and write runs while holding this wrapper's lock.
 */
package com.tencent.ilive.commonpages.room.basemodule;

import android.util.SparseArray;

/**
 * A SparseArray that several threads may use at once.
 */
public class ConcurrentSparseArray<E> {
    public final SparseArray<E> array = new SparseArray<>();

    public synchronized E get(int key) {
        return array.get(key);
    }

    public synchronized E get(int key, E valueIfKeyNotFound) {
        return array.get(key, valueIfKeyNotFound);
    }

    public synchronized void put(int key, E value) {
        array.put(key, value);
    }

    public synchronized void remove(int key) {
        array.remove(key);
    }

    public synchronized int size() {
        return array.size();
    }

    /**
     * Each call takes the lock on its own, so a loop over size() and keyAt() can see the array
     * change between calls.
     */
    public synchronized int keyAt(int index) {
        return array.keyAt(index);
    }
}
