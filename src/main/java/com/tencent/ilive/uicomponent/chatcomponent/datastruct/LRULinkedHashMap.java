/*
 * Bounds a map at mCapacity entries, dropping the eldest entry whenever an insertion pushes the
 * size past that limit. The overridden get, put, containsKey, size, clear and getAll each run
 * under one ReentrantLock, so those calls from several threads are serialized. getAll returns a
 * list copied under that lock.
 */
package com.tencent.ilive.uicomponent.chatcomponent.datastruct;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class LRULinkedHashMap<K, V>
  extends LinkedHashMap<K, V>
{
  public static final float DEFAULT_LOAD_FACTOR = 0.75F;
  /**
   * Limit used by the constructors that take no capacity.
   */
  public static final int LRU_MAX_CAPACITY = 200;
  public static final long serialVersionUID = -7287011538577089043L;
  public final Lock mLock = new ReentrantLock();
  public int mCapacity;
  
  /**
   * Uses LinkedHashMap's default insertion order, so eviction drops the oldest inserted key.
   */
  public LRULinkedHashMap()
  {
    this.mCapacity = LRU_MAX_CAPACITY;
  }
  
  /**
   * Builds an access-ordered map with load factor 0.75 and limit 200, whatever loadFactor and
   * accessOrder are passed.
   */
  public LRULinkedHashMap(int initialCapacity, float loadFactor, boolean accessOrder)
  {
    super(initialCapacity, DEFAULT_LOAD_FACTOR, true);
    this.mCapacity = LRU_MAX_CAPACITY;
  }
  
  /**
   * Access order is always on; mCapacity sets the limit.
   */
  public LRULinkedHashMap(int initialCapacity, float loadFactor, boolean accessOrder, int mCapacity)
  {
    super(initialCapacity, loadFactor, true);
    this.mCapacity = mCapacity;
  }
  
  @Override
  public void clear()
  {
    try
    {
      this.mLock.lock();
      super.clear();
    }
    finally
    {
      this.mLock.unlock();
    }
  }
  
  @Override
  public boolean containsKey(Object key)
  {
    try
    {
      this.mLock.lock();
      return super.containsKey(key);
    }
    finally
    {
      this.mLock.unlock();
    }
  }
  
  @Override
  public V get(Object key)
  {
    try
    {
      this.mLock.lock();
      return super.get(key);
    }
    finally
    {
      this.mLock.unlock();
    }
  }
  
  public Collection<Map.Entry<K, V>> getAll()
  {
    try
    {
      this.mLock.lock();
      // The list is a copy, so later map changes do not alter its length or order.
      return new ArrayList<Map.Entry<K, V>>(super.entrySet());
    }
    finally
    {
      this.mLock.unlock();
    }
  }
  
  @Override
  public V put(K key, V value)
  {
    try
    {
      this.mLock.lock();
      return super.put(key, value);
    }
    finally
    {
      this.mLock.unlock();
    }
  }
  
  /**
   * Called by LinkedHashMap after each insertion while put holds the lock; the lock is reentrant,
   * so size() here can lock again. Example: with mCapacity 200, the 201st distinct key makes size
   * 201 and the eldest entry is removed.
   */
  @Override
  public boolean removeEldestEntry(Map.Entry<K, V> eldest)
  {
    return size() > this.mCapacity;
  }
  
  @Override
  public int size()
  {
    try
    {
      this.mLock.lock();
      return super.size();
    }
    finally
    {
      this.mLock.unlock();
    }
  }
}
