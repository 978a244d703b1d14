/*
 * Holds up to mCapacity entries and drops the eldest once there are more. The two constructors
 * with arguments always order entries by access, so get and put move a key to the end and the
 * least recently used key is evicted. The no-argument constructor keeps LinkedHashMap's default
 * insertion order, so the oldest inserted key goes first. clear, containsKey, get, getAll, put and
 * size each run while holding mLock.
 */
package com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.datastruct;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class LRULinkedHashMap<K,V> extends LinkedHashMap<K,V>
{
    public static final long serialVersionUID = -7287011538577089043L;

    /**
     * Capacity used by the first two constructors.
     */
    public static final int LRU_MAX_CAPACITY = 200;     //LRU缓存的最大容量
    public static final float DEFAULT_LOAD_FACTOR = 0.75f;

    public int mCapacity;      //缓存的容量
    /**
     * One lock covers every overridden method. It must be reentrant because put holds it while
     * LinkedHashMap calls removeEldestEntry, which calls the locked size().
     */
    public final Lock mLock = new ReentrantLock();

    public LRULinkedHashMap()
    {
        mCapacity = LRU_MAX_CAPACITY;
    }

    public LRULinkedHashMap(int initialCapacity, float loadFactor, boolean accessOrder)
    {
        // Always builds an access-ordered map with DEFAULT_LOAD_FACTOR and a capacity of
        // LRU_MAX_CAPACITY.
        super(initialCapacity, DEFAULT_LOAD_FACTOR, true);
        mCapacity = LRU_MAX_CAPACITY;
    }

    public LRULinkedHashMap(int initialCapacity, float loadFactor, boolean accessOrder, int capacity)
    {
        // Access order is always on; capacity sets the eviction limit.
        super(initialCapacity, loadFactor, true);
        mCapacity = capacity;
    }

    @Override
    public boolean removeEldestEntry(java.util.Map.Entry<K,V> eldest)
    {
        // LinkedHashMap calls this after each insertion, and returning true removes the eldest
        // entry; with capacity 200, the put that makes 201 entries evicts one, so the size stays
        // at 200.
        return size() > mCapacity;
    }

    @Override
    public void clear()
    {
        try
        {
            mLock.lock();
            super.clear();
        }
        finally
        {
            mLock.unlock();
        }
    }

    @Override
    public boolean containsKey(Object key)
    {
        try
        {
            mLock.lock();
            return super.containsKey(key);
        }
        finally
        {
            mLock.unlock();
        }
    }

    @Override
    public V get(Object key)
    {
        try
        {
            // get is locked too, because in access order it moves the entry to the end of the
            // list.
            mLock.lock();
            return super.get(key);
        }
        finally
        {
            mLock.unlock();
        }
    }

    public Collection<Map.Entry<K, V>> getAll()
    {
        try
        {
            mLock.lock();
            // Builds a new list from the entry set under the lock, so iterating the result does
            // not iterate the map itself; the list holds the map's own entry objects.
            return new ArrayList<Map.Entry<K, V>>(super.entrySet());
        }
        finally
        {
            mLock.unlock();
        }
    }

    @Override
    public V put(K key, V value)
    {
        try
        {
            mLock.lock();
            return super.put(key, value);
        }
        finally
        {
            mLock.unlock();
        }
    }

    @Override
    public int size()
    {
        try
        {
            mLock.lock();
            return super.size();
        }
        finally
        {
            mLock.unlock();
        }
    }
}
